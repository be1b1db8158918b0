package com.live.uikit.dialog;

/**
 * The consent dialog of the sign-in screens: agree to the user agreement and the privacy policy
 * before signing in or registering.
 */
public class PrivateDialogs extends PrivateDialog {

    public static PrivateDialogs getInstace() {
        return new PrivateDialogs();
    }

    @Override
    protected String defaultMessage() {
        return "请阅读并同意" + USER_AGREEMENT + "和" + PRIVACY_POLICY + "后继续。";
    }

    @Override
    protected String title() {
        return "温馨提示";
    }
}
