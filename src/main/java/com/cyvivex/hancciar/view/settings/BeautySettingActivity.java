/*
 * Runs a full-screen camera preview where the user tunes face-beauty parameters and a filter, then
 * keeps or discards them. Once camera permission is granted, initUIAndEvent builds an FURenderer
 * and a CameraRenderer on a GLSurfaceView. It loads the stored values from BeautySPUtils into the
 * static fields of BeautyParameterModel and pushes each one into the renderer. Those static fields
 * are the live working state: the panel, the two toggle icons and the recover action all rewrite
 * and re-push them, and setBeauty copies them back to storage. Cancel and back compare live fields
 * with storage and ask whether to save only when something differs.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.faceunity.FURenderer;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.live.device.DeviceManager;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.agora.CameraRenderer;
import com.cyvivex.hancciar.agora.ui.BeautyControlView;
import com.cyvivex.hancciar.agora.ui.entity.BeautyParameterModel;
import com.cyvivex.hancciar.agora.ui.entity.FilterEnum;
import com.cyvivex.hancciar.utils.BeautySPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.main.dialog.PermissionDialog;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.mediaio.TextureSource;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Activity that owns the preview pipeline and the save-or-discard flow; every clickable view
 * shares one onClick that dispatches by comparing the clicked view against each field.
 */
