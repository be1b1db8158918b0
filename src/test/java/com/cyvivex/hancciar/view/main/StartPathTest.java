package com.cyvivex.hancciar.view.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.Screens;
import com.cyvivex.hancciar.view.dynamics.fragment.DynamicViewPagerFragment;
import com.cyvivex.hancciar.view.login.LoginActivity;
import com.cyvivex.hancciar.view.news.fragment.MainMessageFragment;
import com.cyvivex.hancciar.view.settings.SettingFragment1;
import com.live.uikit.bottomtab.BottomTab;
import com.live.uikit.editor.CaiEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        // Started before every test so that the launch and sign-in steps below have a server to
        // answer them.
        AppTestSupport.startServer();
    }

    @Test
    public void freshLaunchAsksForConsent() {
        Activity cover = Screens.launch();
        assertTrue(cover instanceof CoverActivity);
        // The consent dialog is taken as the latest AlertDialog the shadow recorded, so this
        // relies on no other dialog opening after launch.
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Matching the positive button by its label ties this assertion to the app's exact consent
        // text.
        assertEquals("同意", consent.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void decliningClosesTheApp() {
        Activity cover = Screens.launch();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs anything the click queued, so the check sees the finish even
        // if it was posted rather than done at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cover.isFinishing());
    }

    @Test
    public void agreeingLeadsToTheLoginPage() {
        Screens.launch();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This launch has no saved sign-in, so agreeing leads straight to login.
        assertTrue(Screens.next() instanceof LoginActivity);
    }

    @Test
    public void relaunchAfterSigningInOpensTheMainScreenWithItsFiveTabs() {
        User u = AppTestSupport.newUser("secret1");
        Screens.launch();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = Screens.next();
        // tv_login_pw is tapped first to switch to the password form, whose phone and password
        // fields are filled next.
        login.findViewById(R.id.tv_login_pw).performClick();
        ((CaiEditText) login.findViewById(R.id.login_phone_number_pw)).setText(u.mobile);
        ((CaiEditText) login.findViewById(R.id.login_password)).setText("secret1");
        // The agreement box is ticked before login is pressed; the test relies on both steps in
        // this order.
        login.findViewById(R.id.activity_login_select_box).performClick();
        login.findViewById(R.id.login_button).performClick();
        assertTrue(Screens.next() instanceof MainActivity);

        // Second launch in the same test: the state saved by the sign-in above makes the cover
        // screen go on to MainActivity instead of login.
        Activity cover = Screens.launch();
        assertTrue(cover instanceof CoverActivity);
        Activity main = Screens.next();
        assertTrue(main instanceof MainActivity);
        BottomTab tabs = main.findViewById(R.id.main_bottom_tab);
        // Five fragments in total; only positions 1 to 4 are checked by type, and position 0 is
        // not.
        assertEquals(5, tabs.mFragmentList.size());
        assertTrue(tabs.mFragmentList.get(1) instanceof DynamicViewPagerFragment);
        assertTrue(tabs.mFragmentList.get(2) instanceof MainRecommendFragment);
        assertTrue(tabs.mFragmentList.get(3) instanceof MainMessageFragment);
        assertTrue(tabs.mFragmentList.get(4) instanceof SettingFragment1);
    }
}
