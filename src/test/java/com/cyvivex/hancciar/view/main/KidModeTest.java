/*
 * Covers teen (kid) mode against the test server. setUp creates and signs in a user whose password
 * is "secret1" and opens SystemSettingActivity, which also serves as the Context for direct
 * MainManager calls. setPassword and kidMode skip the UI: they call MainManager and block on an
 * HttpAnswer, so tests can prepare or read the server's state. The UI tests only type into the
 * four-digit captcha fields, with no submit click, and then check toasts and finishing screens.
 */
package com.cyvivex.hancciar.view.main;

import android.widget.EditText;
import android.widget.ImageView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.IsKidModelBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;
import com.cyvivex.hancciar.view.settings.SystemSettingActivity;
import com.live.uikit.editor.CaiEditText;

import java.util.Objects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.State;
import standin.server.User;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.next;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.toast;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Teen mode: turned on from the settings, off with its password, off by SMS when the password is forgotten. */
@RunWith(RobolectricTestRunner.class)
public class KidModeTest {
    private User me;
    /**
     * The first test drives this screen. The helpers only use it as a Context.
     */
    private SystemSettingActivity settings;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(me);
        settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
    }

    @Test
    public void turnOnWithAPasswordEnteredTwiceClosesTheSettings() {
        settings.findViewById(R.id.system_setting_guard).performClick();
        // next returns the activity that the previous screen started, built as the test's next
        // screen.
        KidModelActivity kid = next(settings, KidModelActivity.class);
        kid.findViewById(R.id.bt_kid).performClick();
        KidSetPasswordActivity first = next(kid, KidSetPasswordActivity.class);
        ((EditText) first.findViewById(R.id.captcha_input_view)).setText("1234");
        // Typing four digits moves on to the confirm screen with no button press.
        KidConfirmPasswordActivity confirm = next(first, KidConfirmPasswordActivity.class);
        ((EditText) confirm.findViewById(R.id.captcha_input_view)).setText("1243");
        // "1243" differs from the first entry "1234", so an error toast shows and the confirm
        // screen stays open.
        assertEquals("密码不正确", toast());
        ((EditText) confirm.findViewById(R.id.captcha_input_view)).setText("1234");
        waitFor(confirm::isFinishing);
        // A matching entry finishes the confirm screen, the kid-mode screen and the settings
        // screen together.
        assertTrue(kid.isFinishing() && settings.isFinishing());
        assertEquals(1, kidMode());
    }

    @Test
    public void turnOffNeedsTheRightPassword() {
        // Setting a password through the API turns the mode on, as the first kidMode check below
        // expects.
        setPassword("1234");
        KidInputPasswordActivity input = Robolectric.buildActivity(KidInputPasswordActivity.class).setup().get();
        EditText field = input.findViewById(R.id.captcha_input_view);
        field.setText("4321");
        // A wrong password shows the error toast and leaves the mode on (1).
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals(1, kidMode());
        field.setText("1234");
        waitFor(input::isFinishing);
        assertEquals(0, kidMode());
    }

    @Test
    public void forgottenPasswordTurnsOffWithTheSmsCodeSentToTheAccountsPhone() {
        setPassword("1234");
        // Remembers the current picture code so the wait below can tell when this screen has
        // fetched a new one.
        String oldPicture = State.picCode();
        KidForgetPasswordActivity forget = Robolectric.buildActivity(KidForgetPasswordActivity.class).setup().get();
        // A new server code and a loaded image are both required before a correct code can be
        // typed.
        waitFor(() -> !Objects.equals(oldPicture, State.picCode())
                && ((ImageView) forget.findViewById(R.id.image)).getDrawable() != null);
        ((CaiEditText) forget.findViewById(R.id.bind_phone_confirm_edit)).setText(me.mobile);
        ((CaiEditText) forget.findViewById(R.id.register_image_verify_edit)).setText("x");
        forget.findViewById(R.id.bind_phone_confirm_code_button).performClick();
        assertEquals("图片验证码错误", toast());
        ((CaiEditText) forget.findViewById(R.id.register_image_verify_edit)).setText(State.picCode());
        forget.findViewById(R.id.bind_phone_confirm_code_button).performClick();
        // Waits until the server holds an SMS code for this phone under the "findadpwd" purpose,
        // then types that code.
        waitFor(() -> State.smsCode(me.mobile, "findadpwd") != null);
        ((CaiEditText) forget.findViewById(R.id.bind_phone_confirm_code_input)).setText(State.smsCode(me.mobile, "findadpwd"));
        forget.findViewById(R.id.bind_phone_confirm_confirm).performClick();
        waitFor(forget::isFinishing);
        assertEquals(0, kidMode());
    }

    @Test
    public void sendingTheCodeBeforeThePictureCaptchaCameAsksForTheCaptchaAgain() {
        // Only create() runs, so the screen has not been started or resumed when the send button
        // is pressed.
        KidForgetPasswordActivity forget = Robolectric.buildActivity(KidForgetPasswordActivity.class).create().get();
        ((CaiEditText) forget.findViewById(R.id.bind_phone_confirm_edit)).setText(me.mobile);
        ((CaiEditText) forget.findViewById(R.id.register_image_verify_edit)).setText("abcd");
        forget.findViewById(R.id.bind_phone_confirm_code_button).performClick();
        assertEquals("图片验证码错误", toast());
        // After the captcha error, a picture captcha image must still arrive.
        waitFor(() -> ((ImageView) forget.findViewById(R.id.image)).getDrawable() != null);
    }

    /**
     * Blocks until the server answers and fails the test unless the call succeeded.
     */
    private void setPassword(String password) {
        HttpAnswer<Object> answer = new HttpAnswer<>();
        MainManager.setKidPassword(settings, password, answer);
        assertTrue(answer.await().succeeded);
    }

    /**
     * Returns the server's is_open value, which the tests read as 1 for on and 0 for off. It
     * blocks until the answer arrives.
     */
    private int kidMode() {
        HttpAnswer<IsKidModelBean> answer = new HttpAnswer<>();
        MainManager.getIsKidModel(settings, answer);
        return answer.await().data.getIs_open();
    }
}
