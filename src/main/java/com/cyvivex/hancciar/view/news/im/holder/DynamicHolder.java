/*
 * Renders a feed-update notification in a chat list as a card. The card shows a bundled
 * background, the poster's avatar and name, a title and a time. bindContentView reads the message
 * attachment. A tap opens MainDynamicActivity for that user, passing their id and nickname. The
 * boolean overrides turn off the bubble, head image and receipt for this item.
 */
package com.cyvivex.hancciar.view.news.im.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.messaging.DynamicAttachment;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.cyvivex.hancciar.view.main.MainDynamicActivity;

public class DynamicHolder extends MsgViewHolderBase {

    private SimpleDraweeView mSv_dynamic_avatar;
    private TextView mTv_dynamic_name;
    private TextView mTv_dynamic_title;
    private TextView mTv_dynamic_time;
    private LinearLayout mLlDynamic;
    private SimpleDraweeView mSvBg;

    public DynamicHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.sys_dynamic_info;
    }

    @Override
    protected void inflateContentView() {
        mLlDynamic = (LinearLayout) view.findViewById(R.id.ll_dynamic);
        mTv_dynamic_name = (TextView) view.findViewById(R.id.tv_dynamic_name);
        mSv_dynamic_avatar = (SimpleDraweeView) view.findViewById(R.id.sv_dynamic_avatar);
        mTv_dynamic_title = (TextView) view.findViewById(R.id.tv_dynamic_title);
        mTv_dynamic_time = (TextView) view.findViewById(R.id.tv_dynamic_time);
        mSvBg = (SimpleDraweeView) view.findViewById(R.id.sv_bg);
    }

    @Override
    protected void bindContentView() {
        // Without an attachment, the card stays as the previous bind left it.
        if (message.getAttachment() == null) {
            return;
        }

        // Final local, so each listener keeps the attachment of the message it was bound with,
        // even after the holder is rebound.
        final DynamicAttachment dynamicAttachment = (DynamicAttachment) message.getAttachment();

        // Other attachment types skip all binding, including the background.
        if (dynamicAttachment.getType() == DynamicAttachment.TYPE) {

            Uri uri = Uri.parse("res://com.yblt.hct/" + R.drawable.dynamic_bg);
            mSvBg.setImageURI(uri);

            mTv_dynamic_name.setText(dynamicAttachment.getNickname() + " 更新了动态");
            // The avatar is the attachment's image path appended to the asset host.
            mSv_dynamic_avatar.setImageURI("http://asset.example/" + dynamicAttachment.getImage());
            mTv_dynamic_title.setText(dynamicAttachment.getTitle());
            // Joining with an empty string turns the time into text, so a numeric time is shown as
            // digits rather than read as a resource id.
            mTv_dynamic_time.setText(dynamicAttachment.getTime() + "");

            mLlDynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The target screen gets both the id and the nickname, under "userId" and
                    // "nickName".
                    Intent intent = new Intent(context, MainDynamicActivity.class);
                    intent.putExtra("userId", dynamicAttachment.getUserid());
                    intent.putExtra("nickName", dynamicAttachment.getNickname());
                    context.startActivity(intent);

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
