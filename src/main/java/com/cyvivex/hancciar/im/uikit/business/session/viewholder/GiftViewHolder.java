/*
 * Shows a gift chat message inside the base message bubble. inflateContentView caches the name,
 * logo and count views from the gift layout. bindContentView then sets text colours and the bubble
 * border by message direction, and fills the views from the GiftAttachment. The name prefix
 * depends on whether the sender matches the user id stored under "zb_user_id".
 */
package com.cyvivex.hancciar.im.uikit.business.session.viewholder;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.messaging.GiftAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;

public class GiftViewHolder extends MsgViewHolderBase {

    private TextView mTv_gift_name;
    private SimpleDraweeView mSv_gift_logo;
    private TextView mTv_gift_count;
    private GiftAttachment mGiftAttachment;

    public GiftViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
        mSv_gift_logo = (SimpleDraweeView) view.findViewById(R.id.sv_gift_logo);
        mTv_gift_count = (TextView) view.findViewById(R.id.tv_gift_count);
    }

    @Override
    protected void bindContentView() {
        // Direction styling runs before the null-attachment check, so colours and border are
        // applied even when the message has no attachment and the views keep their previous text.
        layoutDirection();
        if (message.getAttachment()== null){
            return;
        }
        // The holder expects every message bound to it to carry a GiftAttachment for this cast.
        mGiftAttachment = (GiftAttachment) message.getAttachment();
        Log.i("TAG", "bindContentView: mGiftAttachment------->"+mGiftAttachment);
        // The views are filled only when the attachment's type equals GiftAttachment.TYPE.
        // Otherwise they keep whatever they showed before.
        if (mGiftAttachment.getType() == GiftAttachment.TYPE){
            // The sender's uid is compared with the int saved under "zb_user_id". A match gives
            // the "送" prefix and anything else gives "收", so a gift named Rose from this user
            // shows "送Rose".
            if (mGiftAttachment.getFrom_uid() == SPUtils.getInt(context, "zb_user_id")){
              mTv_gift_name.setText("送" + mGiftAttachment.getGift_name());
            }else {
                mTv_gift_name.setText("收" + mGiftAttachment.getGift_name());
            }
            mSv_gift_logo.setImageURI(StrU.getResourcePath(mGiftAttachment.getGift_url(),context));
            // A count of 3 displays as "x3".
            mTv_gift_count.setText("x"+ mGiftAttachment.getGift_count());
        }
    }

    private void layoutDirection() {
        // 消息方向，显示气泡
        boolean isReceivedMessage = isReceivedMessage();
        // Received messages get black text and the border flag false. Sent messages get white text
        // and the flag true.
        if (isReceivedMessage) {
            mTv_gift_name.setTextColor(Color.BLACK);
            mTv_gift_count.setTextColor(Color.BLACK);
            showBorder(NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()),false, contentContainer);
        } else {
            showBorder(NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()),true, contentContainer);
            mTv_gift_name.setTextColor(Color.WHITE);
            mTv_gift_count.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.gift_custom_message;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }


}
