/*
 * Shows a picture message's thumbnail. The holder finds its ImageView once when the view is
 * inflated, then on each bind picks a source and hands it to Glide. A local file wins over the
 * remote url only when the path is set and names an existing regular file.
 */
package com.cyvivex.hancciar.im.uikit.business.session.viewholder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.io.File;

/**
 * A picture message: the local file when it is here, else its url.
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {

    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = view.findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        // The factory maps only image messages to this holder, so the cast holds for the messages
        // it is given.
        ImageAttachment image = (ImageAttachment) message.getAttachment();
        // A null path or a missing file (for example a received picture not yet downloaded) falls
        // back to the url string.
        Object source = image.getPath() != null && new File(image.getPath()).isFile() ? new File(image.getPath()) : image.getUrl();
        Glide.with(context.getApplicationContext()).load(source).into(thumbnail);
    }
}
