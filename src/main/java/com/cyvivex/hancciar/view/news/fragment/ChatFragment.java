/*
 * Shows one person-to-person chat inside ChatActivity and sends text and images only after a
 * server-side coin check. onCreateView first finds the peer, either from the "RecentContactBean"
 * extra or, when opened from a notification, from the first IMMessage in the NIM notify extra. It
 * then sets the title, video and input controls according to whether the peer is the configured
 * service or system account. initView registers a listener on the ChatManager singleton that turns
 * incoming messages into ChatBean rows in mChatBeanList, the list the adapter displays; onDestroy
 * removes it. submitMessage and submitImage go through imCost, which asks NewsManager for the
 * charge, may show a cost dialog, then sends the message and appends a local row.
 */
package com.cyvivex.hancciar.view.news.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.live.messaging.ChatManager;
import com.live.messaging.CustomAttachment;
import com.live.storage.StorageManager;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.refresh.LoadMoreListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.news.manager.ChatAdapter;
import com.cyvivex.hancciar.controller.news.manager.NewsManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.news.ChatBean;
import com.cyvivex.hancciar.model.news.IMCostBean;
import com.cyvivex.hancciar.model.news.RecentContactBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.MainPageActivity;
import com.cyvivex.hancciar.view.news.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatFragment extends Fragment{

    /**
     * The "index" extra from the host activity; it is only forwarded to MainPageActivity when the
     * profile icon is tapped.
     */
    private int mIndex;
    private LoadMoreListView mListView;
    private ChatAdapter mChatAdapter;
    /**
     * The peer of this chat. getToAccount reads its account, so it must be set before initView and
     * before any send.
     */
    private RecentContactBean mRecentContactBean;
    /**
     * Shared with ChatAdapter: every new row is appended here, and then the whole list is handed
     * to the adapter again.
     */
    private List<ChatBean> mChatBeanList = new ArrayList<>();
    private BaseMessageDialog mMessageDialog;

    private ChatViewClickListener mChatViewClickListener;

    public void setChatViewClickListener(ChatViewClickListener chatViewClickListener) {
        mChatViewClickListener = chatViewClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_chat,container,false);

        // Both extras are read from the host activity's intent, so this fragment depends on how
        // that activity was launched.
        mIndex = getActivity().getIntent().getIntExtra("index",0);
        mRecentContactBean = (RecentContactBean) getActivity().getIntent().getParcelableExtra("RecentContactBean");
        // With no RecentContactBean extra, a minimal bean is built from the notification payload.
        // If that payload is also absent or empty, the bean has no account.
        if(mRecentContactBean == null){
            mRecentContactBean = new RecentContactBean();
            ArrayList<IMMessage> serializableExtra = (ArrayList<IMMessage>) getActivity().getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (serializableExtra != null && serializableExtra.size() > 0) {
                IMMessage msg = serializableExtra.get(0);
                mRecentContactBean.setAccount(msg.getFromAccount());
                // The uuid of the notification message is recorded as the unchecked message id.
                mRecentContactBean.setUncheckedMessageId(msg.getUuid());
                List<String> accounts = new ArrayList<>();
                accounts.add(msg.getFromAccount());
                // The peer's avatar is fetched asynchronously. Until onSuccess runs, photoUrl
                // stays unset, so received rows built before then copy no peer photo.
                NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                        .setCallback(new RequestCallback<List<NimUserInfo>>() {
                            @Override
                            public void onSuccess(List<NimUserInfo> nimUserInfos) {
                                // Only the first entry is read, since the request asked for
                                // exactly one account.
                                String avatar = nimUserInfos.get(0).getAvatar();
                                mRecentContactBean.setPhotoUrl(avatar);
                            }

                            @Override
                            public void onFailed(int i) {

                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }
                        });
            }
        }

        // initView must run before the code below, which uses mListView and relies on the message
        // listener being in place.
        initView(inflate);

        // The profile icon is shown when there is no global config, or when the peer is neither
        // the service id nor the system id; otherwise only the name is shown. Example: a peer
        // equal to servId gets a plain title, and the video control is hidden below.
        if(UserManager.getGlobalConfigInfo() == null
                || (! UserManager.getGlobalConfigInfo().getConfig().getServId().equals(getToAccount())
                && !UserManager.getGlobalConfigInfo().getConfig().getSysId().equals(getToAccount()))) {
            ((BaseActivity) getActivity()).setRightCustomImageTitle(mRecentContactBean.getName(), R.drawable.ic_im_details, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), MainPageActivity.class);
                    // The peer account string is parsed as the integer user id for the profile
                    // page.
                    intent.putExtra("userId", Integer.parseInt(getToAccount()));
                    intent.putExtra("isFromChat",true);
                    intent.putExtra("index", mIndex);
                    // A ChatManager tag of 1 for this account is passed on as "isOnTop"; any other
                    // value omits the extra.
                    if(1 == ChatManager.getInstance().getTag(getToAccount())){
                        intent.putExtra("isOnTop", true);
                    }
                    getActivity().startActivity(intent);
                }
            });
        }else{
            ((BaseActivity) getActivity()).setTitleName(mRecentContactBean.getName());
        }
        mListView.dimissEmptyView();
        // Video is hidden for both the service and the system account, but input is hidden only
        // for the system account, so the service chat still accepts typing.
        if(UserManager.getGlobalConfigInfo() != null && (UserManager.getGlobalConfigInfo().getConfig().getServId().equals(getToAccount())
                || UserManager.getGlobalConfigInfo().getConfig().getSysId().equals(getToAccount())))
            ((ChatActivity) getActivity()).dismissVideo();

        if(UserManager.getGlobalConfigInfo() != null && (UserManager.getGlobalConfigInfo().getConfig().getSysId().equals(getToAccount())))
            ((ChatActivity) getActivity()).dismissInput();

        return inflate;
    }

    /**
     * Account of the current peer. Incoming messages are filtered by it, and outgoing sends and
     * cost checks use it.
     */
    public String getToAccount(){
        return mRecentContactBean.getAccount();
    }

    private void initView(View rootView){
        mListView = (LoadMoreListView) rootView.findViewById(R.id.chat_list_view);
        // The adapter receives the same list instance up front, even while it is empty.
        mChatAdapter = new ChatAdapter(getActivity());
        mChatAdapter.addChatBeanList(mChatBeanList);
        mListView.setAdapter(mChatAdapter);
        // ChatManager holds a single listener. Registering here replaces any earlier one, and
        // onDestroy clears it again.
        ChatManager.getInstance().setMessageReceivedListener(new ChatManager.MessageReceivedListener() {
            @Override
            public void onMessageReceived(List<IMMessage> list) {
                for(IMMessage message : list){
                    // Only messages from the peer or from the logged-in id stored under
                    // "zb_user_id" are kept. Example: with peer "1001" and own id 2002, senders
                    // "1001" and "2002" pass and "3003" is skipped.
                    if(!(message.getFromAccount().equals(getToAccount()) || message.getFromAccount().equals(SPUtils.getInt(getActivity(), "zb_user_id") + ""))){
                        continue;
                    }
                    ChatBean bean = new ChatBean();
                    // The message time is stored as its decimal string.
                    bean.setDatetime(message.getTime() + "");
                    // Images become type 1 with their attachment URL, custom messages become type
                    // 2 with their attachment, and everything else keeps the default type and
                    // carries its text content.
                    if(MsgTypeEnum.image == message.getMsgType()){
                        bean.setType(1);
                        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                        if(attachment != null){
                            bean.setImageUrl(attachment.getUrl());
                        }
                    }else if (MsgTypeEnum.custom == message.getMsgType()){
                        bean.setType(2);
                        bean.setCustomAttachment((CustomAttachment) message.getAttachment());
                    }else{
                        bean.setMessage(message.getContent());
                    }
                    // The sender decides the side: the peer gives a left row with the peer's
                    // avatar, and ChatManager's own account gives a right row with the user's
                    // avatar. A sender matching neither, such as a "zb_user_id" value that differs
                    // from the ChatManager account, leaves fromMe, photo and account unset.
                    if(message.getFromAccount().equals(mRecentContactBean.getAccount())){
                        bean.setFromMe(false);
                        bean.setPhotoUrl(mRecentContactBean.getPhotoUrl());
                        bean.setAccount(mRecentContactBean.getAccount());
                    }else if(message.getFromAccount().equals(ChatManager.getInstance().getAccount())){
                        bean.setFromMe(true);
                        bean.setPhotoUrl(UserManager.getUserInfo().getAvatar());
                        bean.setAccount(ChatManager.getInstance().getAccount());
                    }
                    // cut_coin may arrive as an Integer or as a numeric String, for example "5"
                    // becomes 5. Any other type, or a missing key, leaves the cost unset.
                    Map<String, Object> remoteExtension = message.getRemoteExtension();
                    Integer cost = null;
                    if(remoteExtension != null) {
                        if(remoteExtension.get("cut_coin") instanceof Integer){
                            cost = (Integer) remoteExtension.get("cut_coin");
                        }else if(remoteExtension.get("cut_coin") instanceof String){
                            cost = Integer.parseInt((String) remoteExtension.get("cut_coin"));
                        }
                    }
                    if(cost != null)
                        bean.setCost(cost);
                    mChatBeanList.add(bean);
                }
                // The whole list is handed over again and the adapter is notified once after the
                // loop, not once per message.
                mChatAdapter.addChatBeanList(mChatBeanList);
                mChatAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * type 1 sends text and type 3 sends an image, with content being the text or a local file
     * path. Sending happens only inside onSuccess, so on failure or exception nothing is sent and
     * no row is added.
     */
    private void imCost(final int type, final String content){
        NewsManager.sendIMCost((BaseActivity) getActivity(), type, getToAccount(), content, new HttpUiCallBack<IMCostBean>() {
            @Override
            public void onSuccess(BaseActivity activity, IMCostBean result, String msg) {
                // A dialog is built on every success, but it is shown only when is_cut is 1 and
                // the user has not chosen the do-not-remind button. The message differs by gender
                // value 2, which drops the extra sentence about real-person verification.
                mMessageDialog = new BaseMessageDialog.Builder(getActivity())
                        .setMessage(
                                UserManager.getUserInfo().getGender() == 2
                                ? "本条消息扣除"+ result.getCut_coin() + "金币，还剩"+ result.getCoin() + "金币"
                                : "本条消息扣除"+ result.getCut_coin() + "金币，还剩"+ result.getCoin() +
                                    "金币，通过真人认证私信免费哦！")
                        .setCancelable(true)
                        .setNegative("知道了")
                        .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mMessageDialog.dismiss();
                            }
                        })
                        .setPositive("不再提醒")
                        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mMessageDialog.dismiss();
                                // Storing 1 under "isDynamicNoticeCanceled" suppresses every later
                                // cost dialog through the check below.
                                StorageManager.getInstance(getActivity()).putInt("isDynamicNoticeCanceled",1);
                            }
                        })
                        .build();

                if(result.getIs_cut() == 1){
                    if(1 != StorageManager.getInstance(getActivity()).getInt("isDynamicNoticeCanceled"))
                    mMessageDialog.show();
                }

                // A text send passes cut_coin, is_cut and the remaining coin to ChatManager; an
                // image send passes only the account and path.
                if(type == 1){
                    ChatManager.getInstance().sendTextWithCost(mRecentContactBean.getAccount(), content, result.getCut_coin(), result.getIs_cut(), result.getCoin());
                    ChatBean bean = new ChatBean();
                    bean.setFromMe(true);
                    // The local echo row uses the device clock, not a server timestamp.
                    bean.setDatetime( System.currentTimeMillis() + "");
                    bean.setMessage(content);
                    bean.setPhotoUrl(UserManager.getUserInfo().getAvatar());
                    // The local row's own account comes from "zb_user_id" in SPUtils, the same id
                    // the receive filter accepts.
                    bean.setAccount(SPUtils.getInt(getActivity(),"zb_user_id") + "");
                    mChatBeanList.add(bean);
                    mChatAdapter.addChatBeanList(mChatBeanList);
                    mChatAdapter.notifyDataSetChanged();
                }else if(type == 3){
                    ChatManager.getInstance().sendImage(getToAccount(), content);
                    ChatBean bean = new ChatBean();
                    bean.setFromMe(true);
                    bean.setDatetime( System.currentTimeMillis() + "");
                    bean.setImageUrl("file://"+ content);
                    bean.setPhotoUrl(UserManager.getUserInfo().getAvatar());
                    bean.setType(1);
                    bean.setAccount(SPUtils.getInt(getActivity(),"zb_user_id") + "");
                    mChatBeanList.add(bean);
                    mChatAdapter.addChatBeanList(mChatBeanList);
                    mChatAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(BaseActivity activity, String error) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable tr) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the singleton listener so it stops touching this fragment's list and adapter
        // after destruction.
        ChatManager.getInstance().setMessageReceivedListener(null);
        super.onDestroy();
    }

    /**
     * Entry point for the host activity. Text goes through imCost, so it is only sent after a
     * successful charge response.
     */
    public void submitMessage(final String content){
        imCost(1,content);
    }

    public void submitImage(final String imagePath){
        // Images follow the same charged path as text, with type 3 and the local image path.
        imCost(3,imagePath);
    }

    public interface ChatViewClickListener{
        void onViewClicked(View view);
    }
}
