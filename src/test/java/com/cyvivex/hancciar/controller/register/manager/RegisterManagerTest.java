/*
 * Walks sign-up on the test server. It fetches a picture code, sends a "register"-purpose SMS code
 * with it, then registers with the phone, a password and that SMS code. The answer must match the
 * account the server now holds: same id and token, the password as sent, and an unfinished
 * profile.
 */
package com.cyvivex.hancciar.controller.register.manager;

import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;
import com.cyvivex.hancciar.view.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.State;
import standin.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterManagerTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void registerWithThePictureAndSmsCodesCreatesTheAccount() {
        String phone = AppTestSupport.unusedPhone();
        HttpAnswer<Object> picture = new HttpAnswer<>();
        RegisterManager.getPicCode(activity, picture);
        picture.await();
        HttpAnswer<Object> sms = new HttpAnswer<>();
        // The picture answer's data is passed on as its string; the "register" purpose is the one
        // the SMS code is read back under below.
        RegisterManager.sendAuthCode(activity, phone, picture.data.toString(), "register", sms);
        assertTrue(sms.await().succeeded);

        HttpAnswer<LoginBean> answer = new HttpAnswer<>();
        RegisterManager.register(activity, phone, "secret1", null, "1", State.smsCode(phone, "register"), false, answer);
        answer.await();
        assertTrue(answer.succeeded);
        User u = State.byMobile(phone);
        assertEquals(u.id, answer.data.getUserinfo().getUser_id());
        assertEquals(u.token, answer.data.getUserinfo().getToken());
        // The server keeps the password exactly as it was sent.
        assertEquals("secret1", u.password);
        // 0 because a new account has not filled in its profile.
        assertEquals(0, answer.data.getUserinfo().getFinish_status());
    }
}
