package com.cyvivex.hancciar.im.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * @-mentions in the input box. A robot is mentioned by tapping its message footer
 * (insertAitRobot); the mention lasts while its "@name " text stays in the box. Team members are
 * only mentioned in team chats, and the app opens P2P chats only, so none is ever mentioned.
 */
public class AitManager implements TextWatcher {

    private final boolean robot;
    private AitTextChangeListener listener;
    private String robotAccount;
    private String robotAit;

    /** tid: the team of a team chat, else null; robot: whether robots may be mentioned. */
    public AitManager(Context context, String tid, boolean robot) {
        this.robot = robot;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** Accounts of the team members mentioned in the text (none: P2P chats only). */
    public List<String> getAitTeamMember() {
        return new ArrayList<>();
    }

    /** The robot mentioned in the text, or null. */
    public String getAitRobot() {
        return robotAccount;
    }

    /** The text without the mention of robot. */
    public String removeRobotAitString(String text, String robot) {
        return robot != null && robot.equals(robotAccount) && text != null ? text.replace(robotAit, "") : text;
    }

    public void insertAitRobot(String account, String name, int start) {
        if (!robot) {
            return;
        }
        robotAccount = account;
        robotAit = "@" + name + " ";
        if (listener != null) {
            listener.onTextAdd(robotAit, start, robotAit.length());
        }
    }

    /** After a message went out: no mention is left. */
    public void reset() {
        robotAccount = null;
        robotAit = null;
    }

    /** No picker screen is opened by this manager, so no result is meant for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (robotAit != null && !s.toString().contains(robotAit)) {
            reset();
        }
    }
}
