package com.cyvivex.hancciar.utils.camera2

import android.app.Activity
import android.graphics.RectF
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * Shows the front camera in a SurfaceView and takes pictures. mDisplayOrientation is how far
 * (degrees) a taken picture must be turned to stand upright on the screen as it is held.
 */
class CameraHelper(private val activity: Activity, surfaceView: SurfaceView) : SurfaceHolder.Callback {

    interface CallBack {
        fun onTakePic(data: ByteArray?)
        fun onFaceDetect(faces: ArrayList<RectF>)
        fun onPreviewFrame(data: ByteArray?)
    }

    private var mCamera: Camera? = null
    private val mHolder: SurfaceHolder = surfaceView.holder
    private var mCallBack: CallBack? = null
    var mDisplayOrientation = 0

    init {
        mHolder.addCallback(this)
    }

    fun addCallBack(callBack: CallBack) {
        mCallBack = callBack
    }

    /**
     * The preview stops while the picture is taken and starts again after it.
     */
    fun takePic() {
        val camera = mCamera ?: return
        try {
            camera.takePicture(null, null) { data, cam ->
                cam.startPreview()
                mCallBack?.onTakePic(data)
            }
        } catch (e: RuntimeException) {
        }
    }

    fun releaseCamera() {
        mCamera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        mCamera = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (mCamera == null) openCamera()
        mCamera?.let {
            it.setPreviewDisplay(holder)
            it.startPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    private fun openCamera() {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) continue
            val camera = try {
                Camera.open(id)
            } catch (e: RuntimeException) {
                return
            }
            val degrees = when (activity.windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }
            // The front camera's preview is mirrored, its pictures are not.
            camera.setDisplayOrientation((360 - (info.orientation + degrees) % 360) % 360)
            mDisplayOrientation = (info.orientation + degrees) % 360
            camera.setPreviewCallback { data, _ -> mCallBack?.onPreviewFrame(data) }
            mCamera = camera
            return
        }
    }
}
