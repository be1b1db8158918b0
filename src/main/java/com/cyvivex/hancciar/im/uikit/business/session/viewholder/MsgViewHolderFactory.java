package com.cyvivex.hancciar.im.uikit.business.session.viewholder;

import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which holder draws a message: text, picture, voice and video have their own; a custom message
 * is drawn by the holder registered for its attachment's class (or a superclass of it); tips and
 * anything without a holder are drawn as a centred tip.
 */
public class MsgViewHolderFactory {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> customHolders = new HashMap<>();
    /** A holder class's index here is its RecyclerView view type. */
    private static final List<Class<? extends MsgViewHolderBase>> viewTypes = new ArrayList<>();

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        customHolders.put(attach, holder);
    }

    private static Class<? extends MsgViewHolderBase> holderOf(IMMessage message) {
        switch (message.getMsgType()) {
            case text:
                return MsgViewHolderText.class;
            case image:
                return MsgViewHolderPicture.class;
            case audio:
                return MsgViewHolderAudio.class;
            case video:
                return MsgViewHolderVideo.class;
            case custom:
                MsgAttachment attachment = message.getAttachment();
                for (Class<?> c = attachment == null ? null : attachment.getClass(); c != null; c = c.getSuperclass()) {
                    Class<? extends MsgViewHolderBase> holder = customHolders.get(c);
                    if (holder != null) {
                        return holder;
                    }
                }
                return MsgViewHolderTip.class;
            default:
                return MsgViewHolderTip.class;
        }
    }

    public static synchronized int getViewType(IMMessage message) {
        Class<? extends MsgViewHolderBase> holder = holderOf(message);
        if (!viewTypes.contains(holder)) {
            viewTypes.add(holder);
        }
        return viewTypes.indexOf(holder);
    }

    public static synchronized MsgViewHolderBase create(int viewType, BaseMultiItemFetchLoadAdapter adapter) {
        try {
            return viewTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("message holder " + viewTypes.get(viewType), e);
        }
    }
}
