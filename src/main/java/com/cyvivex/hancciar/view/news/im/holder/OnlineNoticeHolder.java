/*
 * Renders an online notice in a chat list as a card showing avatar, name, city, age and time, with
 * no bubble, head image or receipt. bindContentView copies fields from the message attachment into
 * the views. Tapping the card opens a one-to-one chat session with that user through NimUIKit.
 */
package com.cyvivex.hancciar.view.news.im.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.messaging.OnlineNoticeAttachment;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class OnlineNoticeHolder extends MsgViewHolderBase {

    private SimpleDraweeView mSv_attention_avatar;
    private TextView mTv_attention_name;
    private TextView mTv_attention_site;
    private TextView mTv_attention_age;
    private TextView mTv_attention_time;
    private LinearLayout mLl_attention;

    private OnlineNoticeAttachment mOnlineNoticeAttachment;

    public OnlineNoticeHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.sys_online_notice_info;
    }

    @Override
    protected void inflateContentView() {

        // The ids match those of the follow card, so this layout reuses the same id names for its
        // fields.
        mSv_attention_avatar = (SimpleDraweeView) view.findViewById(R.id.sv_attention_avatar);
        mTv_attention_name = (TextView) view.findViewById(R.id.tv_attention_name);
        mTv_attention_site = (TextView) view.findViewById(R.id.tv_attention_site);
        mTv_attention_age = (TextView) view.findViewById(R.id.tv_attention_age);
        mTv_attention_time = (TextView) view.findViewById(R.id.tv_attention_time);
        mLl_attention = (LinearLayout) view.findViewById(R.id.ll_attention);

    }

    @Override
    protected void bindContentView() {

        // Messages with no attachment leave the views as they were.
        if (message.getAttachment() == null){
            return;
        }
        // Kept in a field that the click listener reads at tap time, so a rebound holder opens a
        // session with the most recently bound user.
        mOnlineNoticeAttachment = (OnlineNoticeAttachment) message.getAttachment();

        // Only the online-notice type fills the card; other types leave it unchanged.
        if (mOnlineNoticeAttachment.getType() == OnlineNoticeAttachment.TYPE) {
            mSv_attention_avatar.setImageURI("http://asset.example/" + mOnlineNoticeAttachment.getAvatar());
            mTv_attention_name.setText(mOnlineNoticeAttachment.getNickname());
            mTv_attention_site.setText(mOnlineNoticeAttachment.getCity());
            // Age gets the "岁" suffix; time is turned into text by joining it with an empty
            // string.
            mTv_attention_age.setText(mOnlineNoticeAttachment.getAge() + "岁");
            mTv_attention_time.setText(mOnlineNoticeAttachment.getTime() + "");

            mLl_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id is turned into a string and used as the chat account for the new
                    // session.
                    NimUIKit.startP2PSession(context, mOnlineNoticeAttachment.getUserid() + "");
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
