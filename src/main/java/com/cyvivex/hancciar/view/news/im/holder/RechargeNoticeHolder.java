/*
 * Renders a recharge notice in a chat list as a card. The card shows a title taken from the
 * attachment's content, plus the user's avatar, name, city, age and time. inflateContentView looks
 * up the views once. bindContentView fills them from the message attachment when its type matches.
 * A tap on the card opens a one-to-one chat with that user through NimUIKit, and the boolean
 * overrides turn off bubble, head image and receipt.
 */
package com.cyvivex.hancciar.view.news.im.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.messaging.RechargeNoticeAttachment;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class RechargeNoticeHolder extends MsgViewHolderBase {

    private SimpleDraweeView mSv_attention_avatar;
    private TextView mTv_attention_name;
    private TextView mTv_attention_site;
    private TextView mTv_attention_age;
    private TextView mTv_attention_time;
    private LinearLayout mLl_attention;
    private TextView mTv_recharge_title;

    private RechargeNoticeAttachment mRechargeNoticeAttachment;

    public RechargeNoticeHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.sys_recharge_notice_info;
    }

    @Override
    protected void inflateContentView() {

        // Beside the ids it shares with the follow card, this layout adds a title view.
        mTv_recharge_title = (TextView) view.findViewById(R.id.tv_recharge_title);
        mSv_attention_avatar = (SimpleDraweeView) view.findViewById(R.id.sv_attention_avatar);
        mTv_attention_name = (TextView) view.findViewById(R.id.tv_attention_name);
        mTv_attention_site = (TextView) view.findViewById(R.id.tv_attention_site);
        mTv_attention_age = (TextView) view.findViewById(R.id.tv_attention_age);
        mTv_attention_time = (TextView) view.findViewById(R.id.tv_attention_time);
        mLl_attention = (LinearLayout) view.findViewById(R.id.ll_attention);
    }

    @Override
    protected void bindContentView() {
        // With no attachment, binding stops and the card keeps its earlier content.
        if (message.getAttachment() == null) {
            return;
        }
        // Held in a field, so the tap handler uses the attachment of the latest bind.
        mRechargeNoticeAttachment = (RechargeNoticeAttachment) message.getAttachment();

        // Only the recharge type is rendered; other types leave the card as it was.
        if (mRechargeNoticeAttachment.getType() == RechargeNoticeAttachment.TYPE) {
            // The notice content is shown as the card's title text.
            mTv_recharge_title.setText(mRechargeNoticeAttachment.getContent());
            mSv_attention_avatar.setImageURI("http://asset.example/" + mRechargeNoticeAttachment.getAvatar());
            mTv_attention_name.setText(mRechargeNoticeAttachment.getNickname());
            mTv_attention_site.setText(mRechargeNoticeAttachment.getCity());
            mTv_attention_age.setText(mRechargeNoticeAttachment.getAge() + "岁");
            // Joining with an empty string turns the time into text, so a numeric value is shown
            // as digits.
            mTv_attention_time.setText(mRechargeNoticeAttachment.getTime() + "");

            mLl_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a P2P chat whose account is the user id turned into a string.
                    NimUIKit.startP2PSession(context, mRechargeNoticeAttachment.getUserid() + "");
                }
            });

        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
