/*
 * Shows recent chat contacts built from the messaging SDK's recent-contact query, and opens
 * ChatActivity for a tapped row or for the system notice button in the title. onCreateView sets up
 * the shared activity title, starts the query, and then installs the listener that receives
 * results. Each result rebuilds both the ordered list behind the adapter and an account-keyed map
 * of the same beans. A user-info observer from UserManager runs the query again on each emission,
 * except one carrying user id 0. A long press offers a delete action that removes the contact in
 * ChatManager and in the local list. onDestroy dismisses an open dialog, detaches the query
 * listener and disposes the user-info subscription.
 */
package com.cyvivex.hancciar.view.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.live.messaging.ChatManager;
import com.live.messaging.CustomAttachment;
import com.live.messaging.SysInfoDoubleImageAttachment;
import com.live.messaging.SysInfoImage;
import com.live.messaging.SysInfoSingleImageAttachment;
import com.live.uikit.dialog.BottomSelectiveDialog;
import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.title.Title;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.news.manager.NewAdapter;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.news.RecentContactBean;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.news.activity.ChatActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class NewFragment extends Fragment implements View.OnClickListener {
    private LoadMoreListView mListView;
    private NewAdapter mNewsAdapter;
    /**
     * Rows in adapter order; the adapter is given this list, and positions from the click
     * callbacks index into it.
     */
    private List<RecentContactBean> mRecentContactList = new ArrayList<>();
    /**
     * Holds the same beans keyed by account; the notice button uses it to find an existing system
     * conversation.
     */
    private Map<String,RecentContactBean> mRecentContactBeans = new HashMap<>();
    private View mTitleView;
    private Disposable mDisponsable;
    private BottomSelectiveDialog mSelectiveDialog;
    private View mNotice;

    public static final long RECENT_TAG_STICKY = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news,container,false);
        initTitle();
        getRecentContactList();
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            // The title belongs to the host activity, so it is rebuilt each time this fragment
            // becomes visible again; each call inflates a new title view and adds it at position
            // 2.
            initTitle();
        }
    }

    private void initView(View view) {

        mSelectiveDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);

        mListView = (LoadMoreListView) view.findViewById(R.id.news_list_view);

        mNewsAdapter = new NewAdapter(getActivity());
        mNewsAdapter.addContactList(mRecentContactList);
        mNewsAdapter.setOnLongClickListener(new NewAdapter.OnLongClickListener() {
            @Override
            public void onLongClicked(View view, final int clickIndex) {
                // Created anew on each long press so that the single "删除" (delete) button acts on
                // this clickIndex.
                mSelectiveDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
                mSelectiveDialog.addSelectButton("删除", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View view, int index) {
                        // Deletes the account at clickIndex through ChatManager first, then
                        // removes the same position locally and refreshes the adapter.
                        ChatManager.getInstance().deleteRecentContact(mRecentContactList.get(clickIndex).getAccount());
                        mRecentContactList.remove(clickIndex);
                        mNewsAdapter.notifyDataSetChanged();
                    }
                });
                mSelectiveDialog.show();
            }

            @Override
            public void onClick(View view, int clickIndex) {
                RecentContactBean recentContactBean = mRecentContactList.get(clickIndex);
                Intent intent = new Intent(getActivity(),ChatActivity.class);
                intent.putExtra("RecentContactBean",recentContactBean);
                // The row position is passed to ChatActivity along with the bean.
                intent.putExtra("index",clickIndex);
                startActivity(intent);
            }
        });
        mListView.setAdapter(mNewsAdapter);

        ChatManager.getInstance().setRecentContactQueryListener(new ChatManager.RecentContactQueryListener() {
            @Override
            public void onQueryResultReceived(List<RecentContact> recentContactList, Map<String, NimUserInfo> userInfoMap) {
                // Both collections are rebuilt from scratch on each result, so the latest query
                // replaces earlier rows rather than merging with them.
                mRecentContactBeans.clear();
                mRecentContactList.clear();
                for (RecentContact recentContact:recentContactList){
                    int unCheckedCount = recentContact.getUnreadCount();
                    long time = recentContact.getTime();
                    String account = recentContact.getContactId();
                    String message = null;
                    // Custom messages have no plain text content, so the preview comes from the
                    // attachment type; every other message type uses getContent().
                    if (MsgTypeEnum.custom == recentContact.getMsgType()){
                        CustomAttachment attachment = (CustomAttachment) recentContact.getAttachment();
                        // 14: gift, 13: system info with two images, 12: system info with one image
                        if (14 == attachment.getType()){
                            message = "[礼物]";
                        }else if (13 == attachment.getType()){
                            SysInfoDoubleImageAttachment sysInfoDoubleImageAttachment = (SysInfoDoubleImageAttachment) attachment;
                            if (sysInfoDoubleImageAttachment.getImageList() != null && sysInfoDoubleImageAttachment.getImageList().size() != 0){
                               message = sysInfoDoubleImageAttachment.getImageList().get(0).getTitle();
                            }
                        }else if (12 == attachment.getType()){
                            SysInfoSingleImageAttachment sysInfoSingleImageAttachment = (SysInfoSingleImageAttachment) attachment;
                            // For act_type 1 the preview is the act string; for any other act_type
                            // it is the attachment title.
                            if (sysInfoSingleImageAttachment.getAct_type() == 1){
                                message = sysInfoSingleImageAttachment.getAct_string();
                            }else {
                                message = sysInfoSingleImageAttachment.getTitle();
                            }
                        }else {
                            // For any other custom type the preview message stays null.
                            attachment.getType();
                        }
                    }else {
                        message = recentContact.getContent();
                    }
                    String uncheckedMessageId = recentContact.getRecentMessageId();
                    // Each contact's name, avatar and account come from the user-info map
                    // delivered with the query result, looked up by contact id.
                    UserInfo userInfo = userInfoMap.get(account);
                    String name = userInfo.getName();
                    String photoUrl = userInfo.getAvatar();
                    RecentContactBean recentContactBean = new RecentContactBean();
                    recentContactBean.setAccount(userInfo.getAccount());
                    // The time is stored as its decimal string, e.g. time 1234 becomes "1234".
                    recentContactBean.setDate(time+"");
                    recentContactBean.setName(name);
                    recentContactBean.setPhotoUrl(photoUrl);
                    recentContactBean.setRecentMessage(message);
                    recentContactBean.setUncheckedMessageCount(unCheckedCount);
                    recentContactBean.setUncheckedMessageId(uncheckedMessageId);
                    // Keyed by account, so a repeated account overwrites the map entry but still
                    // adds a second row to the list.
                    mRecentContactBeans.put(recentContactBean.getAccount(),recentContactBean);
                    mRecentContactList.add(recentContactBean);
                }
                mNewsAdapter.notifyDataSetChanged();
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                RecentContactBean recentContactBean = mRecentContactList.get(index);
                Intent intent = new Intent(getActivity(),ChatActivity.class);
                intent.putExtra("RecentContactBean",recentContactBean);
                intent.putExtra("index",index);
                startActivity(intent);
            }
        });

        UserManager.getInstance().registerUserInfoObserver(new Observer<BaseUserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is kept so onDestroy can end the subscription.
                mDisponsable = d;
            }

            @Override
            public void onNext(BaseUserInfo baseUserInfo) {
                // Only a non-null user info with user id 0 is skipped; a null emission or any
                // other id triggers a new query.
                if (baseUserInfo != null){
                    if (baseUserInfo.getUser_id() == 0){
                        return;
                    }
                }
                getRecentContactList();
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {

            }
        });
    }

    private void initTitle(){
        Title customTitle = ((BaseActivity) getActivity()).getCustomTitle();
        customTitle.findViewById(R.id.title_bg).setBackgroundResource(R.drawable.shape_backgound);
        customTitle.dismissBottomLine();
        customTitle.dimissRight();
        customTitle.dismissLeft();
        customTitle.setTitle("");
        mTitleView = View.inflate(getActivity(),R.layout.item_news_title,null);
        mNotice = mTitleView.findViewById(R.id.news_title_notice);
        mNotice.setOnClickListener(this);
        customTitle.addViewTo(mTitleView,2);
    }

    private void getRecentContactList(){
        // Called from onCreateView and on each user-info emission; every call registers the
        // observer and starts a new query whose result arrives in the listener set in initView.
        ChatManager.getInstance().registerRecentContactsObserver();
        ChatManager.getInstance().queryRecentContacts();
    }

    @Override
    public void onClick(View view) {
        if (view == mNotice){
           RecentContactBean recentContactBean;
            // Reuses the bean for the system account if the last query returned one; otherwise it
            // builds a placeholder bean for that account with unread count 0 and message id "0".
            if (mRecentContactBeans.containsKey(UserManager.getGlobalConfigInfo().getConfig().getSysId())){
                recentContactBean = mRecentContactBeans.get(UserManager.getGlobalConfigInfo().getConfig().getSysId());
            }else {
                recentContactBean = new RecentContactBean();
                recentContactBean.setAccount(UserManager.getGlobalConfigInfo().getConfig().getSysId());
                recentContactBean.setDate("18岁");
                recentContactBean.setName("系统通知");
                recentContactBean.setPhotoUrl("");
                recentContactBean.setUncheckedMessageCount(0);
                recentContactBean.setUncheckedMessageId("0");
            }
            Intent intent = new Intent(getActivity(),ChatActivity.class);
            intent.putExtra("RecentContactBean",recentContactBean);
            // Unlike row taps, this path passes no "index" extra.
            getActivity().startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field refers to the most recent long-press dialog, so only that one is dismissed
        // here.
        if (mSelectiveDialog != null && mSelectiveDialog.isShowing()){
            mSelectiveDialog.dismiss();
        }
        // Clearing the listener stops later query results from touching this fragment's list and
        // adapter.
        ChatManager.getInstance().setRecentContactQueryListener(null);
        if (mDisponsable != null && !mDisponsable.isDisposed()){
            mDisponsable.dispose();
        }
    }
}
