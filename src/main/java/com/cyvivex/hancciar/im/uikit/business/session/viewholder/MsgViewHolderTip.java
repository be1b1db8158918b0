/*
 * Draws a centred grey line with no bubble, reusing the text holder's layout and view. It replaces
 * the whole bind step of its parent, so no emoji conversion runs on tip text.
 */
package com.cyvivex.hancciar.im.uikit.business.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;

import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * A tip (centred grey text); also stands for messages no holder can draw.
 */
public class MsgViewHolderTip extends MsgViewHolderText {

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        bodyText.setTextColor(Color.GRAY);
        // A tip with non-empty content shows that content. A tip with empty content, or any other
        // message type routed here, shows the fixed placeholder.
        bodyText.setText(message.getMsgType() == MsgTypeEnum.tip && !TextUtils.isEmpty(message.getContent())
                ? message.getContent() : "[暂不支持的消息]");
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
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
