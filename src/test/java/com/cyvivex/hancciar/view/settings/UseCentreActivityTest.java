/*
 * Exercises the help centre of a signed-in user under Robolectric: the phone-brand list that opens
 * a long picture, saving a QR code to the gallery, and the guide page chosen by the signed-in
 * user's gender and type. setUp starts the server and signs in a new user before UseCentreActivity
 * is built. guide() is shared by the guide test and reads the URL handed to the web view screen.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.User;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.next;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.toast;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The help centre: the phone-brand guides with their long pictures and the guide pages for each kind of user. */
@RunWith(RobolectricTestRunner.class)
public class UseCentreActivityTest {
    private UseCentreActivity help;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        User me = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(me);
        // Built after sign-in so the help screen starts with a signed-in account.
        help = Robolectric.buildActivity(UseCentreActivity.class).setup().get();
    }

    @Test
    public void brandGuideOpensItsLongPicture() {
        help.findViewById(R.id.rl_use).performClick();
        PhoneUseActivity brands = next(help, PhoneUseActivity.class);
        // The brand list loads asynchronously, so the test waits until the brand's row exists.
        waitFor(() -> withText(brands.getWindow().getDecorView(), "小米") != null);
        ((View) withText(brands.getWindow().getDecorView(), "小米").getParent()).findViewById(R.id.sv_phone_image).performClick();
        // Peeked so the intent stays queued for next, which then opens the picture screen.
        Intent open = shadowOf(brands).peekNextStartedActivity();
        assertEquals(ConstUrl.IMAGE_URL + "brand/xiaomi_guide.png", open.getStringExtra("url"));
        LongImageActivity picture = next(brands, LongImageActivity.class);
        // Passes once the picture has been decoded and set on the ImageView as a BitmapDrawable.
        waitFor(() -> ((ImageView) picture.findViewById(R.id.iv_big)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Native graphics mode gives bitmaps real pixels, which saving the QR image needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void copyBoardSavesTheQrCodeToTheGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The image to save reaches the screen through the "imageUrl" extra.
        CopyBoardActivity board = Robolectric.buildActivity(CopyBoardActivity.class,
                new Intent().putExtra("imageUrl", ConstUrl.IMAGE_URL + "qrcode/1.png")).setup().get();
        board.findViewById(R.id.copy_board_download).performClick();
        waitFor(() -> toast() != null);
        assertEquals("二维码保存成功", toast());
    }

    @Test
    public void guidePageFollowsTheSignedInUser() {
        // The default user made by newUser is given the boy guide URL.
        assertEquals(ConstUrl.HELP_URL_BOY, guide());
        User woman = AppTestSupport.newUser("secret1");
        // Setting gender to 1 and signing in again switches the guide to the girl URL.
        woman.gender = 1;
        AppTestSupport.signIn(woman);
        assertEquals(ConstUrl.HELP_URL_GIRL, guide());
        // The type is set to 2 in the login JSON and applied straight to BaseApplication with no
        // server round trip; type 2 selects the special guide.
        JsonObject reviewer = woman.login();
        reviewer.getAsJsonObject("userinfo").addProperty("type", 2);
        BaseApplication.getInstance().setUserInfo(new Gson().fromJson(reviewer, LoginBean.class).getUserinfo());
        assertEquals(ConstUrl.HELP_URL_SPECIAL, guide());
    }

    /**
     * Each call opens a fresh BaseWebViewActivity and returns the "ClickUrl" extra it was started
     * with.
     */
    private String guide() {
        help.findViewById(R.id.rl_guide).performClick();
        return next(help, BaseWebViewActivity.class).getIntent().getStringExtra("ClickUrl");
    }
}
