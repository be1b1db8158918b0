package com.cyvivex.hancciar.im.uikit.impl;

import com.cyvivex.hancciar.im.uikit.api.UIKitOptions;
import com.cyvivex.hancciar.im.uikit.api.model.main.CustomPushContentProvider;
import com.cyvivex.hancciar.im.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

/**
 * The chat layer's settings as the screens read them.
 */
public final class NimUIKitImpl {

    private static final UIKitOptions options = new UIKitOptions();

    /** The app has no robot accounts. */
    private static final RobotInfoProvider robotInfoProvider = new RobotInfoProvider() {
        @Override
        public NimRobotInfo getRobotByAccount(String account) {
            return null;
        }
    };

    private NimUIKitImpl() {
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    /** The app sets no push text of its own: messages keep the SDK's (null). */
    public static CustomPushContentProvider getCustomPushContentProvider() {
        return null;
    }
}
