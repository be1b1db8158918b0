/*
 * Renders a custom call-record chat message and lets the user call the other party again from it.
 * bindContentView reads the VideoAttachment and shows the right-hand row when the current user
 * (the int stored under "zb_user_id") placed the call, and the left-hand row otherwise. It then
 * fills in the status text and a video or voice icon. A click passes the isFastClick rate limit,
 * picks the other party's id and loads their page through getMainPageData. If the matching open
 * flag is nonzero and video_status is 0, getCallInfo requests call details and starts
 * AgoraWithFUVideoActivity as caller; mVideoAttachment links the binding to these callbacks.
 */
package com.cyvivex.hancciar.view.news.im.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.live.messaging.VideoAttachment;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.cyvivex.hancciar.model.main.CallBean;
import com.cyvivex.hancciar.model.main.MainPageBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.AgoraWithFUVideoActivity;

public class VideoViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    /**
     * Two mirrored rows; when the attachment type matches, each bind makes exactly one of them
     * visible.
     */
    private LinearLayout mLl_left, mLl_right;
    private TextView mTv_left_video_message, mTv_right_video_message;
    private ImageView iv_left_message, iv_right_message;
    /**
     * Set by each bind that finds an attachment, and read later by onClick and the network
     * callbacks.
     */
    private VideoAttachment mVideoAttachment;

    public VideoViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.video_custom_message;
    }

    @Override
    protected void inflateContentView() {
        mLl_left = (LinearLayout) view.findViewById(R.id.ll_left);
        mLl_right = (LinearLayout) view.findViewById(R.id.ll_right);
        mTv_left_video_message = (TextView) view.findViewById(R.id.tv_left_video_message);
        mTv_right_video_message = (TextView) view.findViewById(R.id.tv_right_video_message);
        iv_left_message = (ImageView) view.findViewById(R.id.iv_left_message);
        iv_right_message = (ImageView) view.findViewById(R.id.iv_right_message);
    }

    private void layoutDirection() {
        // Only the boolean passed to showBorder differs: false for received messages, true for
        // sent ones; both use the sender's user info.
        if (isReceivedMessage()) {
            showBorder(NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()), false, contentContainer);
        } else {
            showBorder(NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()), true, contentContainer);
        }
    }

    @Override
    protected void bindContentView() {
        // Runs before the null check so the border is applied even to messages without an
        // attachment.
        layoutDirection();
        if (message.getAttachment() == null)
            return;
        mVideoAttachment = (VideoAttachment) message.getAttachment();
        Log.i("TAG", "bindContentView: ---------->" + mVideoAttachment);

        if (mVideoAttachment.getType() == VideoAttachment.TYPE) {
            // Compares the sender id string with the stored int turned into text, so "42" matches
            // a stored 42 but "042" does not.
            if (mVideoAttachment.getFrom_uid().equals(SPUtils.getInt(context, "zb_user_id")+"")){
                mLl_left.setVisibility(View.GONE);
                mLl_right.setVisibility(View.VISIBLE);
                mTv_right_video_message.setTextColor(ContextCompat.getColor(context,R.color.white));
                // Status 1 to 3 give fixed labels and 4 shows call_time formatted by secondToTime;
                // any other status sets no text during this bind.
                if (mVideoAttachment.getStatus() == 1) {
                    mTv_right_video_message.setText("你已取消");
                } else if (mVideoAttachment.getStatus() == 2) {
                    mTv_right_video_message.setText("你已拒绝");
                } else if (mVideoAttachment.getStatus() == 3) {
                    mTv_right_video_message.setText("超时未接听");
                } else if (mVideoAttachment.getStatus() == 4) {
                    mTv_right_video_message.setText("通话时长:" + secondToTime(mVideoAttachment.getCall_time()));
                }
            } else {
                mLl_left.setVisibility(View.VISIBLE);
                mLl_right.setVisibility(View.GONE);
                mTv_left_video_message.setTextColor(ContextCompat.getColor(context,R.color.one_text));
                if (mVideoAttachment.getStatus() == 1) {
                    mTv_left_video_message.setText("对方已取消");
                } else if (mVideoAttachment.getStatus() == 2) {
                    mTv_left_video_message.setText("对方已拒绝");
                } else if (mVideoAttachment.getStatus() == 3) {
                    mTv_left_video_message.setText("超时未接听");
                } else if (mVideoAttachment.getStatus() == 4) {
                    mTv_left_video_message.setText("通话时长:" + secondToTime(mVideoAttachment.getCall_time()));
                }
            }
            // Calltype 1 selects the video icons and any other value the voice icons; both sides
            // are set even though only one row is visible.
            if (mVideoAttachment.getCalltype() ==1) {
                iv_left_message.setImageResource(R.drawable.ic_video_left);
                iv_right_message.setImageResource(R.drawable.ic_video_right);
            } else {
                iv_left_message.setImageResource(R.drawable.ic_voice_left);
                iv_right_message.setImageResource(R.drawable.ic_voice_right);
            }
            // Listeners are attached only when the type matches, so other attachments bound here
            // get no click handling from this holder.
            mLl_right.setOnClickListener(this);
            mLl_left.setOnClickListener(this);
        }
    }

    /**
     * Formats seconds as HH:mm:ss within one day, and the modulo drops whole days, so 3725 gives
     * "01:02:05" and 90061 gives "01:01:01".
     */
    private String secondToTime(long second) {

        long day = second % 86400;
        long hours = (day) / 3600;
        long dian = (day) % 3600;
        long minutes = (dian) / 60;
        long seconds = (dian) % 60;
        return String.format("%02d", hours) +
                ":" + String.format("%02d", minutes) +
                ":" + String.format("%02d", seconds);
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A click goes ahead only if at least 5000 ms have passed since the previous click;
        // otherwise a toast is shown instead.
        if (!isFastClick()) {
            if (!TextUtils.isEmpty(mVideoAttachment.getFrom_uid())) {
                // Picks the other party: when the current user sent the record the target is
                // to_uid, otherwise from_uid. Both must be decimal integer strings, or parseInt
                // throws NumberFormatException.
                if (mVideoAttachment.getFrom_uid().equals(SPUtils.getInt(context,"zb_user_id")+"")) {
                    getMainPageData(v.getContext(),Integer.parseInt(mVideoAttachment.getTo_uid()));
                } else {
                    getMainPageData(v.getContext(),Integer.parseInt(mVideoAttachment.getFrom_uid()));
                }
            }
        } else {
            MaleToast.showMessage(v.getContext(), "请稍后拨打");
        }
    }

    /**
     * 防止快速点击
     */
    private final int MIN_DELAY_TIME = 5000;
    /**
     * Time of the previous click in epoch milliseconds; it starts at 0, so the first click always
     * passes.
     */
    private long lastClickTime;

    /**
     * Returns true when fewer than MIN_DELAY_TIME ms have passed since the last call.
     * lastClickTime is updated on every call, including rejected ones, so clicking every 3 seconds
     * keeps returning true.
     */
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();

        if (currentClickTime - lastClickTime >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * The clicked view's context must be a BaseActivity, because it is cast before the request is
     * made.
     */
    private void getMainPageData(Context context, int hkUserId) {
        MainManager.getMainPageData((BaseActivity) context, hkUserId, new HttpUiCallBack<MainPageBean>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, MainPageBean mainPageBean, String msg) {
                // A null bean or a null anchor ends the flow silently, with no toast.
                if (mainPageBean != null && mainPageBean.getAnchor() != null) {
                    int status = mainPageBean.getAnchor().getVideo_status(); // 0空闲 1忙碌
                    int open_status;
                    // Reads the open flag for the same kind of call as the record, so a voice
                    // record checks the voice flag.
                    if (mVideoAttachment.getCalltype() == 1) {
                        open_status = mainPageBean.getAnchor().getOpen_video_status(); // 0关闭 1开启
                    } else {
                        open_status = mainPageBean.getAnchor().getOpen_voice_status(); // 0关闭 1开启
                    }
                    if (open_status == 0) {
                        MaleToast.showMessage(context, "对方开启了勿扰模式");
                    } else {
                        // Maps record calltype 1 to request type 0 and any other calltype to type
                        // 1, with source always 0.
                        if (status == 0) {
                            if (mVideoAttachment.getCalltype() == 1) {
                                getCallInfo(context, hkUserId, 0, 0);
                            } else {
                                getCallInfo(context, hkUserId, 0, 1);
                            }
                        } else {
                            MaleToast.showMessage(context, "对方正在通话中");
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String msg) {
                MaleToast.showMessage(baseActivity, msg);
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable e) {
                MaleToast.showMessage(baseActivity, "请重试");
            }
        });
    }

    /**
     * Requests call details and, on success, starts the call screen as caller. The success path
     * dereferences getSkill() and getGuard(), so the response must carry both.
     */
    private void getCallInfo(Context context, int hkUserId, int source, int type) {
        MainManager.getCallInfo((BaseActivity) context, hkUserId, source, type, new HttpUiCallBack<CallBean>() {
            @Override
            public void onSuccess(BaseActivity baseActivity, CallBean mainPageBean, String msg) {
                Intent intent = new Intent(context, AgoraWithFUVideoActivity.class);
                intent.putExtra("socket_url", mainPageBean.getSocket_url());
                intent.putExtra("isCaller", true);
                // Passes the request type chosen in getMainPageData (0 or 1), not the record's
                // calltype.
                intent.putExtra("callType", type);
                intent.putExtra("roomId", Integer.valueOf(mainPageBean.getRoom_id()));
                intent.putExtra("avatar", mainPageBean.getTo_avatar());
                intent.putExtra("nickName", mainPageBean.getTo_nickname());
                intent.putExtra("price", mainPageBean.getSkill().getPrice());
                intent.putExtra("toUid", mainPageBean.getTo_uid());
                intent.putExtra("porn_check_bean_v2", mainPageBean.getPorn_checkV2());
                intent.putExtra("diff_num", mainPageBean.getGuard().getDiff_num());
                intent.putExtra("guard_price", mainPageBean.getGuard().getGuard_price());
                intent.putExtra("free_num", mainPageBean.getFree_num());
                context.startActivity(intent);
            }

            @Override
            public void onFailure(BaseActivity baseActivity, String msg) {
                MaleToast.showMessage(baseActivity, msg);
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable e) {
                MaleToast.showMessage(baseActivity, "请重试");
            }
        });
    }
}
