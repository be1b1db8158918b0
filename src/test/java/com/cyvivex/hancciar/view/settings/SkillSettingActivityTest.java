/*
 * Tests an anchor's price settings under Robolectric against the server. setUp signs in a user of
 * gender 1 with anchor status. The tests open the price list, follow a row into its setting
 * activity through AppTestSupport.next, save a value and check the user's fields on the server.
 * The WeChat test first submits an id and a screenshot for review, approves it on the server, sets
 * the unlock price, and then sees the price field locked on the next visit.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.live.uikit.photopicker.MultiImageSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.User;
import standin.server.handlers.PriceHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.next;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.toast;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An anchor's prices: call prices and switches, her WeChat id sent for review, then its unlock price. */
@RunWith(RobolectricTestRunner.class)
public class SkillSettingActivityTest {
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        me.gender = 1;
        // Anchor status is set before sign-in so the price pages accept changes. One test clears
        // it to see a refusal.
        me.isAnchor = 1;
        AppTestSupport.signIn(me);
    }

    @Test
    public void setTheVideoPriceAndCloseVoiceCalls() {
        SkillSettingActivity prices = Robolectric.buildActivity(SkillSettingActivity.class).setup().get();
        // The video price starts at 50 coins a minute, and the setting page opens with 50 in its
        // field.
        waitFor(() -> "50金币/分钟".equals(text(prices, R.id.tv_video_price)));
        prices.findViewById(R.id.lin_video_price).performClick();
        SkillPriceSettingActivity price = next(prices, SkillPriceSettingActivity.class);
        assertEquals("50", text(price, R.id.skill_price_setting_input));
        ((EditText) price.findViewById(R.id.skill_price_setting_input)).setText("88");
        price.findViewById(R.id.skill_price_setting_button_confirm).performClick();
        // Saving 88 finishes the page and stores 88 as the video price.
        waitFor(price::isFinishing);
        assertEquals(88, me.videoPrice);

        Switch voice = prices.findViewById(R.id.st_voice_switch);
        voice.setPressed(true);
        voice.performClick();
        // Toggling the voice switch as a pressed click sets openVoice to 0 on the server.
        waitFor(() -> me.openVoice == 0);
    }

    @Test
    public void priceSettingIsRefusedToANonAnchor() {
        me.isAnchor = 0;
        SkillPriceSettingActivity price = Robolectric.buildActivity(SkillPriceSettingActivity.class,
                new Intent().putExtra("priceType", 0)).setup().get();
        ((EditText) price.findViewById(R.id.skill_price_setting_input)).setText("10");
        price.findViewById(R.id.skill_price_setting_button_confirm).performClick();
        waitFor(() -> "认证成为主播后才能设置价格".equals(toast()));
        assertEquals(30, me.voicePrice);
    }

    @Test
    public void aLoneDecimalPointIsRefusedWithAMessage() {
        SkillPriceSettingActivity price = Robolectric.buildActivity(SkillPriceSettingActivity.class,
                new Intent().putExtra("priceType", 0)).setup().get();
        ((EditText) price.findViewById(R.id.skill_price_setting_input)).setText(".");
        // A lone "." is rejected with an immediate toast, before any request, so no wait is needed
        // and the voice price stays 30.
        price.findViewById(R.id.skill_price_setting_button_confirm).performClick();
        assertEquals("请输入正确金额", toast());
        assertEquals(30, me.voicePrice);
    }

    @Test
    public void weChatIdIsReviewedThenItsPriceIsSetAndLocked() throws Exception {
        // A two-byte file in the cache serves as the screenshot, and read-storage permission is
        // granted so the picker can start.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wx.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{7, 7});
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WXAccountActivity account = Robolectric.buildActivity(WXAccountActivity.class).setup().get();
        waitFor(() -> "提交".equals(text(account, R.id.right_text)));
        ((EditText) account.findViewById(R.id.idField)).setText("wx_star");
        // The screenshot click starts the picker for a result, and receiveResult returns the
        // file's path as the chosen image.
        account.findViewById(R.id.screenshotImageView).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(shot.getAbsolutePath()))));
        // The first submit only asks for the screenshot while it uploads. After the progress
        // dialog closes, a second submit and its confirm dialog send the id, and the button reads
        // 审核中.
        account.findViewById(R.id.right_text).performClick();
        assertEquals("请上传个人信息页面截图", toast());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload's progress dialog
        account.findViewById(R.id.right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        waitFor(() -> "审核中".equals(text(account, R.id.right_text)));

        SkillSettingActivity prices = Robolectric.buildActivity(SkillSettingActivity.class).setup().get();
        prices.findViewById(R.id.lin_wechat_price).performClick();
        // Before approval the WeChat price row only toasts that the price can be set once the id
        // is approved.
        assertEquals("微信号通过审核后可设置", toast());
        // Approval copies the submitted id into me.wechat, and a new page shows the unlock price
        // as 0 coins.
        PriceHandlers.approveWechat(me);
        assertEquals("wx_star", me.wechat);
        SkillSettingActivity approved = Robolectric.buildActivity(SkillSettingActivity.class).setup().get();
        waitFor(() -> "解锁微信价格:0金币".equals(text(approved, R.id.tv_wechat_price)));
        approved.findViewById(R.id.lin_wechat_price).performClick();
        WXPriceSettingActivity wx = next(approved, WXPriceSettingActivity.class);
        assertEquals("0", text(wx, R.id.priceField));
        ((EditText) wx.findViewById(R.id.priceField)).setText("66");
        wx.findViewById(R.id.saveBtn).performClick();
        waitFor(wx::isFinishing);
        // Saving 66 finishes the page and stores 66 as the WeChat price.
        assertEquals(66, me.wechatPrice);

        SkillSettingActivity locked = Robolectric.buildActivity(SkillSettingActivity.class).setup().get();
        waitFor(() -> "解锁微信价格:66金币".equals(text(locked, R.id.tv_wechat_price)));
        locked.findViewById(R.id.lin_wechat_price).performClick();
        WXPriceSettingActivity again = next(locked, WXPriceSettingActivity.class);
        // Once a price is set, reopening shows the field disabled and a label saying when it may
        // be changed again.
        assertFalse(again.findViewById(R.id.priceField).isEnabled());
        assertTrue(text(again, R.id.limitLabel).endsWith("后可修改"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
