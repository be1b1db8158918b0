/*
 * Checks two ways MainActivity signs out: StandInCloud.kick, and a server answer after the phone's
 * token has been voided. setUp signs in through LoginActivity's password form, builds MainActivity
 * from the intent the login started, and clears any other started activities. assertSignedOut
 * waits for MainActivity to finish. It then checks that LoginActivity is started and that the
 * login flag, chat token, stored login bean and chat account are all cleared.
 */
package com.cyvivex.hancciar.view.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.login.LoginActivity;
import com.live.storage.StorageManager;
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

import standin.server.State;
import standin.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-out: the chat cloud signing the account out, or the server no longer knowing the token, brings back LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private User u;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        u = AppTestSupport.newUser("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switches the form to password login before the phone and password fields are filled.
        login.findViewById(R.id.tv_login_pw).performClick();
        ((CaiEditText) login.findViewById(R.id.login_phone_number_pw)).setText(u.mobile);
        ((CaiEditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.activity_login_select_box).performClick();
        login.findViewById(R.id.login_button).performClick();
        AppTestSupport.waitFor(login::isFinishing);
        // MainActivity is built from the intent LoginActivity started, so it gets the same extras.
        mainScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        main = mainScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the launches made during startup, so the next started intent is the one sign-out
        // makes.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Only destroy is called, because in each test MainActivity has already finished itself.
        mainScreen.destroy();
    }

    @Test
    public void beingKickedOffByTheChatCloudSignsOut() {
        // kick makes the chat cloud end this phone's session.
        StandInCloud.kick();
        assertSignedOut();
    }

    @Test
    public void aNotSignedInAnswerSignsOut() {
        State.signIn(u); // signed in elsewhere: the phone's token is void
        main.findViewById(R.id.bottom_tab_news_layout).performClick(); // the news tab asks the server (greeting switch)
        assertSignedOut();
    }

    private void assertSignedOut() {
        AppTestSupport.waitFor(main::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SPUtils.getBoolean(app, "is_login", false));
        assertEquals("", SPUtils.getString(app, "im_token"));
        // The stored login bean must be gone too, not only the preference values.
        assertNull(StorageManager.getInstance(app).getBean("loginBean", Object.class));
        // No account may stay signed in to the chat cloud.
        assertTrue(StandInCloud.signedInAccount() == null);
    }
}
