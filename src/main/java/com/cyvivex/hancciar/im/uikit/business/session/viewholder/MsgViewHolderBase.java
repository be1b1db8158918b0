package com.cyvivex.hancciar.im.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.common.ui.imageview.HeadImageView;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.cyvivex.hancciar.im.uikit.common.util.sys.ScreenUtil;
import com.cyvivex.hancciar.im.uikit.common.util.sys.TimeUtil;
import com.cyvivex.hancciar.im.uikit.impl.NimUIKitImpl;
import com.cyvivex.hancciar.utils.StrU;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * One row of the message list (R.layout.nim_message_item): time, avatars, send state and read
 * receipt around a content area that the subclass fills from its own layout. Holders are made per
 * row by MsgViewHolderFactory, for the message kind or the custom attachment they were registered
 * for.
 */
public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    /** The whole row. */
    protected View view;
    protected Context context;
    protected IMMessage message;
    /** The area holding getContentResId(), drawn as the bubble. */
    protected View contentContainer;

    private TextView timeText;
    private LinearLayout body;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    private View progress;
    private View alert;
    private TextView readLabel;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    /** Finds the content views in view. */
    protected abstract void inflateContentView();

    /** Fills the content views from message. */
    protected abstract void bindContentView();

    /** Centred, like a notice. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    protected void onItemClick() {
    }

    /** true when the long press was handled. */
    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /** Draws view as the message bubble: one's own in the app colour, the peer's in white. */
    protected void showBorder(UserInfo userInfo, boolean isSelf, View view) {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(ScreenUtil.dip2px(8));
        bubble.setColor(ContextCompat.getColor(context, isSelf ? R.color.mainColor : R.color.white));
        view.setBackground(bubble);
    }

    /** Builds the row once: the content layout goes into the content area. */
    public void onCreate(View itemView) {
        view = itemView;
        context = itemView.getContext();
        timeText = itemView.findViewById(R.id.message_item_time);
        body = itemView.findViewById(R.id.message_item_body);
        avatarLeft = itemView.findViewById(R.id.message_item_portrait_left);
        avatarRight = itemView.findViewById(R.id.message_item_portrait_right);
        progress = itemView.findViewById(R.id.message_item_progress);
        alert = itemView.findViewById(R.id.message_item_alert);
        readLabel = itemView.findViewById(R.id.message_item_read);
        contentContainer = itemView.findViewById(R.id.message_item_content);
        LayoutInflater.from(context).inflate(getContentResId(), (ViewGroup) contentContainer, true);
        inflateContentView();
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick();
            }
        });
    }

    /** Shows message in the row; showTime: the row opens a new stretch of time. */
    public void bind(IMMessage message, boolean showTime) {
        this.message = message;
        boolean received = isReceivedMessage();
        timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeText.setText(TimeUtil.getTimeShowString(message.getTime()));
        boolean middle = isMiddleItem();
        body.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        HeadImageView avatar = received ? avatarLeft : avatarRight;
        (received ? avatarRight : avatarLeft).setVisibility(View.GONE);
        avatar.setVisibility(middle || !isShowHeadImage() ? View.GONE : View.VISIBLE);
        UserInfo user = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount());
        if (avatar.getVisibility() == View.VISIBLE) {
            avatar.loadAvatar(user == null ? null : StrU.getResourcePath(user.getAvatar(), context));
        }
        progress.setVisibility(!received && message.getStatus() == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alert.setVisibility(!received && message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        boolean read = !received && shouldDisplayReceipt() && NimUIKitImpl.getOptions().shouldHandleReceipt
                && message.getSessionType() == SessionTypeEnum.P2P && message.isRemoteRead();
        readLabel.setVisibility(read ? View.VISIBLE : View.GONE);
        if (isShowBubble()) {
            showBorder(user, !received, contentContainer);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }
}
