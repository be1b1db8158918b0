// Stands in for the NetEase NIM SDK (com.netease.nimlib): the TEST DOOR of its in-memory cloud.
package com.netease.nimlib.sdk;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Test door of the NIM stand-in: one in-memory cloud per JVM behind every NIMClient service. A test
 * plays the other accounts and the cloud itself through these methods. Whatever they cause reaches
 * the app as the real SDK does it: posted to the main looper (under Robolectric, idle the main looper
 * after a call). reset() forgets the cloud's data and the sign-in; observers, the attachment parser
 * and the notification config stay registered for the JVM (static singletons register them once).
 */
public final class StandInCloud {
    private StandInCloud() {
    }

    /** Forgets accounts, tokens, messages, conversations, profiles and the sign-in. */
    public static void reset() {
        Cloud.reset();
    }

    /** From now on the account signs in only with this token (null: not at all); the app server registers each token it issues. */
    public static void registerToken(String account, String token) {
        Cloud.registerToken(account, token);
    }

    /** The signed-in account, or null. */
    public static String signedInAccount() {
        return Cloud.account();
    }

    /** The cloud signs the account out (another device took it): online-status observers get KICKOUT. */
    public static void kick() {
        Cloud.kick();
    }

    /** The profile UserService answers for the account. */
    public static void setUserInfo(String account, String name, String avatar) {
        Cloud.setUser(account, name, avatar);
    }

    /** A text from one account to another; returns the receiver's copy. */
    public static IMMessage deliverText(String from, String to, String text) {
        return Cloud.deliver(from, to, MsgTypeEnum.text, text, null);
    }

    /** A custom message (as the app server sends gifts, call records, notices): the receiver's attachment is the app's registered parser's parse(attachJson). */
    public static IMMessage deliverCustom(String from, String to, String attachJson) {
        return Cloud.deliver(from, to, MsgTypeEnum.custom, null, attachJson);
    }

    /** A custom notification (e.g. a call invitation) with this content. */
    public static void deliverNotification(String from, String to, String content) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(to);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setFromAccount(from);
        n.setTime(Cloud.now());
        n.setContent(content);
        Cloud.notify(to, n);
    }

    /** reader has read everything writer sent so far: writer's receipt observers hear of it. */
    public static void readReceipt(String reader, String writer) {
        Cloud.receipt(reader, writer, Cloud.now());
    }

    /** The peer blocks (or unblocks) an account: its messages to the peer then fail with ResponseCode.RES_IN_BLACK_LIST. */
    public static void blacklist(String owner, String blocked, boolean on) {
        Cloud.blacklist(owner, blocked, on);
    }

    /** The chat of account with peer as the cloud keeps it for account, oldest first (both directions). */
    public static List<IMMessage> messages(String account, String peer) {
        return Cloud.history(account, peer, SessionTypeEnum.P2P);
    }

    /** Custom notifications the cloud passed to account, oldest first. */
    public static List<CustomNotification> notifications(String account) {
        return Cloud.notifications(account);
    }
}
