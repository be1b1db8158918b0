/*
 * Drives the system settings screens of a signed-in user under Robolectric, against the server
 * that AppTestSupport.startServer brings up. Server records are read and changed directly through
 * State and MainHandlers. Each test starts from setUp, then clicks views and follows each started
 * activity with next. Work that finishes off the main thread is polled with waitFor. Results are
 * checked in three places: the toast, the server records and the local stores such as SPUtils and
 * StorageManager. openBinds and field are shared helpers for the bound-account screen and its edit
 * fields.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.main.dialog.UpdateDialog;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.live.storage.StorageManager;
import com.live.uikit.editor.CaiEditText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Objects;

import standin.server.State;
import standin.server.User;
import standin.server.handlers.MainHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.next;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.toast;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System settings: bound accounts, deleting the account, clearing data, notice switches, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {
    /**
     * The server's own record for the signed-in user; assertions read its fields directly after
     * the app has acted.
     */
    private User me;
    private SystemSettingActivity settings;

    /**
     * Order matters: the server comes first, then the user and sign-in, so the settings activity
     * is created with an account already signed in.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(me);
        settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
    }

    @Test
    public void bindAPhoneWithThePictureAndSmsCodes() {
        // Starts with no mobile bound, so the phone bound below is the only one tied to this user.
        State.bindMobile(me, null);
        BindPhoneActivity binds = openBinds();
        binds.findViewById(R.id.bind_phone_confirm).performClick();
        // The picture code is captured before the confirm screen runs; the wait below for it to
        // change shows the screen has fetched a fresh one.
        String oldPicture = State.picCode();
        // Peeked rather than taken, so next can still open the screen while the request intent is
        // kept for receiveResult at the end.
        Intent asked = shadowOf(binds).peekNextStartedActivityForResult().intent;
        BindPhoneConfirmActivity confirm = next(binds, BindPhoneConfirmActivity.class);
        waitFor(() -> !Objects.equals(oldPicture, State.picCode()));
        String phone = AppTestSupport.unusedPhone();
        field(confirm, R.id.bind_phone_confirm_edit).setText(phone);
        field(confirm, R.id.register_image_verify_edit).setText(State.picCode());
        confirm.findViewById(R.id.bind_phone_confirm_code_button).performClick();
        // The SMS code exists only once the server has handled the send request; "bind" selects
        // the code issued for binding.
        waitFor(() -> State.smsCode(phone, "bind") != null);
        field(confirm, R.id.bind_phone_confirm_code_input).setText(State.smsCode(phone, "bind"));
        field(confirm, R.id.bind_password_layout).setText("newpass1");
        confirm.findViewById(R.id.bind_phone_confirm_confirm).performClick();
        waitFor(confirm::isFinishing);
        assertSame(me, State.byMobile(phone));
        assertEquals("newpass1", me.password);
        assertEquals(phone, SPUtils.getString(confirm, "zb_mobile"));
        // Robolectric does not return activity results by itself, so RESULT_OK is handed back with
        // the original request intent, and the bind screen then shows the new phone.
        shadowOf(binds).receiveResult(asked, Activity.RESULT_OK, null);
        waitFor(() -> phone.contentEquals(((TextView) binds.findViewById(R.id.bind_phone_confirm_text)).getText()));
    }

    @Test
    public void weChatAndQqBindingNeedTheirApps() {
        BindPhoneActivity binds = openBinds();
        binds.findViewById(R.id.bind_phone_confirm_weixin).performClick();
        // The test device has neither app installed, so each click only raises a toast and binds
        // nothing.
        assertEquals("请先安装微信", toast());
        binds.findViewById(R.id.bind_phone_confirm_qq).performClick();
        assertEquals("请先安装QQ", toast());
        // The WeChat label keeps its unbound text after the failed attempt.
        assertEquals("去绑定", ((TextView) binds.findViewById(R.id.bind_phone_confirm_weixin_text)).getText().toString());
    }

    @Test
    public void deleteTheAccountWithAReason() {
        BindPhoneActivity binds = openBinds();
        binds.findViewById(R.id.rl_delete_account).performClick();
        // right_btn confirms the first dialog, which leads on to the cancellation screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        CancellationActivity cancel = next(binds, CancellationActivity.class);
        cancel.findViewById(R.id.cancellationBtn).performClick();
        // The reasons dialog appears only after asynchronous work, so the wait checks that a
        // dialog exists, is showing and holds the reason entry; getLatestDialog can be null before
        // then.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "换了新账号") != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        withText(reasons.getWindow().getDecorView(), "换了新账号").performClick();
        waitFor(cancel::isFinishing);
        assertEquals("账号已注销", toast());
        // Deletion must remove the user, its token and the LoginBean stored on the device.
        assertNull(State.user(me.id));
        assertNull(State.byToken(me.token));
        assertNull(StorageManager.getInstance(settings).getBean("loginBean", LoginBean.class));
    }

    @Test
    public void clearTheChatHistory() {
        // Logs the IM client in as this user so that the message delivered from account "4" is
        // stored under the user's id.
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(me.id), me.imToken));
        StandInCloud.deliverText("4", String.valueOf(me.id), "欢迎来到倾声");
        // Confirms a message exists first, so the empty list after clearing proves the clear
        // worked.
        assertFalse(StandInCloud.messages(String.valueOf(me.id), "4").isEmpty());
        settings.findViewById(R.id.system_setting_clear_chat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_message_positive_button).performClick();
        assertEquals("清空聊天记录成功", toast());
        assertTrue(StandInCloud.messages(String.valueOf(me.id), "4").isEmpty());
    }

    @Test
    public void noticeSwitchesAreKept() {
        settings.findViewById(R.id.rl_message_notice).performClick();
        NewMessageNoticeActivity notice = next(settings, NewMessageNoticeActivity.class);
        Switch ring = (Switch) withText(notice.getWindow().getDecorView(), "声音");
        assertTrue(ring.isChecked());
        // The switch is marked pressed before the click, as a real touch would leave it.
        ring.setPressed(true);
        ring.performClick();
        // The read defaults to true, so false can only come from a stored value.
        assertFalse(NoClearSPUtils.getBoolean(notice, "ring_notice", true));
    }

    @Test
    public void logOutForgetsTheAccountOnThePhone() {
        settings.findViewById(R.id.system_setting_logout).performClick();
        assertTrue(settings.isFinishing());
        assertNull(StorageManager.getInstance(settings).getBean("loginBean", LoginBean.class));
    }

    @Test
    public void aboutFindsAnUpdateAndDownloadsIt() throws Exception {
        // Storage permission is granted up front so the download can write the file without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.system_setting_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        // A versionCode of 0 makes the server report no newer version.
        MainHandlers.versionCode = 0;
        about.findViewById(R.id.rl_version).performClick();
        waitFor(() -> "您已是最新版本".equals(toast()));

        byte[] apk = {0x50, 0x4B, 3, 4};
        File saved = new File(AboutActivity.DOWNLOAD_PATH + "temp.apk");
        // Removes any file left from an earlier run, so the byte comparison proves this download
        // wrote it.
        saved.delete();
        MainHandlers.versionCode = 1000;
        MainHandlers.upgradeText = "修复了一些问题";
        // The APK bytes are stored on the server, and the download URL is IMAGE_URL plus the
        // returned path.
        MainHandlers.downloadUrl = ConstUrl.IMAGE_URL + State.saveFile(apk, "app.apk");
        try {
            about.findViewById(R.id.rl_version).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertNotNull(withText(update.getWindow().getDecorView(), "修复了一些问题"));
            withText(update.getWindow().getDecorView(), "立即更新").performClick();
            waitFor(() -> !update.isShowing());
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            // versionCode is static server state, so it is reset even on failure to keep later
            // tests from seeing an update.
            MainHandlers.versionCode = 0;
        }
    }

    /**
     * Opens the bound-accounts screen and waits until the WeChat label is non-empty, a sign that
     * the screen has loaded its binding state.
     */
    private BindPhoneActivity openBinds() {
        settings.findViewById(R.id.system_setting_bind_phone).performClick();
        BindPhoneActivity binds = next(settings, BindPhoneActivity.class);
        waitFor(() -> !"".contentEquals(((TextView) binds.findViewById(R.id.bind_phone_confirm_weixin_text)).getText()));
        return binds;
    }

    /**
     * findViewById is generic, so the return type alone picks CaiEditText with no cast.
     */
    private static CaiEditText field(Activity a, int id) {
        return a.findViewById(id);
    }
}