public class BeautySettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the beauty panel; it is shown by the show button and hidden by taps on the preview, by
     * either toggle, by recover and by the back key.
     */
    private LinearLayout mLlBeautyContainer;
    private ImageView mIvBeautyShow;
    private TextView mTvCancel;
    private TextView mTvRecover;
    private ImageView mIvBeautyOff;
    private ImageView mIvBeautyOpen;
    private ImageView mIvBeautySave;
    private ImageView mIvBeautySwitch;

    /**
     * Inflated on first use by addBeautyPanel and reused afterwards, so null means the panel has
     * never been opened.
     */
    private View mLayoutFuBeauty;
    private BeautyControlView mMBeautyControl;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private BaseMessageDialog mMessageDialog;
    /**
     * True while beauty is switched off and the live parameters are zeroed; it starts from the
     * stored isClose flag, is flipped by the two toggle icons, and decides what setBeauty writes.
     */
    private boolean isClose;

    private GLSurfaceView mGLSurfaceViewLocal;
    private FrameLayout mLocalViewContainer;
    /**
     * Only assigned by setRtcVideos.
     */
    private IVideoSource mSource;
    private CameraRenderer mGLRenderer;
    /**
     * Set when a MyTextureSource capturer opens; onDrawFrame sends processed frames to it from the
     * GL thread.
     */
    private IVideoFrameConsumer mIVideoFrameConsumer;
    private FURenderer mFURenderer;
    /**
     * Gate for sending frames: true between capturer start and stop or close, so frames drawn
     * outside that window only reach the preview.
     */
    private boolean mVideoFrameConsumerReady;
    /**
     * Last orientation reported through onCameraChange, attached to every frame sent to the
     * consumer.
     */
    private int mCameraOrientation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // Keeps the screen awake and hides the status bar for the full-screen preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_beauty_setting);
        
        hideTitleBar();

        mLlBeautyContainer = findViewById(R.id.ll_beauty_container);
        mIvBeautyShow = findViewById(R.id.iv_beauty_show);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvRecover = findViewById(R.id.tv_recover);
        mIvBeautyOff = findViewById(R.id.iv_beauty_off);
        mIvBeautyOpen = findViewById(R.id.iv_beauty_open);
        mIvBeautySave = findViewById(R.id.iv_beauty_save);
        mIvBeautySwitch = findViewById(R.id.iv_beauty_switch);
        mLocalViewContainer = findViewById(R.id.local_video_view_container);
        // All these views route to the single onClick below.
        mIvBeautyShow.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvRecover.setOnClickListener(this);
        mIvBeautyOff.setOnClickListener(this);
        mIvBeautyOpen.setOnClickListener(this);
        mIvBeautySave.setOnClickListener(this);
        mIvBeautySwitch.setOnClickListener(this);
        mLocalViewContainer.setOnClickListener(this);

        BaseApplication.getInstance().initWorkerThread();
        //初始化相机权限判断弹窗
        PermissionDialog mPermissionDialog = new PermissionDialog(BeautySettingActivity.this, new String[]{Manifest.permission.CAMERA});
        // The explanatory dialog is shown before the system request and stays up until one of the
        // callbacks dismisses it.
        mPermissionDialog.show();
        //请求相机权限
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only a full grant builds the preview; with a partial grant the dialog
                        // stays open and initUIAndEvent is not run.
                        if (all) {
                            mPermissionDialog.dismiss();
                            initUIAndEvent();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // On denial the page stays open without a preview, except that it closes
                        // itself when the market string reported by DeviceManager equals one
                        // specific value; the null check covers devices that report none.
                        mPermissionDialog.dismiss();
                        String market = DeviceManager.getInstance().getApplicationMarket();
                        if (market!=null && market.equals("huawei")){
                            finish();
                        }
                    }
                });
    }

    /**
     * Builds the preview pipeline and applies the stored beauty state. It runs only after camera
     * permission is granted, so mFURenderer and mGLRenderer stay null until then, which is why
     * lifecycle methods and click handlers test them for null.
     */
    protected void initUIAndEvent() {
        // Allows up to 4 faces; the FPS and tracking-status listeners are empty, so nothing reacts
        // to those events.
        mFURenderer = new FURenderer.Builder(this)
                .maxFaces(4).createEGLContext(false).needReadBackImage(false).setOnFUDebugListener(new FURenderer.OnFUDebugListener() {
                    @Override
                    public void onFpsChange(double fps, double renderTime) {
                    }
                }).setOnTrackingStatusChangedListener(new FURenderer.OnTrackingStatusChangedListener() {
                    @Override
                    public void onTrackingStatusChanged(int status) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }).inputTextureType(1
        ).build();

        mGLSurfaceViewLocal = new GLSurfaceView(this);
        // GLSurfaceView requires the ES 2.0 client version to be set before setRenderer is called
        // below.
        mGLSurfaceViewLocal.setEGLContextClientVersion(2);
        mGLRenderer = new CameraRenderer(this, mGLSurfaceViewLocal, new CameraRenderer.OnRendererStatusListener() {

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // These callbacks run on the GL thread, so FURenderer's surface setup and teardown
                // happen there.
                mFURenderer.onSurfaceCreated();
            }

            @Override
            public int onDrawFrame(byte[] cameraNV21Byte, int cameraTextureId,
                                   int cameraWidth, int cameraHeight, float[] mtx,
                                   long timeStamp) {
                // A new output buffer the size of the NV21 input is allocated on every frame; it
                // is passed to FURenderer as its byte output argument and is the array later sent
                // to the consumer.
                byte[] bytes = new byte[cameraNV21Byte.length];
                int fuTex = mFURenderer.onDrawFrame(cameraNV21Byte, cameraTextureId, cameraWidth, cameraHeight, bytes, cameraWidth, cameraHeight);

                // Frames are forwarded only once the capturer has started; the timestamp is the
                // wall clock at send time, not the camera's timeStamp argument.
                if (mVideoFrameConsumerReady) {
                    mIVideoFrameConsumer.consumeByteArrayFrame(bytes, MediaIO.PixelFormat.NV21.intValue(), cameraWidth,
                            cameraHeight, mCameraOrientation, System.currentTimeMillis());
                }

                // The texture id produced by FURenderer is handed back to CameraRenderer as this
                // callback's result.
                return fuTex;
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onSurfaceDestroy() {
                // Mirrors onSurfaceCreated so FURenderer's lifetime follows the surface.
                mFURenderer.onSurfaceDestroyed();
            }

            @Override
            public void onCameraChange(int currentCameraType, int cameraOrientation) {
                // The renderer is told about the new camera first, then the orientation is stored
                // for the frames that follow.
                mFURenderer.onCameraChange(currentCameraType, cameraOrientation);
                mCameraOrientation = cameraOrientation;
            }
        });
        mGLSurfaceViewLocal.setRenderer(mGLRenderer);
        // With RENDERMODE_WHEN_DIRTY the surface draws only when something calls requestRender,
        // not continuously.
        mGLSurfaceViewLocal.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // Clears any earlier surface so a repeated run does not stack two previews.
        if (mLocalViewContainer.getChildCount() > 0)
            mLocalViewContainer.removeAllViews();
        mLocalViewContainer.addView(mGLSurfaceViewLocal, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Stored off state: every parameter and the filter level are zeroed and the filter reset
        // to nature_beauty, then each value is pushed to the renderer so the preview starts
        // unbeautified.
        if (BeautySPUtils.getBoolean("isClose")) {
            BeautyParameterModel.sSkinDetect = 0.0f;
            BeautyParameterModel.sHeavyBlur = 0.0f;
            BeautyParameterModel.sHeavyBlurLevel = 0.0f;
            BeautyParameterModel.sBlurLevel = 0.0f;
            BeautyParameterModel.sColorLevel = 0.0f;
            BeautyParameterModel.sRedLevel = 0.0f;
            BeautyParameterModel.sEyeBright = 0.0f;
            BeautyParameterModel.sToothWhiten = 0.0f;
            BeautyParameterModel.sFaceShape = 0.0f;
            BeautyParameterModel.sEyeEnlarging = 0.0f;
            BeautyParameterModel.sEyeEnlargingOld = 0.0f;
            BeautyParameterModel.sCheekThinning = 0.0f;
            BeautyParameterModel.sCheekThinningOld = 0.0f;
            BeautyParameterModel.sIntensityChin = 0.0f;
            BeautyParameterModel.sIntensityForehead = 0.0f;
            BeautyParameterModel.sIntensityNose = 0.0f;
            BeautyParameterModel.sIntensityMouth = 0.0f;
            BeautyParameterModel.sFilterName = FilterEnum.nature_beauty.filter();
            // The per-filter level map is keyed as "FilterLevel_" followed by the filter's name,
            // so this zeroes only the nature_beauty entry.
            if (BeautyParameterModel.sFilterLevel != null) {
                BeautyParameterModel.sFilterLevel.put("FilterLevel_" +
                        BeautyParameterModel.sFilterName.filterName(), 0.0f);
            }
            // The filter name is pushed before its level in every block that applies the model.
            mFURenderer.onSkinDetectSelected(BeautyParameterModel.sSkinDetect);
            mFURenderer.onHeavyBlurSelected(BeautyParameterModel.sHeavyBlur);
            mFURenderer.onBlurLevelSelected(BeautyParameterModel.sBlurLevel);
            mFURenderer.onColorLevelSelected(BeautyParameterModel.sColorLevel);
            mFURenderer.onRedLevelSelected(BeautyParameterModel.sRedLevel);
            mFURenderer.onEyeBrightSelected(BeautyParameterModel.sEyeBright);
            mFURenderer.onToothWhitenSelected(BeautyParameterModel.sToothWhiten);
            mFURenderer.onFaceShapeSelected(BeautyParameterModel.sFaceShape);
            mFURenderer.onEyeEnlargeSelected(BeautyParameterModel.sEyeEnlarging);
            mFURenderer.onCheekThinningSelected(BeautyParameterModel.sCheekThinning);
            mFURenderer.onIntensityChinSelected(BeautyParameterModel.sIntensityChin);
            mFURenderer.onIntensityForeheadSelected(BeautyParameterModel.sIntensityForehead);
            mFURenderer.onIntensityNoseSelected(BeautyParameterModel.sIntensityNose);
            mFURenderer.onIntensityMouthSelected(BeautyParameterModel.sIntensityMouth);
            mFURenderer.onFilterNameSelected(BeautyParameterModel.sFilterName);
            mFURenderer.onFilterLevelSelected(0.0f);

            // The off icon is visible while beauty is off and the open icon while it is on; each
            // branch shows exactly one of the two.
            mIvBeautyOff.setVisibility(View.VISIBLE);
            mIvBeautyOpen.setVisibility(View.GONE);
            isClose = true;
        } else {
            // Maps the stored filter string to a FilterEnum; "origin" selects nature_beauty, and
            // an unlisted string leaves sFilterName at whatever it already held.
            switch (BeautySPUtils.getString("filter")) {
                case "fennen":
                    BeautyParameterModel.sFilterName = FilterEnum.fennen.filter();
                    break;
                case "origin":
                    BeautyParameterModel.sFilterName = FilterEnum.nature_beauty.filter();
                    break;
                case "danya":
                    BeautyParameterModel.sFilterName = FilterEnum.danya.filter();
                    break;
                case "ziran":
                    BeautyParameterModel.sFilterName = FilterEnum.ziran.filter();
                    break;
                case "qingxin":
                    BeautyParameterModel.sFilterName = FilterEnum.qingxin.filter();
                    break;
                case "hongrun":
                    BeautyParameterModel.sFilterName = FilterEnum.hongrun.filter();
                    break;
            }

            // Live values are loaded from storage before being pushed, so the panel and the later
            // cancel comparison start from the saved state.
            BeautyParameterModel.sSkinDetect = BeautySPUtils.getFloat("sSkinDetect");
            BeautyParameterModel.sHeavyBlur = BeautySPUtils.getFloat("sHeavyBlur");
            BeautyParameterModel.sHeavyBlurLevel = BeautySPUtils.getFloat("sHeavyBlurLevel");
            BeautyParameterModel.sBlurLevel = BeautySPUtils.getFloat("sBlurLevel");
            BeautyParameterModel.sColorLevel = BeautySPUtils.getFloat("sColorLevel");
            BeautyParameterModel.sRedLevel = BeautySPUtils.getFloat("sRedLevel");
            BeautyParameterModel.sEyeBright = BeautySPUtils.getFloat("sEyeBright");
            BeautyParameterModel.sToothWhiten = BeautySPUtils.getFloat("sToothWhiten");
            BeautyParameterModel.sFaceShape = BeautySPUtils.getFloat("sFaceShape");
            BeautyParameterModel.sEyeEnlarging = BeautySPUtils.getFloat("sEyeEnlarging");
            BeautyParameterModel.sEyeEnlargingOld = BeautySPUtils.getFloat("sEyeEnlargingOld");
            BeautyParameterModel.sCheekThinning = BeautySPUtils.getFloat("sCheekThinning");
            BeautyParameterModel.sCheekThinningOld = BeautySPUtils.getFloat("sCheekThinningOld");
            BeautyParameterModel.sIntensityChin = BeautySPUtils.getFloat("sIntensityChin");
            BeautyParameterModel.sIntensityForehead = BeautySPUtils.getFloat("sIntensityForehead");
            BeautyParameterModel.sIntensityNose = BeautySPUtils.getFloat("sIntensityNose");
            BeautyParameterModel.sIntensityMouth = BeautySPUtils.getFloat("sIntensityMouth");
            // The single stored filterLevel is attached to the current filter only; entries for
            // other filters keep whatever the map already holds.
            BeautyParameterModel.sFilterLevel.put("FilterLevel_" +
                    BeautyParameterModel.sFilterName.filterName(), BeautySPUtils.getFloat("filterLevel"));

            mFURenderer.onSkinDetectSelected(BeautyParameterModel.sSkinDetect);
            mFURenderer.onHeavyBlurSelected(BeautyParameterModel.sHeavyBlur);
            mFURenderer.onBlurLevelSelected(BeautyParameterModel.sBlurLevel);
            mFURenderer.onColorLevelSelected(BeautyParameterModel.sColorLevel);
            mFURenderer.onRedLevelSelected(BeautyParameterModel.sRedLevel);
            mFURenderer.onEyeBrightSelected(BeautyParameterModel.sEyeBright);
            mFURenderer.onToothWhitenSelected(BeautyParameterModel.sToothWhiten);
            mFURenderer.onFaceShapeSelected(BeautyParameterModel.sFaceShape);
            mFURenderer.onEyeEnlargeSelected(BeautyParameterModel.sEyeEnlarging);
            mFURenderer.onCheekThinningSelected(BeautyParameterModel.sCheekThinning);
            mFURenderer.onIntensityChinSelected(BeautyParameterModel.sIntensityChin);
            mFURenderer.onIntensityForeheadSelected(BeautyParameterModel.sIntensityForehead);
            mFURenderer.onIntensityNoseSelected(BeautyParameterModel.sIntensityNose);
            mFURenderer.onIntensityMouthSelected(BeautyParameterModel.sIntensityMouth);
            mFURenderer.onFilterNameSelected(BeautyParameterModel.sFilterName);
            // The level is taken straight from storage rather than read back from the map.
            mFURenderer.onFilterLevelSelected(BeautySPUtils.getFloat("filterLevel"));

            mIvBeautyOff.setVisibility(View.GONE);
            mIvBeautyOpen.setVisibility(View.VISIBLE);
            isClose = false;
        }

        // Opening and resuming the renderer comes last, after the surface is in the layout and
        // every parameter has been applied.
        if (mGLRenderer != null) {
            mGLRenderer.onCreate();
            mGLRenderer.onResume();
        }
    }

    /**
     * Pairs with onStop: onCreate then onResume here mirror onPause then onDestroy there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Takes the camera back after onStop gave it up.
        if (mGLRenderer != null) {
            mGLRenderer.onCreate();
            mGLRenderer.onResume();
        }
    }

    @Override
    protected void onStop() {
        // Pause precedes destroy, the reverse of the start order.
        super.onStop();
        // Gives up the camera and the GL preview while the page is in the background.
        if (mGLRenderer != null) {
            mGLRenderer.onPause();
            mGLRenderer.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the same release as onStop, under the same null check for the case where permission
        // was never granted.
        if (mGLRenderer != null) {
            mGLRenderer.onPause();
            mGLRenderer.onDestroy();
        }
    }

    /**
     * Single dispatcher for every clickable view, matched by reference against the fields.
     */
    @Override
    public void onClick(View view) {
        if (view == mIvBeautyShow) {
            // While beauty is off the panel is refused with a toast; otherwise it is shown and
            // built or resumed.
            if (isClose) {
                MaleToast.showMessage(this,"请先打开美颜");
            } else {
                mLlBeautyContainer.setVisibility(View.VISIBLE);
                addBeautyPanel();
            }
        } else if (view == mTvCancel) {
            // Filter levels are compared as text: a map entry of 0.4f and a stored 0.4f both
            // become "0.4", while a missing map entry becomes "null" and never matches.
            String temp1 = "" + BeautyParameterModel.sFilterLevel.get("FilterLevel_" +
                    BeautyParameterModel.sFilterName.filterName());
            String temp2 = "" + BeautySPUtils.getFloat("filterLevel");
            // Exact float equality on every stored key plus the filter name and level; any
            // difference, including values zeroed by the off toggle, opens the save prompt instead
            // of closing.
            if ((BeautyParameterModel.sSkinDetect == BeautySPUtils.getFloat("sSkinDetect")) &&
                    (BeautyParameterModel.sHeavyBlur == BeautySPUtils.getFloat("sHeavyBlur")) &&
                    (BeautyParameterModel.sHeavyBlurLevel == BeautySPUtils.getFloat("sHeavyBlurLevel")) &&
                    (BeautyParameterModel.sBlurLevel == BeautySPUtils.getFloat("sBlurLevel")) &&
                    (BeautyParameterModel.sColorLevel == BeautySPUtils.getFloat("sColorLevel")) &&
                    (BeautyParameterModel.sRedLevel == BeautySPUtils.getFloat("sRedLevel")) &&
                    (BeautyParameterModel.sEyeBright == BeautySPUtils.getFloat("sEyeBright")) &&
                    (BeautyParameterModel.sToothWhiten == BeautySPUtils.getFloat("sToothWhiten")) &&
                    (BeautyParameterModel.sFaceShape == BeautySPUtils.getFloat("sFaceShape")) &&
                    (BeautyParameterModel.sEyeEnlarging == BeautySPUtils.getFloat("sEyeEnlarging")) &&
                    (BeautyParameterModel.sEyeEnlargingOld == BeautySPUtils.getFloat("sEyeEnlargingOld")) &&
                    (BeautyParameterModel.sCheekThinning == BeautySPUtils.getFloat("sCheekThinning")) &&
                    (BeautyParameterModel.sCheekThinningOld == BeautySPUtils.getFloat("sCheekThinningOld")) &&
                    (BeautyParameterModel.sIntensityChin == BeautySPUtils.getFloat("sIntensityChin")) &&
                    (BeautyParameterModel.sIntensityForehead == BeautySPUtils.getFloat("sIntensityForehead")) &&
                    (BeautyParameterModel.sIntensityNose == BeautySPUtils.getFloat("sIntensityNose")) &&
                    (BeautyParameterModel.sIntensityMouth == BeautySPUtils.getFloat("sIntensityMouth")) &&
                    (BeautyParameterModel.sFilterName.filterName().equals(BeautySPUtils.getString("filter"))) &&
                    temp1.equals(temp2)) {
                finish();
            } else {
                showLeaveMessage();
            }
        } else if (view == mTvRecover) {
            // Recover hides the panel and writes the defaults to both storage and the live model.
            if (mLlBeautyContainer != null)
                mLlBeautyContainer.setVisibility(View.GONE);
            setBeautyDefault();
        } else if (view == mIvBeautyOff) {
            // Tapping the off icon switches beauty on: it swaps to the open icon, clears isClose
            // and restores every parameter and the filter from storage before pushing them to the
            // renderer.
            mIvBeautyOff.setVisibility(View.GONE);
            mIvBeautyOpen.setVisibility(View.VISIBLE);
            isClose = false;

            if (mLlBeautyContainer != null)
                mLlBeautyContainer.setVisibility(View.GONE);

            // Null until permission is granted, in which case only the icons and flag change.
            if (mFURenderer != null) {
                BeautyParameterModel.sSkinDetect = BeautySPUtils.getFloat("sSkinDetect");
                BeautyParameterModel.sHeavyBlur = BeautySPUtils.getFloat("sHeavyBlur");
                BeautyParameterModel.sHeavyBlurLevel = BeautySPUtils.getFloat("sHeavyBlurLevel");
                BeautyParameterModel.sBlurLevel = BeautySPUtils.getFloat("sBlurLevel");
                BeautyParameterModel.sColorLevel = BeautySPUtils.getFloat("sColorLevel");
                BeautyParameterModel.sRedLevel = BeautySPUtils.getFloat("sRedLevel");
                BeautyParameterModel.sEyeBright = BeautySPUtils.getFloat("sEyeBright");
                BeautyParameterModel.sToothWhiten = BeautySPUtils.getFloat("sToothWhiten");
                BeautyParameterModel.sFaceShape = BeautySPUtils.getFloat("sFaceShape");
                BeautyParameterModel.sEyeEnlarging = BeautySPUtils.getFloat("sEyeEnlarging");
                BeautyParameterModel.sEyeEnlargingOld = BeautySPUtils.getFloat("sEyeEnlargingOld");
                BeautyParameterModel.sCheekThinning = BeautySPUtils.getFloat("sCheekThinning");
                BeautyParameterModel.sCheekThinningOld = BeautySPUtils.getFloat("sCheekThinningOld");
                BeautyParameterModel.sIntensityChin = BeautySPUtils.getFloat("sIntensityChin");
                BeautyParameterModel.sIntensityForehead = BeautySPUtils.getFloat("sIntensityForehead");
                BeautyParameterModel.sIntensityNose = BeautySPUtils.getFloat("sIntensityNose");
                BeautyParameterModel.sIntensityMouth = BeautySPUtils.getFloat("sIntensityMouth");
                // Same string-to-filter mapping as in initUIAndEvent; an unlisted value keeps the
                // current filter.
                switch (BeautySPUtils.getString("filter")) {
                    case "fennen":
                        BeautyParameterModel.sFilterName = FilterEnum.fennen.filter();
                        break;
                    case "origin":
                        BeautyParameterModel.sFilterName = FilterEnum.nature_beauty.filter();
                        break;
                    case "danya":
                        BeautyParameterModel.sFilterName = FilterEnum.danya.filter();
                        break;
                    case "ziran":
                        BeautyParameterModel.sFilterName = FilterEnum.ziran.filter();
                        break;
                    case "qingxin":
                        BeautyParameterModel.sFilterName = FilterEnum.qingxin.filter();
                        break;
                    case "hongrun":
                        BeautyParameterModel.sFilterName = FilterEnum.hongrun.filter();
                        break;
                }
                if (BeautyParameterModel.sFilterLevel != null) {
                    BeautyParameterModel.sFilterLevel.put("FilterLevel_" +
                            BeautyParameterModel.sFilterName.filterName(), BeautySPUtils.getFloat("filterLevel"));
                }
                mFURenderer.onSkinDetectSelected(BeautyParameterModel.sSkinDetect);
                mFURenderer.onHeavyBlurSelected(BeautyParameterModel.sHeavyBlur);
                mFURenderer.onBlurLevelSelected(BeautyParameterModel.sBlurLevel);
                mFURenderer.onColorLevelSelected(BeautyParameterModel.sColorLevel);
                mFURenderer.onRedLevelSelected(BeautyParameterModel.sRedLevel);
                mFURenderer.onEyeBrightSelected(BeautyParameterModel.sEyeBright);
                mFURenderer.onToothWhitenSelected(BeautyParameterModel.sToothWhiten);
                mFURenderer.onFaceShapeSelected(BeautyParameterModel.sFaceShape);
                mFURenderer.onEyeEnlargeSelected(BeautyParameterModel.sEyeEnlarging);
                mFURenderer.onCheekThinningSelected(BeautyParameterModel.sCheekThinning);
                mFURenderer.onIntensityChinSelected(BeautyParameterModel.sIntensityChin);
                mFURenderer.onIntensityForeheadSelected(BeautyParameterModel.sIntensityForehead);
                mFURenderer.onIntensityNoseSelected(BeautyParameterModel.sIntensityNose);
                mFURenderer.onIntensityMouthSelected(BeautyParameterModel.sIntensityMouth);
                mFURenderer.onFilterNameSelected(BeautyParameterModel.sFilterName);
                // Reads the level back from the map entry just written, so the renderer receives
                // the stored filterLevel.
                if (BeautyParameterModel.sFilterLevel != null) {
                    mFURenderer.onFilterLevelSelected(BeautyParameterModel.sFilterLevel.get("FilterLevel_" +
                            BeautyParameterModel.sFilterName.filterName()));
                }
            }
        } else if (view == mIvBeautyOpen) {
            // Tapping the open icon switches beauty off: it shows the off icon, sets isClose and
            // zeroes the parameters in memory only; storage is untouched until setBeauty runs.
            mIvBeautyOff.setVisibility(View.VISIBLE);
            mIvBeautyOpen.setVisibility(View.GONE);
            isClose = true;

            if (mLlBeautyContainer != null)
                mLlBeautyContainer.setVisibility(View.GONE);

            if (mFURenderer != null) {
                BeautyParameterModel.sSkinDetect = 0.0f;
                BeautyParameterModel.sHeavyBlur = 0.0f;
                BeautyParameterModel.sHeavyBlurLevel = 0.0f;
                BeautyParameterModel.sBlurLevel = 0.0f;
                BeautyParameterModel.sColorLevel = 0.0f;
                BeautyParameterModel.sRedLevel = 0.0f;
                BeautyParameterModel.sEyeBright = 0.0f;
                BeautyParameterModel.sToothWhiten = 0.0f;
                BeautyParameterModel.sFaceShape = 0.0f;
                BeautyParameterModel.sEyeEnlarging = 0.0f;
                BeautyParameterModel.sEyeEnlargingOld = 0.0f;
                BeautyParameterModel.sCheekThinning = 0.0f;
                BeautyParameterModel.sCheekThinningOld = 0.0f;
                // Chin and forehead get 0.5 here, whereas the stored off state applied at startup
                // sets them to 0.
                BeautyParameterModel.sIntensityChin = 0.5f;
                BeautyParameterModel.sIntensityForehead = 0.5f;
                BeautyParameterModel.sIntensityNose = 0.0f;
                BeautyParameterModel.sIntensityMouth = 0.0f;
                BeautyParameterModel.sFilterName = FilterEnum.nature_beauty.filter();
                if (BeautyParameterModel.sFilterLevel != null) {
                    BeautyParameterModel.sFilterLevel.put("FilterLevel_" +
                            BeautyParameterModel.sFilterName.filterName(), 0.0f);
                }
                mFURenderer.onSkinDetectSelected(BeautyParameterModel.sSkinDetect);
                mFURenderer.onHeavyBlurSelected(BeautyParameterModel.sHeavyBlur);
                mFURenderer.onBlurLevelSelected(BeautyParameterModel.sBlurLevel);
                mFURenderer.onColorLevelSelected(BeautyParameterModel.sColorLevel);
                mFURenderer.onRedLevelSelected(BeautyParameterModel.sRedLevel);
                mFURenderer.onEyeBrightSelected(BeautyParameterModel.sEyeBright);
                mFURenderer.onToothWhitenSelected(BeautyParameterModel.sToothWhiten);
                mFURenderer.onFaceShapeSelected(BeautyParameterModel.sFaceShape);
                mFURenderer.onEyeEnlargeSelected(BeautyParameterModel.sEyeEnlarging);
                mFURenderer.onCheekThinningSelected(BeautyParameterModel.sCheekThinning);
                mFURenderer.onIntensityChinSelected(BeautyParameterModel.sIntensityChin);
                mFURenderer.onIntensityForeheadSelected(BeautyParameterModel.sIntensityForehead);
                mFURenderer.onIntensityNoseSelected(BeautyParameterModel.sIntensityNose);
                mFURenderer.onIntensityMouthSelected(BeautyParameterModel.sIntensityMouth);
                mFURenderer.onFilterNameSelected(BeautyParameterModel.sFilterName);
                mFURenderer.onFilterLevelSelected(0.0f);
            }
        } else if (view == mIvBeautySave) {
            // Save writes the live state and leaves without any comparison.
            setBeauty();
            finish();
        } else if (view == mIvBeautySwitch) {
            if (mGLRenderer != null) {
                // Does nothing until permission has created the renderer.
                mGLRenderer.changeCamera();
            }
        } else if (view == mLocalViewContainer) {
            // A tap on the preview area only hides the panel.
            if (mLlBeautyContainer != null)
                mLlBeautyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the panel once and registers mFURenderer as its control listener, so panel changes
     * go to the renderer without passing through this activity; the stored filter name and level
     * seed the control.
     */
    private void addBeautyPanel() {
        if (mLayoutFuBeauty == null) {
            mLayoutFuBeauty = LayoutInflater.from(BeautySettingActivity.this).inflate(R.layout.layout_fu_beauty, null);
            mLlBeautyContainer.addView(mLayoutFuBeauty, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMBeautyControl = mLayoutFuBeauty.findViewById(R.id.fu_beauty_control);
            mMBeautyControl.setOnFUControlListener(mFURenderer);
            mMBeautyControl.setFilterLevel(BeautySPUtils.getString("filter"), BeautySPUtils.getFloat("filterLevel"));
            mMBeautyControl.onResume();
        } else {
            // Later openings only resume the existing control.
            if (mMBeautyControl != null)
                mMBeautyControl.onResume();
        }
    }

    /**
     * Positive button saves with setBeauty and closes; negative closes without saving, and the
     * unsaved values stay in the static model until the next load from storage replaces them.
     * Because the dialog is cancelable, dismissing it keeps the page open.
     */
    public void showLeaveMessage() {
        mMessageDialog = new BaseMessageDialog.Builder(this)
                .setMessage("是否保存？")
                .setCancelable(true)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setBeauty();

                        mMessageDialog.dismiss();
                        finish();
                    }
                })
                .setNegative("取消")
                .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMessageDialog.dismiss();
                        finish();
                    }
                }).build();
        mMessageDialog.show();
    }

    /**
     * Creates a 640x480 byte-array texture source with no shared EGL context and NV21 format, the
     * same format used for frames sent to the consumer.
     */
    private void setRtcVideos() {
        mSource = new MyTextureSource(null, 640, 480);
        ((MyTextureSource) mSource).setPixelFormat(MediaIO.PixelFormat.NV21);
    }

    /**
     * Links the capturer lifecycle to this activity's fields: opening stores the consumer, while
     * start and stop or close toggle the flag that onDrawFrame checks.
     */
    private class MyTextureSource extends TextureSource {

        public MyTextureSource(EglBase.Context sharedContext, int width, int height) {
            super(sharedContext, width, height);
        }

        @Override
        protected boolean onCapturerOpened() {
            // mConsumer comes from TextureSource; the consumer it yields is the one onDrawFrame
            // sends frames to.
            mIVideoFrameConsumer = mConsumer.get();
            return true;
        }

        @Override
        protected boolean onCapturerStarted() {
            mVideoFrameConsumerReady = true;
            return true;
        }

        @Override
        protected void onCapturerStopped() {
            mVideoFrameConsumerReady = false;
        }

        @Override
        protected void onCapturerClosed() {
            mVideoFrameConsumerReady = false;
        }

        /**
         * These setters write the base class's protected size and format fields directly.
         */
        public void setWidth(int width) {
            mWidth = width;
        }

        public void setHeight(int height) {
            mHeight = height;
        }

        @Override
        public int getBufferType() {
            // Declares byte-array buffers, consistent with frames being delivered through
            // consumeByteArrayFrame.
            return MediaIO.BufferType.BYTE_ARRAY.intValue();
        }

        /**
         * Stores the format as its int value; setRtcVideos passes NV21.
         */
        public void setPixelFormat(MediaIO.PixelFormat texture2D) {
            mPixelFormat = texture2D.intValue();
        }

    }

    /**
     * Back always returns true, so the system never handles it here. An open panel is hidden
     * first; otherwise the same live-versus-stored comparison as cancel chooses between finishing
     * and the save prompt. If the container is null the key does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLlBeautyContainer != null) {
                if (mLlBeautyContainer.getVisibility() == View.VISIBLE) {
                    mLlBeautyContainer.setVisibility(View.GONE);
                } else {
                    // Same text comparison of filter levels as in the cancel branch.
                    String temp1 = "" + BeautyParameterModel.sFilterLevel.get("FilterLevel_" +
                            BeautyParameterModel.sFilterName.filterName());
                    String temp2 = "" + BeautySPUtils.getFloat("filterLevel");
                    if ((BeautyParameterModel.sSkinDetect == BeautySPUtils.getFloat("sSkinDetect")) &&
                            (BeautyParameterModel.sHeavyBlur == BeautySPUtils.getFloat("sHeavyBlur")) &&
                            (BeautyParameterModel.sHeavyBlurLevel == BeautySPUtils.getFloat("sHeavyBlurLevel")) &&
                            (BeautyParameterModel.sBlurLevel == BeautySPUtils.getFloat("sBlurLevel")) &&
                            (BeautyParameterModel.sColorLevel == BeautySPUtils.getFloat("sColorLevel")) &&
                            (BeautyParameterModel.sRedLevel == BeautySPUtils.getFloat("sRedLevel")) &&
                            (BeautyParameterModel.sEyeBright == BeautySPUtils.getFloat("sEyeBright")) &&
                            (BeautyParameterModel.sToothWhiten == BeautySPUtils.getFloat("sToothWhiten")) &&
                            (BeautyParameterModel.sFaceShape == BeautySPUtils.getFloat("sFaceShape")) &&
                            (BeautyParameterModel.sEyeEnlarging == BeautySPUtils.getFloat("sEyeEnlarging")) &&
                            (BeautyParameterModel.sEyeEnlargingOld == BeautySPUtils.getFloat("sEyeEnlargingOld")) &&
                            (BeautyParameterModel.sCheekThinning == BeautySPUtils.getFloat("sCheekThinning")) &&
                            (BeautyParameterModel.sCheekThinningOld == BeautySPUtils.getFloat("sCheekThinningOld")) &&
                            (BeautyParameterModel.sIntensityChin == BeautySPUtils.getFloat("sIntensityChin")) &&
                            (BeautyParameterModel.sIntensityForehead == BeautySPUtils.getFloat("sIntensityForehead")) &&
                            (BeautyParameterModel.sIntensityNose == BeautySPUtils.getFloat("sIntensityNose")) &&
                            (BeautyParameterModel.sIntensityMouth == BeautySPUtils.getFloat("sIntensityMouth")) &&
                            (BeautyParameterModel.sFilterName.filterName().equals(BeautySPUtils.getString("filter"))) &&
                            temp1.equals(temp2)) {
                        // Unchanged settings close immediately.
                        finish();
                    } else {
                        showLeaveMessage();
                    }
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * While off, only isClose=true is written, so the previously saved parameters survive and the
     * off icon can restore them later. Otherwise every live value and the filter name are saved,
     * isSet becomes true and isClose false.
     */
    private void setBeauty() {
        if (isClose) {
            BeautySPUtils.saveBoolean("isClose", true);
        } else {
            BeautySPUtils.saveFloat("sSkinDetect", BeautyParameterModel.sSkinDetect);
            BeautySPUtils.saveFloat("sHeavyBlur", BeautyParameterModel.sHeavyBlur);
            BeautySPUtils.saveFloat("sHeavyBlurLevel", BeautyParameterModel.sHeavyBlurLevel);
            BeautySPUtils.saveFloat("sBlurLevel", BeautyParameterModel.sBlurLevel);
            BeautySPUtils.saveFloat("sColorLevel", BeautyParameterModel.sColorLevel);
            BeautySPUtils.saveFloat("sRedLevel", BeautyParameterModel.sRedLevel);
            BeautySPUtils.saveFloat("sEyeBright", BeautyParameterModel.sEyeBright);
            BeautySPUtils.saveFloat("sToothWhiten", BeautyParameterModel.sToothWhiten);
            BeautySPUtils.saveFloat("sFaceShape", BeautyParameterModel.sFaceShape);
            BeautySPUtils.saveFloat("sEyeEnlarging", BeautyParameterModel.sEyeEnlarging);
            BeautySPUtils.saveFloat("sEyeEnlargingOld", BeautyParameterModel.sEyeEnlargingOld);
            BeautySPUtils.saveFloat("sCheekThinning", BeautyParameterModel.sCheekThinning);
            BeautySPUtils.saveFloat("sCheekThinningOld", BeautyParameterModel.sCheekThinningOld);
            BeautySPUtils.saveFloat("sIntensityChin", BeautyParameterModel.sIntensityChin);
            BeautySPUtils.saveFloat("sIntensityForehead", BeautyParameterModel.sIntensityForehead);
            BeautySPUtils.saveFloat("sIntensityNose", BeautyParameterModel.sIntensityNose);
            BeautySPUtils.saveFloat("sIntensityMouth", BeautyParameterModel.sIntensityMouth);
            BeautySPUtils.saveString("filter", BeautyParameterModel.sFilterName.filterName());
            // filterLevel is written only when the map has an entry for the current filter, so a
            // missing entry leaves the older stored level in place.
            if (BeautyParameterModel.sFilterLevel != null) {
                String key = "FilterLevel_" + BeautyParameterModel.sFilterName.filterName();
                if (BeautyParameterModel.sFilterLevel.get(key) != null) {
                    // The null check above lets the boxed map value unbox safely into saveFloat.
                    BeautySPUtils.saveFloat("filterLevel", BeautyParameterModel.sFilterLevel.get(key));
                }
            }
            BeautySPUtils.saveBoolean("isSet", true);
            BeautySPUtils.saveBoolean("isClose", false);
        }
    }

    /**
     * Resets to a fixed default set: it turns beauty on if it was off, writes the defaults to
     * storage, then mirrors them into the live model and renderer.
     */
    private void setBeautyDefault() {
        if (isClose) {
            mIvBeautyOff.setVisibility(View.GONE);
            mIvBeautyOpen.setVisibility(View.VISIBLE);
            isClose = false;
        }

        // Defaults include skin detect 1.0, blur 0.4, color 0.8, red 0.9 and the danya filter at
        // level 0.4.
        BeautySPUtils.saveFloat("sSkinDetect", 1.0f);
        BeautySPUtils.saveFloat("sHeavyBlur", 0.0f);
        BeautySPUtils.saveFloat("sHeavyBlurLevel", 0.6f);
        BeautySPUtils.saveFloat("sBlurLevel", 0.4f);
        BeautySPUtils.saveFloat("sColorLevel", 0.8f);
        BeautySPUtils.saveFloat("sRedLevel", 0.9f);
        BeautySPUtils.saveFloat("sEyeBright", 0.2f);
        BeautySPUtils.saveFloat("sToothWhiten", 1.0f);
        BeautySPUtils.saveFloat("sFaceShape", 0.0f);
        BeautySPUtils.saveFloat("sEyeEnlarging", 0.4f);
        BeautySPUtils.saveFloat("sEyeEnlargingOld", 0.9f);
        BeautySPUtils.saveFloat("sCheekThinning", 0.4f);
        BeautySPUtils.saveFloat("sCheekThinningOld", 0.8f);
        BeautySPUtils.saveFloat("sIntensityChin", 0.3f);
        BeautySPUtils.saveFloat("sIntensityForehead", 0.3f);
        BeautySPUtils.saveFloat("sIntensityNose", 0.7f);
        BeautySPUtils.saveFloat("sIntensityMouth", 0.4f);
        BeautySPUtils.saveString("filter", "danya");
        BeautySPUtils.saveFloat("filterLevel", 0.4f);
        // isSet is cleared here, while setBeauty sets it to true.
        BeautySPUtils.saveBoolean("isSet", false);
        BeautySPUtils.saveBoolean("isClose", false);

        // The live model and renderer change only once initUIAndEvent has run; storage is written
        // regardless.
        if (mFURenderer != null) {
            BeautyParameterModel.sSkinDetect = 1.0f;
            BeautyParameterModel.sHeavyBlur = 0.0f;
            BeautyParameterModel.sHeavyBlurLevel = 0.6f;
            BeautyParameterModel.sBlurLevel = 0.4f;
            BeautyParameterModel.sColorLevel = 0.8f;
            BeautyParameterModel.sRedLevel = 0.9f;
            BeautyParameterModel.sEyeBright = 0.2f;
            BeautyParameterModel.sToothWhiten = 1.0f;
            BeautyParameterModel.sFaceShape = 0.0f;
            BeautyParameterModel.sEyeEnlarging = 0.4f;
            BeautyParameterModel.sEyeEnlargingOld = 0.9f;
            BeautyParameterModel.sCheekThinning = 0.4f;
            BeautyParameterModel.sCheekThinningOld = 0.8f;
            BeautyParameterModel.sIntensityChin = 0.3f;
            BeautyParameterModel.sIntensityForehead = 0.3f;
            BeautyParameterModel.sIntensityNose = 0.7f;
            BeautyParameterModel.sIntensityMouth = 0.4f;
            BeautyParameterModel.sFilterName = FilterEnum.danya.filter();
            if (BeautyParameterModel.sFilterLevel != null) {
                BeautyParameterModel.sFilterLevel.put("FilterLevel_" +
                        BeautyParameterModel.sFilterName.filterName(), 0.40f);
            }
            mFURenderer.onSkinDetectSelected(BeautyParameterModel.sSkinDetect);
            mFURenderer.onHeavyBlurSelected(BeautyParameterModel.sHeavyBlur);
            mFURenderer.onBlurLevelSelected(BeautyParameterModel.sBlurLevel);
            mFURenderer.onColorLevelSelected(BeautyParameterModel.sColorLevel);
            mFURenderer.onRedLevelSelected(BeautyParameterModel.sRedLevel);
            mFURenderer.onEyeBrightSelected(BeautyParameterModel.sEyeBright);
            mFURenderer.onToothWhitenSelected(BeautyParameterModel.sToothWhiten);
            mFURenderer.onFaceShapeSelected(BeautyParameterModel.sFaceShape);
            mFURenderer.onEyeEnlargeSelected(BeautyParameterModel.sEyeEnlarging);
            mFURenderer.onCheekThinningSelected(BeautyParameterModel.sCheekThinning);
            mFURenderer.onIntensityChinSelected(BeautyParameterModel.sIntensityChin);
            mFURenderer.onIntensityForeheadSelected(BeautyParameterModel.sIntensityForehead);
            mFURenderer.onIntensityNoseSelected(BeautyParameterModel.sIntensityNose);
            mFURenderer.onIntensityMouthSelected(BeautyParameterModel.sIntensityMouth);
            mFURenderer.onFilterNameSelected(BeautyParameterModel.sFilterName);
            // The same 0.40 literal is written to the map, to storage and to the renderer.
            mFURenderer.onFilterLevelSelected(0.40f);
        }
    }
}
