/*
 * Runs the identity checks of a signed-in user under Robolectric: the selfie flow through the
 * camera and crop screens to upload and review, the real-name check, and the checklist for
 * becoming an anchor. VerifyHandlers.audit decides a review directly on the server, and the tests
 * then rebuild screens to see the outcome. takeAndCrop runs the camera and crop screens by hand
 * and returns what the camera screen would return. photo gives the saved shot real pixels.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.common.media.picker.activity.CropImageActivity;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.camera2.GirlCameraTakePicActivity;
import com.live.storage.StorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.User;
import standin.server.handlers.VerifyHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.next;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.toast;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verification: the selfie check, the real-name check and the older become-anchor checklist. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    /**
     * The server record for the signed-in user; the tests read isAnchor and realNameStatus from
     * it.
     */
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        // Gender is set before sign-in so that the signed-in account carries it.
        me.gender = 1;
        AppTestSupport.signIn(me);
        // The camera and storage permissions are granted once, so no test meets a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void selfieIsTakenUploadedAndReviewed() throws Exception {
        PreSelfieActivity pre = Robolectric.buildActivity(PreSelfieActivity.class).setup().get();
        Button go = pre.findViewById(R.id.verify_photo_go);
        go.performClick();
        // Taken off the queue, not peeked, because the camera screen is run separately by
        // takeAndCrop rather than through next.
        Intent camera = shadowOf(pre).getNextStartedActivityForResult().intent;
        assertEquals(GirlCameraTakePicActivity.class.getName(), camera.getComponent().getClassName());
        // Handing the camera result back makes the selfie screen open the check screen for a
        // result.
        shadowOf(pre).receiveResult(camera, Activity.RESULT_OK, takeAndCrop(camera));
        // This intent is kept so the check screen's result can be returned to the selfie screen
        // once the upload has finished.
        Intent check = shadowOf(pre).peekNextStartedActivityForResult().intent;
        ProSelfieActivity pro = next(pre, ProSelfieActivity.class);
        pro.findViewById(R.id.verify_photo_upload).performClick();
        waitFor(pro::isFinishing);
        shadowOf(pre).receiveResult(check, Activity.RESULT_OK, null);
        assertEquals("上传完成，请耐心等待审核结果", toast());

        // A rejection with a reason: a newly built selfie screen shows that reason and disables
        // the capture button.
        VerifyHandlers.audit(me, false, "照片模糊，请重新拍摄");
        PreSelfieActivity again = Robolectric.buildActivity(PreSelfieActivity.class).setup().get();
        waitFor(() -> "照片模糊，请重新拍摄".contentEquals(((TextView) again.findViewById(R.id.verify_abnormal_status)).getText()));
        assertFalse(again.findViewById(R.id.verify_photo_go).isEnabled());
        // Approval marks the user as an anchor on the server.
        VerifyHandlers.audit(me, true, "");
        assertEquals(1, me.isAnchor);
    }

    @Test
    public void realNameNeedsAValidIdNumber() {
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        ((EditText) realName.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) realName.findViewById(R.id.ed_id_num)).setText("110101199003070000");
        // The first ID number is rejected with an error toast; only the second one finishes the
        // screen.
        realName.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "姓名或身份证号不正确".equals(toast()));
        ((EditText) realName.findViewById(R.id.ed_id_num)).setText("11010119900307803X");
        realName.findViewById(R.id.tv_commit).performClick();
        waitFor(realName::isFinishing);
        assertEquals("实名认证成功", toast());
        assertEquals(1, me.realNameStatus);
        // The status must change in three places: the server record, the user info held in memory,
        // and the LoginBean stored on the device.
        assertEquals(1, UserManager.getUserInfo().getReal_name_status());
        assertEquals(1, StorageManager.getInstance(realName).getBean("loginBean", LoginBean.class)
                .getUserinfo().getReal_name_status());
    }

    @Test
    public void anchorChecklistTicksOffContractAndSkill() {
        BeAnchorActivity checklist = Robolectric.buildActivity(BeAnchorActivity.class).setup().get();
        // The contract is agreed first and the skill added second, each on its own screen.
        checklist.findViewById(R.id.be_anchor_button_contract).performClick();
        ContractActivity contract = next(checklist, ContractActivity.class);
        contract.findViewById(R.id.anchor_contract_agree_button).performClick();
        waitFor(contract::isFinishing);
        checklist.findViewById(R.id.be_anchor_button_skill).performClick();
        AddSkillActivity skills = next(checklist, AddSkillActivity.class);
        // The skill list loads asynchronously; the row is clicked through the label's parent view.
        waitFor(() -> withText(skills.getWindow().getDecorView(), "唱歌") != null);
        ((View) withText(skills.getWindow().getDecorView(), "唱歌").getParent()).performClick();
        skills.findViewById(R.id.add_skill_select_button).performClick();
        waitFor(skills::isFinishing);
        assertEquals("技能添加成功", toast());

        BeAnchorActivity after = Robolectric.buildActivity(BeAnchorActivity.class).setup().get();
        waitFor(() -> "已完成".contentEquals(((Button) after.findViewById(R.id.be_anchor_button_skill)).getText()));
        assertEquals("已完成", ((Button) after.findViewById(R.id.be_anchor_button_contract)).getText().toString());
        // With both items done, the confirm button stays disabled until the server approves.
        assertFalse(after.findViewById(R.id.be_anchor_button_confirm).isEnabled());
        // After approval, a newly built checklist shows on its confirm button that the user is
        // already an anchor.
        VerifyHandlers.audit(me, true, "");
        BeAnchorActivity done = Robolectric.buildActivity(BeAnchorActivity.class).setup().get();
        waitFor(() -> "你已经是主播".contentEquals(((Button) done.findViewById(R.id.be_anchor_button_confirm)).getText()));
    }

    /** The front camera takes the picture, the crop screen confirms it; answers what the camera screen returns. */
    private static Intent takeAndCrop(Intent camera) throws Exception {
        // A front-facing camera is registered at index 0 so that the camera screen finds a camera
        // to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        GirlCameraTakePicActivity shot = Robolectric.buildActivity(GirlCameraTakePicActivity.class, camera).setup().get();
        SurfaceView surface = shot.findViewById(R.id.surfaceView);
        // The shadow surface never creates a surface by itself, so surfaceCreated is called on
        // every registered callback to let the camera screen start.
        for (SurfaceHolder.Callback c : ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        shot.findViewById(R.id.btnTakePic).performClick();
        // The picture is taken asynchronously; the crop screen is started for a result once it is
        // saved.
        waitFor(() -> shadowOf(shot).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(shot).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        photo(new File(crop.getData().getPath())); // the host's camera gives no pixels: the saved shot gets some
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        withText(cropper.getWindow().getDecorView(), "确定").performClick();
        // The cropper's result code and intent are passed back to the camera screen, which
        // finishes with the photo path in "path".
        shadowOf(shot).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(shot.isFinishing());
        assertEquals(crop.getData().getPath(), shadowOf(shot).getResultIntent().getStringExtra("path"));
        return shadowOf(shot).getResultIntent();
    }

    /**
     * Writes an 8x8 PNG so the crop screen has an image it can decode.
     */
    private static void photo(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
