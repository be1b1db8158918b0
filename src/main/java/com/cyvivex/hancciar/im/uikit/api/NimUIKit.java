/*
 * Static entry points to the NIM IM service for the app. init registers a parser that turns custom
 * message payloads into the app's attachment classes, and maps each attachment class to the holder
 * that draws it. login and logout go through AuthService. startP2PSession and startChat open the
 * one-to-one chat screen for an account.
 */
package com.cyvivex.hancciar.im.uikit.api;

import android.content.Context;

import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.GiftViewHolder;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.cyvivex.hancciar.view.news.im.holder.AttentionFansHolder;
import com.cyvivex.hancciar.view.news.im.holder.DynamicHolder;
import com.cyvivex.hancciar.view.news.im.holder.OnlineNoticeHolder;
import com.cyvivex.hancciar.view.news.im.holder.RechargeNoticeHolder;
import com.cyvivex.hancciar.view.news.im.holder.VideoViewHolder;
import com.cyvivex.hancciar.view.news.im.holder.YestodayViewHolder;
import com.live.messaging.AttentionAttachment;
import com.live.messaging.CustomAttachParser;
import com.live.messaging.DynamicAttachment;
import com.live.messaging.GiftAttachment;
import com.live.messaging.OnlineNoticeAttachment;
import com.live.messaging.RechargeNoticeAttachment;
import com.live.messaging.VideoAttachment;
import com.live.messaging.YestordayAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The chat layer as the app uses it: started once with init, signs the IM account in and out, and
 * opens chats.
 */
public final class NimUIKit {

    /**
     * No instances; all members are static.
     */
    private NimUIKit() {
    }

    /**
     * Joins the app's messages to the layer: the server's custom messages are parsed into the app's
     * attachments, and each attachment kind is drawn by its holder in the chat.
     */
    public static void init(Context context) {
        // The parser decides which attachment class a custom message becomes, and the holder
        // registrations below key on those same classes.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerMsgItemViewHolder(GiftAttachment.class, GiftViewHolder.class);
        registerMsgItemViewHolder(VideoAttachment.class, VideoViewHolder.class);
        registerMsgItemViewHolder(AttentionAttachment.class, AttentionFansHolder.class);
        registerMsgItemViewHolder(DynamicAttachment.class, DynamicHolder.class);
        registerMsgItemViewHolder(OnlineNoticeAttachment.class, OnlineNoticeHolder.class);
        registerMsgItemViewHolder(RechargeNoticeAttachment.class, RechargeNoticeHolder.class);
        registerMsgItemViewHolder(YestordayAttachment.class, YestodayViewHolder.class);
    }

    /**
     * Records the attachment-to-holder mapping in MsgViewHolderFactory.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        // The result arrives later through callback, not as a return value.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /** Signs the IM account out. */
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static void startP2PSession(Context context, String account) {
        // Opens the chat with only the account; the two other arguments are null.
        P2PMessageActivity.start(context, account, null, null);
    }

    /**
     * Same as startP2PSession, with the arguments in the other order.
     */
    public static void startChat(String account, Context context) {
        startP2PSession(context, account);
    }
}
