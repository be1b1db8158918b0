/*
 * Robolectric tests of sign-up against the test server. setUp builds LoginActivity and tearDown
 * destroys it; the second test relies on that screen waiting underneath, then finishing and
 * starting MainActivity. The first test registers through RegisterActivity using the picture and
 * SMS codes read from State. The second fills in InfoEditActivity's avatar, city, birthday and
 * referee, feeding each picker's result back by hand, and then checks the server's User. type(),
 * find() and photoUrl() are helpers for typing into CaiEditText, searching a view tree and reading
 * the screen's uploaded avatar URL.
 */
package com.cyvivex.hancciar.view.register;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.view.login.LoginActivity;
import com.cyvivex.hancciar.view.main.CityPickerActivity;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.live.device.DeviceManager;
import com.live.uikit.crop.CropActivity;
import com.live.uikit.editor.CaiEditText;
import com.live.uikit.photopicker.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.State;
import standin.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up from LoginActivity: RegisterActivity, then the complete-profile screen, then into the app. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LoginActivity> loginScreen;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        login = loginScreen.get();
        // Idling the main looper runs whatever the login screen posted while starting, before any
        // test clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        loginScreen.destroy();
    }

    @Test
    public void registerAsksForConsentMakesTheAccountAndOpensTheProfile() {
        login.findViewById(R.id.login_register_view).performClick();
        RegisterActivity register = AppTestSupport.next(login, RegisterActivity.class);
        ImageView captcha = register.findViewById(R.id.image);
        AppTestSupport.waitFor(() -> captcha.getDrawable() != null);
        String phone = AppTestSupport.unusedPhone();
        type(register, R.id.register_phone_num_layout, phone);
        type(register, R.id.register_image_verify_edit, State.picCode());
        register.findViewById(R.id.register_send_code_button).performClick();
        AppTestSupport.waitFor(() -> State.smsCode(phone, "register") != null);
        type(register, R.id.register_verify_edit, State.smsCode(phone, "register"));
        type(register, R.id.register_password_layout, "secret1");
        register.findViewById(R.id.register_button).performClick();
        // not agreed on the screen: the consent dialog asks first
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();

        // Registration ends with the register screen finishing and starting InfoEditActivity. The
        // new account keeps the password, its finishStatus is 0 (the second test checks it becomes
        // 1 once the profile is completed), and the device holds its token.
        AppTestSupport.waitFor(register::isFinishing);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(InfoEditActivity.class.getName(), next.getComponent().getClassName());
        User u = State.byMobile(phone);
        assertEquals("secret1", u.password);
        assertEquals(0, u.finishStatus);
        assertEquals(u.token, DeviceManager.getInstance().getToken());
    }

    @Test
    public void theCompletedProfileIsStoredAndTheWaitingLoginScreenTakesTheUserIn() throws Exception {
        // as right after sign-up: a new account signed in on the server, LoginActivity under this screen
        User u = State.newUser(AppTestSupport.unusedPhone(), "secret1");
        // The account is signed in on the server and its token set on the device, as registration
        // leaves them.
        State.signIn(u);
        DeviceManager.getInstance().setToken(u.token);
        User referee = AppTestSupport.newUser("secret1");
        // An empty nickname extra is passed; the wait below expects the screen to fill the name
        // field itself.
        InfoEditActivity info = Robolectric.buildActivity(InfoEditActivity.class,
                new Intent(app, InfoEditActivity.class).putExtra("nickname", "")).setup().get();
        EditText name = info.findViewById(R.id.info_edit_name_text);
        AppTestSupport.waitFor(() -> name.length() > 0);
        // Choosing womenLayout sets the gender, checked below as 1.
        info.findViewById(R.id.womenLayout).performClick();

        // avatar: the picker's picture, cropped on the crop screen, uploaded
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // With storage and camera permissions granted, the photo button starts
        // MultiImageSelectorActivity for a result.
        info.findViewById(R.id.changePhotoBtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A 300 x 200 PNG written to the cache directory serves as the picked picture, returned
        // under select_result.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Handing back the pick starts CropActivity. Its confirm result is handed back as well,
        // and the test waits for the upload to set mPhotoUrl.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        AppTestSupport.withText(cropper.getWindow().getDecorView(), "确定").performClick();
        shadowOf(info).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppTestSupport.waitFor(() -> photoUrl(info) != null);

        // city from the city list
        info.findViewById(R.id.info_edit_city_layout).performClick();
        ShadowActivity.IntentForResult city = shadowOf(info).getNextStartedActivityForResult();
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, city.intent).setup().get();
        // The first city in the list is chosen, and its name is kept for the check on the server.
        ListView cities = find(picker.getWindow().getDecorView(), ListView.class);
        AppTestSupport.waitFor(() -> cities.getAdapter().getCount() > 0);
        String cityName = (String) cities.getAdapter().getItem(0);
        cities.performItemClick(null, 0, 0);
        shadowOf(info).receiveResult(city.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // birthday from the date picker
        info.findViewById(R.id.info_edit_age_layout).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        DatePicker date = find(dates.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months start at 0, so month 4 is May, and the screen shows 1995-5-5 with no
        // leading zeros.
        date.updateDate(1995, 4, 5);
        AppTestSupport.withText(dates.getWindow().getDecorView(), "确定").performClick();
        assertEquals("1995-5-5", ((TextView) info.findViewById(R.id.info_edit_age_text)).getText().toString());

        ((EditText) info.findViewById(R.id.info_edit_referee_text)).setText(referee.myInviteCode);
        // Confirming must finish this screen and make the waiting LoginActivity finish and start
        // MainActivity. The User must then hold each chosen value, and the avatar URL must name a
        // file the server stored.
        info.findViewById(R.id.info_edit_confirm_button).performClick();
        AppTestSupport.waitFor(login::isFinishing);
        assertTrue(info.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, u.finishStatus);
        assertEquals(1, u.gender);
        assertEquals(name.getText().toString(), u.nickname);
        assertEquals(cityName, u.city);
        assertEquals("1995-5-5", u.birthday);
        assertEquals(referee.myInviteCode, u.inviteCode);
        assertEquals(photoUrl(info), u.avatar);
        assertNotNull(State.file(u.avatar));
    }

    private static void type(Activity activity, int id, String text) {
        ((CaiEditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search: returns root when it is of the type, otherwise the first match among its
     * descendants in child order, or null when there is none; the test uses it to find the
     * ListView and the dialog's DatePicker.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The uploaded avatar's URL the screen keeps for the profile (set when the upload answers). */
    private static String photoUrl(InfoEditActivity info) {
        // Reads the private mPhotoUrl field by reflection. The waits above rely on it staying null
        // until the upload answers, and a missing field fails the test with an AssertionError.
        try {
            java.lang.reflect.Field f = InfoEditActivity.class.getDeclaredField("mPhotoUrl");
            f.setAccessible(true);
            return (String) f.get(info);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
