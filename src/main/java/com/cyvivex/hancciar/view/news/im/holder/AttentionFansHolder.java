/*
 * Renders a follow notification in a chat message list as a card without bubble, head image or
 * receipt. The base holder inflates the layout named by getContentResId. inflateContentView then
 * looks up the card's views. bindContentView fills them from the message attachment and makes a
 * tap open the follower's page.
 */
package com.cyvivex.hancciar.view.news.im.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.messaging.AttentionAttachment;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.cyvivex.hancciar.view.main.MainPageActivity;

public class AttentionFansHolder extends MsgViewHolderBase {

    private SimpleDraweeView mSv_attention_avatar;
    private TextView mTv_attention_name;
    private TextView mTv_attention_site;
    private TextView mTv_attention_age;
    private TextView mTv_attention_time;

    private AttentionAttachment mAttentionAttachment;
    private LinearLayout mLl_attention;

    public AttentionFansHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.sys_attention_fans_info;
    }

    @Override
    protected void inflateContentView() {
        mSv_attention_avatar = (SimpleDraweeView) view.findViewById(R.id.sv_attention_avatar);
        mTv_attention_name = (TextView) view.findViewById(R.id.tv_attention_name);
        mTv_attention_site = (TextView) view.findViewById(R.id.tv_attention_site);
        mTv_attention_age = (TextView) view.findViewById(R.id.tv_attention_age);
        mTv_attention_time = (TextView) view.findViewById(R.id.tv_attention_time);
        mLl_attention = (LinearLayout) view.findViewById(R.id.ll_attention);
    }

    @Override
    protected void bindContentView() {

        // A message without an attachment is left unbound, so the views keep whatever an earlier
        // bind set.
        if (message.getAttachment() == null) {
            return;
        }
        // Stored in a field, so the click listener reads the attachment from the latest bind
        // rather than from the bind that created it.
        mAttentionAttachment = (AttentionAttachment) message.getAttachment();

        // Only the follow type is rendered; any other type leaves the views untouched.
        if (mAttentionAttachment.getType() == AttentionAttachment.TYPE) {
            // The attachment carries a relative avatar path, which is appended to the fixed asset
            // host.
            mSv_attention_avatar.setImageURI("http://asset.example/" + mAttentionAttachment.getAvatar());
            mTv_attention_name.setText(mAttentionAttachment.getNickname());
            mTv_attention_site.setText(mAttentionAttachment.getCity());
            // Age and time get fixed suffixes, so an age of 25 shows as "25岁".
            mTv_attention_age.setText(mAttentionAttachment.getAge() + "岁");
            mTv_attention_time.setText(mAttentionAttachment.getTime() + " 关注了你");

            mLl_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MainPageActivity.class);
                    // The follower's id reaches MainPageActivity under the "userId" extra.
                    intent.putExtra("userId", mAttentionAttachment.getUserid());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Together with the overrides below, this turns off the bubble, head image and receipt for
     * this card.
     */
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
