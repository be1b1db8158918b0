/*
 * Robolectric test of RegisterActivity's send-code button against the test server. It waits for
 * the captcha image, reads the picture code from State, and types it first wrong and then right. A
 * wrong code must give the error toast and leave no SMS code for the phone. The same code in upper
 * case must be accepted.
 */
package com.cyvivex.hancciar.view.register;

import android.widget.ImageView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.live.uikit.editor.CaiEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Sign-up asks for the SMS code only after the picture code (drawn by CodeUtils) is typed right. */
@RunWith(RobolectricTestRunner.class)
public class RegisterCaptchaTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void theSmsCodeIsSentOnlyForTheRightPictureCode() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ImageView captcha = activity.findViewById(R.id.image);
        AppTestSupport.waitFor(() -> captcha.getDrawable() != null);
        String shown = State.picCode();
        String phone = AppTestSupport.unusedPhone();
        ((CaiEditText) activity.findViewById(R.id.register_phone_num_layout)).setText(phone);
        CaiEditText typed = activity.findViewById(R.id.register_image_verify_edit);

        // Appending a character makes the typed code wrong whatever the shown code is.
        typed.setText(shown + "x");
        activity.findViewById(R.id.register_send_code_button).performClick();
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(State.smsCode(phone, "register"));

        // Case does not matter.
        typed.setText(shown.toUpperCase());
        activity.findViewById(R.id.register_send_code_button).performClick();
        // The button turning disabled marks the send as done; an SMS code for the phone and the
        // register purpose must then exist.
        AppTestSupport.waitFor(() -> !activity.findViewById(R.id.register_send_code_button).isEnabled());
        assertNotNull(State.smsCode(phone, "register"));
    }
}
