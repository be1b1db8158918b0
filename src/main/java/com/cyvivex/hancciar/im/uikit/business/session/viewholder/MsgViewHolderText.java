/*
 * Draws a text message as a coloured TextView. bindContentView takes its text from getDisplayText,
 * so a subclass can show other text with the same emoji handling and colours.
 */
package com.cyvivex.hancciar.im.uikit.business.session.viewholder;

import android.graphics.Color;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.live.uikit.emoji.utils.MoonUtil;

/**
 * A text message, its emoji codes drawn as pictures.
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyText;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyText = view.findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Received messages get black text and sent ones white, so the sender's colour depends
        // only on direction.
        bodyText.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        MoonUtil.identifyFaceExpression(context, bodyText, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * The hook that subclasses override; MsgViewHolderVideo replaces it with the clip's length.
     */
    protected String getDisplayText() {
        return message.getContent();
    }
}
