package com.cyvivex.hancciar.im.uikit.api.model.session;

import com.cyvivex.hancciar.im.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.List;

/**
 * How one kind of chat looks and behaves; passed to the chat screen in its arguments.
 */
public class SessionCustomization implements Serializable {

    /** Background picture of the message list (a file or content uri), or null. */
    public String backgroundUri;

    /** Background colour of the message list; 0 keeps the default. */
    public int backgroundColor;

    /** More input actions after the picture and video ones; may be null. */
    public List<BaseAction> actions;

    /** Whether the message may go out; a refused one is replaced by a local tip. */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }
}
