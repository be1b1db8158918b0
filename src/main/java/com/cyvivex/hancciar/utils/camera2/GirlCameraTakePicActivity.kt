/*
 * Runs a full-screen camera screen that takes a picture, saves it and sends it on to cropping,
 * then returns the saved path to the caller. CameraHelper draws the preview on the surface view
 * and hands the captured bytes to save() through its callback. save() writes them with
 * BitmapUtils, rotated by the helper's display orientation, and opens CropImageActivity with
 * request code 100. onActivityResult matches that code and returns the path stored in _savedPath
 * as the "path" extra. The camera is released in onDestroy.
 */
package com.cyvivex.hancciar.utils.camera2

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.WindowManager
import com.live.uikit.toast.MaleToast
import com.cyvivex.hancciar.databinding.ActivityCamera2Binding
import com.cyvivex.hancciar.im.uikit.common.media.picker.activity.CropImageActivity
import com.cyvivex.hancciar.view.base.BaseActivity

class GirlCameraTakePicActivity : BaseActivity() {

    lateinit var binding: ActivityCamera2Binding

    private lateinit var mCameraHelper: CameraHelper

    /**
     * Set on the UI thread just before cropping starts, so onActivityResult can return it; it
     * stays null until a save succeeds.
     */
    private var _savedPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCamera2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultTitle()
        hideTitleBar()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val self = this
        // The helper must exist before the button listeners run, since both the shutter tap and
        // onDestroy use it.
        mCameraHelper = CameraHelper(self, binding.surfaceView)
        mCameraHelper.addCallBack(object : CameraHelper.CallBack {
            override fun onTakePic(data: ByteArray?) {
                save(data!!)
            }

            override fun onFaceDetect(faces: ArrayList<RectF>) {
            }

            override fun onPreviewFrame(data: ByteArray?) {
            }
        })
        binding.btnTakePic.setOnClickListener {
            mCameraHelper.takePic()
        }
        binding.cancelBtn.setOnClickListener { finish() }
    }

    private fun save(byteArray: ByteArray) {
        // Both callbacks switch to runOnUiThread before touching the activity or showing UI.
        BitmapUtils.savePic(
            byte = byteArray,
            dirName = "camera2",
            rotation = mCameraHelper.mDisplayOrientation,
            func = { savePath, _ ->
                runOnUiThread {
                    _savedPath = savePath
                    // Crop the saved picture; the result comes back in onActivityResult with request code 100
                    CropImageActivity.startForFile(
                        this@GirlCameraTakePicActivity,
                        savePath,
                        resources.displayMetrics.widthPixels,
                        resources.displayMetrics.widthPixels,
                        savePath,
                        100
                    )

                }
            }, errorFunc = {
                runOnUiThread {
                    // Shown only when BitmapUtils reports a save error; the screen stays open so
                    // the user can try again.
                    MaleToast.showMessage(this, "拍照失败")
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled crop or any other request code leaves this screen open and sets no result.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent().apply { putExtra("path", _savedPath) })
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the camera when the activity is destroyed; mCameraHelper is always set in
        // onCreate, so the lateinit access here is valid.
        mCameraHelper.releaseCamera()
    }
}
