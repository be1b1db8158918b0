/*
 * Drives the cover screen's first launch under Robolectric. setUp starts the test server, and each
 * test launches the app through Screens and reads the consent AlertDialog it shows. The first test
 * fires the dialog message's clickable spans in order and reads the intents they start. The second
 * test accepts the dialog, follows the route to LoginActivity, and then launches again to check
 * that no new dialog appears. State.marketStatus is static server state, so tearDown puts it back
 * to 1 after every test.
 */
package com.cyvivex.hancciar.view.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.Screens;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First launch: the consent dialog, the market status, and the one-key page that falls back to LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // agreeingStores... sets this static to 0, so it is restored here and later tests in the
        // same JVM start from 1.
        State.marketStatus = 1;
    }

    @Test
    public void theConsentLinksOpenTheAgreements() {
        Activity cover = Screens.launch();
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView text = (TextView) shadowOf(consent).getView();
        Spanned message = (Spanned) text.getText();
        // Collects every ClickableSpan over the whole message. The asserts below expect index 0 to
        // open the user agreement and index 1 to open the privacy policy.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(text);
        // getNextStartedActivity removes the intent it returns, so each link's intent is read
        // right after its own click. Reading only at the end would return the first link's intent
        // for both.
        Intent user = shadowOf(cover).getNextStartedActivity();
        links[1].onClick(text);
        Intent privacy = shadowOf(cover).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(ConstUrl.AGREEMENT_URL, user.getStringExtra("ClickUrl"));
        assertEquals(ConstUrl.USER_PRIVACY_URL, privacy.getStringExtra("ClickUrl"));
        // Tapping a link must leave the consent dialog on screen.
        assertTrue(consent.isShowing());
    }

    @Test
    public void agreeingStoresTheMarketStatusAndTheFailedCarrierTokenLeadsToLogin() {
        State.marketStatus = 0;
        Activity cover = Screens.launch();
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.next() instanceof LoginActivity);
        // The -1 default tells "never stored" apart from the 0 that the server returned and the
        // app stored.
        assertEquals(0, NoClearSPUtils.getInt(RuntimeEnvironment.getApplication(), "MARKET_STATUS", -1));
        // This static flag is set on the path where the carrier one-key token fails and the old
        // login screen is used instead.
        assertTrue(CoverActivity.isShowOldLoginView);
        assertTrue(cover.isFinishing());

        // a later launch asks no more and goes the same way
        State.marketStatus = 1;
        Screens.launch();
        // assertSame against the first dialog shows the second launch created no new consent
        // dialog, because the earlier agreement is remembered.
        assertSame(consent, ShadowAlertDialog.getLatestDialog());
        assertTrue(Screens.next() instanceof LoginActivity);
        // The market status is fetched again on this launch and overwrites the stored 0 with the
        // server's new 1.
        assertEquals(1, NoClearSPUtils.getInt(RuntimeEnvironment.getApplication(), "MARKET_STATUS", -1));
    }
}
