/*
 * Calls LoginManager's password and SMS logins against the test server, with a Robolectric-built
 * BaseActivity as the callback's activity. Each test sets up its own account or unused phone,
 * passes an HttpAnswer, and awaits it on the main looper. It then checks the answer together with
 * the server's State. The failing cases also check that nothing was created or issued on the
 * server.
 */
package com.cyvivex.hancciar.controller.login.manager;

import com.cyvivex.hancciar.controller.register.manager.RegisterManager;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // Built fresh for each test after the server is up, so every manager call has a live
        // activity.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void passwordLoginAnswersTheAccountWithItsNewToken() {
        // newUser completes the profile and sets finishStatus to 1, which the last assertion reads
        // back from the answer.
        User u = AppTestSupport.newUser("secret1");
        HttpAnswer<LoginBean> answer = new HttpAnswer<>();
        LoginManager.login(activity, u.mobile, "secret1", false, answer);
        answer.await();
        assertTrue(answer.succeeded);
        assertEquals(u.id, answer.data.getUserinfo().getUser_id());
        // The server stores the token it issues on the User, so the answer must carry that same
        // token.
        assertEquals(u.token, answer.data.getUserinfo().getToken());
        assertEquals(1, answer.data.getUserinfo().getFinish_status());
    }

    @Test
    public void passwordLoginWithAWrongPasswordFails() {
        User u = AppTestSupport.newUser("secret1");
        HttpAnswer<LoginBean> answer = new HttpAnswer<>();
        LoginManager.login(activity, u.mobile, "secret2", false, answer);
        answer.await();
        assertFalse(answer.succeeded);
        assertEquals("账号或密码错误", answer.message);
        // The token stays null: a rejected password issues no token.
        assertNull(u.token);
    }

    @Test
    public void smsLoginWithTheSentCodeSignsUpANewPhone() {
        // unusedPhone retries until no account has the number, so this login must create the
        // account.
        String phone = AppTestSupport.unusedPhone();
        sendLoginCode(phone);
        HttpAnswer<LoginBean> answer = new HttpAnswer<>();
        // The code is read from the server's State for this phone under the "login" purpose, the
        // one sendLoginCode requested.
        LoginManager.onSMSLogin(activity, phone, State.smsCode(phone, "login"), null, answer);
        answer.await();
        assertTrue(answer.succeeded);
        assertEquals(State.byMobile(phone).id, answer.data.getUserinfo().getUser_id());
        // 0 here: an account made by SMS login has no completed profile yet.
        assertEquals(0, answer.data.getUserinfo().getFinish_status());
    }

    @Test
    public void smsLoginWithAnotherCodeFails() {
        String phone = AppTestSupport.unusedPhone();
        sendLoginCode(phone);
        // Picks a code certain to differ from the sent one: "111111" if the sent code is "000000",
        // otherwise "000000".
        String wrong = "000000".equals(State.smsCode(phone, "login")) ? "111111" : "000000";
        HttpAnswer<LoginBean> answer = new HttpAnswer<>();
        LoginManager.onSMSLogin(activity, phone, wrong, null, answer);
        answer.await();
        assertFalse(answer.succeeded);
        assertEquals("验证码错误", answer.message);
        // No account exists afterwards, so a failed SMS login creates none.
        assertNull(State.byMobile(phone));
    }

    /**
     * Requests a "login"-purpose code with an empty picture code. await rethrows a thrown request,
     * and the assert fails on a refusal.
     */
    private void sendLoginCode(String phone) {
        HttpAnswer<Object> sent = new HttpAnswer<>();
        RegisterManager.sendAuthCode(activity, phone, "", "login", sent);
        assertTrue(sent.await().succeeded);
    }
}
