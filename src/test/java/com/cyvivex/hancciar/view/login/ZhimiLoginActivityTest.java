/*
 * Checks the alternate sign-in landing: its first third-party button asks for consent once and
 * then reports the missing app, the second reports without asking again, and the phone button
 * opens LoginActivity and finishes the landing.
 */
package com.cyvivex.hancciar.view.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alternate sign-in landing (nothing in the app starts it; Android can, from the manifest). */
@RunWith(RobolectricTestRunner.class)
public class ZhimiLoginActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void itsButtonsAskForConsentOnceThenGoOn() {
        ActivityController<ZhimiLoginActivity> screen = Robolectric.buildActivity(ZhimiLoginActivity.class).setup();
        ZhimiLoginActivity landing = screen.get();
        // Drains the main looper before clicking, as LoginActivityTest's setUp does, so the views
        // are bound.
        shadowOf(Looper.getMainLooper()).idle();
        landing.findViewById(R.id.tv_login_weixin).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The consent click reaches the app through the main looper, so it is drained before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装微信", AppTestSupport.toast());
        // No dialog this time: the consent given above still holds.
        landing.findViewById(R.id.tv_login_qq).performClick();
        assertEquals("请先安装QQ", AppTestSupport.toast());
        landing.findViewById(R.id.tv_login_tel).performClick();
        assertTrue(AppTestSupport.next(landing, LoginActivity.class) != null);
        assertTrue(landing.isFinishing());
        // There is no tearDown here, so the test destroys its own activity.
        screen.destroy();
    }
}
