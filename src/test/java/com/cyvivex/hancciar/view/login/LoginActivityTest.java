/*
 * Exercises LoginActivity and ForgetActivity under Robolectric against the test server. setUp
 * builds the activity and drains the main looper before any test touches its views, and tearDown
 * destroys it. Tests fill CaiEditText fields through type(), press buttons and poll with
 * AppTestSupport.waitFor for a toast or a started activity. They then check the server's State,
 * the shared preferences and the chat cloud's signed-in account. started() waits for the next
 * activity started anywhere in the app and consumes it.
 */
package com.cyvivex.hancciar.view.login;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.cyvivex.hancciar.view.register.InfoEditActivity;
import com.live.device.DeviceManager;
import com.live.uikit.editor.CaiEditText;
import com.netease.nimlib.sdk.StandInCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.server.State;
import standin.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity: SMS-code and password sign-in, the third-party buttons, forgot password, and what follows a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The application context. Its shadow records activities started from any context, and the
     * preference utilities read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LoginActivity> screen;
    private LoginActivity login;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // setup() takes the activity through create, start and resume before any test clicks.
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        login = screen.get();
        // OpenInstall answers (with no install data) on the main looper; the views are bound then
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Destroys the one activity setUp built, so no test leaves it running.
        screen.destroy();
    }

    @Test
    public void smsLoginSendsTheCodeCountsDownAndRemembersThePhone() {
        TextView send = login.findViewById(R.id.tv_send_code);
        send.performClick();
        // With an empty phone field the code is not requested, only the toast shows.
        assertEquals("请输入您的手机号码", AppTestSupport.toast());

        User u = AppTestSupport.newUser("secret1");
        type(R.id.login_phone_number_layout, u.mobile);
        send.performClick();
        AppTestSupport.waitFor(() -> !send.isEnabled());
        // The regex accepts 0 to 69, so a countdown value such as "59" passes and the label
        // "获取验证码" does not.
        assertTrue(send.getText().toString().matches("[1-6]?\\d"));
        // Advancing the main looper 60 seconds runs out the countdown, which re-enables the button
        // and restores its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        String code = State.smsCode(u.mobile, "login");
        // A code sure to differ from the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        type(R.id.login_vcode, code.equals("000000") ? "111111" : "000000");
        // Ticking the agreement box here means no consent dialog stops the login click.
        login.findViewById(R.id.activity_login_select_box).performClick();
        login.findViewById(R.id.login_button).performClick();
        AppTestSupport.waitFor(() -> "验证码错误".equals(AppTestSupport.toast()));

        type(R.id.login_vcode, code);
        login.findViewById(R.id.login_button).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The phone number is stored under "USER_MOBILE" by NoClearSPUtils, and the login flag by
        // SPUtils.
        assertEquals(u.mobile, NoClearSPUtils.getString(app, "USER_MOBILE"));
        assertTrue(SPUtils.getBoolean(app, "is_login", false));
        // The chat cloud's account is the user id in decimal.
        assertEquals(String.valueOf(u.id), StandInCloud.signedInAccount());
    }

    @Test
    public void passwordLoginNeedsBothFieldsAndShowsTheServersRefusal() {
        User u = AppTestSupport.newUser("secret1");
        // Code mode is the default, so the password field starts hidden.
        assertFalse(login.findViewById(R.id.login_password).isShown());
        login.findViewById(R.id.tv_login_pw).performClick();
        assertTrue(login.findViewById(R.id.login_password).isShown());
        assertFalse(login.findViewById(R.id.login_vcode).isShown());
        type(R.id.login_phone_number_pw, u.mobile);
        // The button stays disabled until the password is filled as well.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        // The account's password is "secret1", so the server refuses "secret2".
        type(R.id.login_password, "secret2");
        login.findViewById(R.id.login_button).performClick();
        // not agreed yet: the consent dialog comes first
        agree();
        AppTestSupport.waitFor(() -> "账号或密码错误".equals(AppTestSupport.toast()));
        // peek does not consume, and null means that no activity started at all.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void weChatAndQqAskForConsentAndNeedTheirAppsWeiboReportsTheFailedSignIn() {
        // The first third-party button asks for consent. After agree(), the missing-app toast
        // shows.
        login.findViewById(R.id.login_weixin).performClick();
        agree();
        assertEquals("请先安装微信", AppTestSupport.toast());
        // No agree() here: consent is asked for only once.
        login.findViewById(R.id.login_qq).performClick();
        assertEquals("请先安装QQ", AppTestSupport.toast());

        // Clears earlier toasts, so the null below shows that login_weibo shows none of its own.
        ShadowToast.reset();
        login.findViewById(R.id.login_weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppTestSupport.toast());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aGrantedThirdPartySignInMakesOneAccountAndAsksForTheProfile() {
        // what ShareManager hands over when WeChat grants the sign-in
        Map<String, String> granted = new HashMap<>();
        // nanoTime makes the unionid new on each run, so the first call creates an account.
        granted.put("unionid", "wx-" + System.nanoTime());
        granted.put("accessToken", "wx-token");
        login.thirdLogin(granted, "wechat");
        Intent next = started();
        assertEquals(InfoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("个人资料不完善，请更新", AppTestSupport.toast());

        // The server user behind the device token the sign-in saved.
        int first = State.byToken(DeviceManager.getInstance().getToken()).id;
        // The same map again signs in to the same user id, not a second account. started()
        // consumes the second launch so it is not left queued.
        login.thirdLogin(granted, "wechat");
        started();
        assertEquals(first, State.byToken(DeviceManager.getInstance().getToken()).id);
    }

    @Test
    public void aForgottenPasswordIsResetAndUsedToSignIn() {
        User u = AppTestSupport.newUser("secret1");
        login.findViewById(R.id.login_forget_view).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REQUEST_FORGET, asked.requestCode);
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, asked.intent).setup().get();
        ImageView captcha = forget.findViewById(R.id.image);
        // The captcha image loads asynchronously. Waiting for it means the server has issued the
        // picture code read next.
        AppTestSupport.waitFor(() -> captcha.getDrawable() != null);
        type(forget, R.id.forget_phone_num_layout, u.mobile);
        type(forget, R.id.register_image_verify_edit, State.picCode());
        forget.findViewById(R.id.forget_send_code_button).performClick();
        // Waits until the server has issued the "forget" SMS code before typing it.
        AppTestSupport.waitFor(() -> State.smsCode(u.mobile, "forget") != null);
        type(forget, R.id.forget_verify_edit, State.smsCode(u.mobile, "forget"));
        type(forget, R.id.forget_password_layout, "secret9");
        forget.findViewById(R.id.forget_button).performClick();
        AppTestSupport.waitFor(forget::isFinishing);
        // The server's User object now holds the new password.
        assertEquals("secret9", u.password);

        // Drops launches queued so far, so started() below sees only what the returned result
        // triggers.
        shadowOf(app).clearNextStartedActivities();
        // Forwards ForgetActivity's result code and intent to the login screen for the original
        // request, as Android does. The login screen then fills in the phone number and signs in.
        shadowOf(login).receiveResult(asked.intent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(u.mobile, ((CaiEditText) login.findViewById(R.id.login_phone_number_pw)).getText());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void typingDuringTheCodeCountdownKeepsTheSendButtonOff() {
        User u = AppTestSupport.newUser("secret1");
        login.findViewById(R.id.login_forget_view).performClick();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        ImageView captcha = forget.findViewById(R.id.image);
        AppTestSupport.waitFor(() -> captcha.getDrawable() != null);
        type(forget, R.id.forget_phone_num_layout, u.mobile);
        type(forget, R.id.register_image_verify_edit, State.picCode());
        View send = forget.findViewById(R.id.forget_send_code_button);
        send.performClick();
        // Both conditions together: the code was issued and the countdown has disabled the button.
        AppTestSupport.waitFor(() -> State.smsCode(u.mobile, "forget") != null && !send.isEnabled());
        // Typing into the code and password fields must not re-enable the button while the
        // countdown runs.
        type(forget, R.id.forget_verify_edit, "1");
        type(forget, R.id.forget_password_layout, "secret9");
        assertFalse(send.isEnabled());
    }

    @Test
    public void aRefusedChatSignInShowsItsCodeAndKeepsTheUserOut() {
        User u = AppTestSupport.newUser("secret1");
        // the chat cloud holds another token than the one the server answers: the server's is stale
        StandInCloud.registerToken(String.valueOf(u.id), "another-token");
        login.findViewById(R.id.tv_login_pw).performClick();
        type(R.id.login_phone_number_pw, u.mobile);
        type(R.id.login_password, "secret1");
        login.findViewById(R.id.activity_login_select_box).performClick();
        login.findViewById(R.id.login_button).performClick();
        // The refusal code appears in the toast, the server sign-in is not completed, the login
        // flag stays false and no activity opens.
        AppTestSupport.waitFor(() -> "登录失败302".equals(AppTestSupport.toast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(SPUtils.getBoolean(app, "is_login", false));
    }

    /** "同意" in the consent dialog (its click reaches the app through the main looper). */
    private static void agree() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into the login screen's own fields.
     */
    private void type(int id, String text) {
        type(login, id, text);
    }

    /**
     * The view must be a CaiEditText, otherwise the cast throws ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((CaiEditText) activity.findViewById(id)).setText(text);
    }

    /** The next activity the app starts (waiting for the HTTP and chat sign-in answers). */
    private Intent started() {
        // Polls with the non-consuming peek, then consumes with get, so each call returns the next
        // activity in turn.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
