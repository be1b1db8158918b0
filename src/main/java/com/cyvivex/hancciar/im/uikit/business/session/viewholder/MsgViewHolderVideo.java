/*
 * Shows a video message as a text line, its label followed by the clip length.
 */
package com.cyvivex.hancciar.im.uikit.business.session.viewholder;

import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.cyvivex.hancciar.im.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

/**
 * A short video message: its length.
 */
public class MsgViewHolderVideo extends MsgViewHolderText {

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        VideoAttachment video = (VideoAttachment) message.getAttachment();
        // The duration is divided by 1000.0 and rounded to whole seconds; for example, 65400
        // becomes 65, which gives "01:05".
        return "[视频] " + TimeUtil.secToTime((int) Math.round(video.getDuration() / 1000.0));
    }
}
