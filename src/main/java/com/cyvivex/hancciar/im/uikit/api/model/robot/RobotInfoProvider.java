package com.cyvivex.hancciar.im.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

/**
 * Answers which accounts are robots.
 */
public interface RobotInfoProvider {

    /** The robot with this account, or null when the account is no robot. */
    NimRobotInfo getRobotByAccount(String account);
}
