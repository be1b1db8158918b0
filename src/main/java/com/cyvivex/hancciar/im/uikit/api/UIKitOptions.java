package com.cyvivex.hancciar.im.uikit.api;

/**
 * Switches of the chat layer.
 */
public class UIKitOptions {

    /** @-mentions in the input box. */
    public boolean aitEnable = true;

    /** @-mentions of team members (team chats only). */
    public boolean aitTeamMember = true;

    /** @-mentions of robot accounts. */
    public boolean aitIMRobot = true;

    /** Send read receipts for received messages and show "已读" on sent ones the peer has read. */
    public boolean shouldHandleReceipt = true;
}
