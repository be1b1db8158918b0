package com.cyvivex.hancciar.im.uikit.business.session.actions;

import android.content.Intent;

import com.cyvivex.hancciar.R;
import com.live.uikit.photopicker.MultiImageSelector;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.util.List;

/**
 * Sends a picture: the user picks one in the picture picker, and it goes out as an image message
 * through the chat's sendMessage (which checks it first).
 */
public class ImageAction extends BaseAction {

    private static final int PICK_IMAGE = 1;

    public ImageAction() {
        super(android.R.drawable.ic_menu_gallery, R.string.input_panel_image);
    }

    @Override
    public void onClick() {
        MultiImageSelector.create().single().start(getActivity(), makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> paths = data == null ? null : data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
        if (requestCode != PICK_IMAGE || paths == null || paths.isEmpty()) {
            return;
        }
        File file = new File(paths.get(0));
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
