/*
 * Drives one camera into a GLSurfaceView and lets a listener process each frame before it is
 * drawn. openCamera sets up the camera and its NV21 buffers, and onPreviewFrame keeps the latest
 * buffer and asks for a redraw. The preview starts only in startPreview, once both the camera and
 * the SurfaceTexture exist. startPreview is called on the GL thread both after opening and in
 * onSurfaceCreated, so either order works. onDrawFrame latches the camera image, hands it to the
 * listener and draws the texture id the listener returns.
 */
package com.cyvivex.hancciar.agora;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the camera for a GLSurfaceView: each preview frame (NV21 bytes and the camera texture) is
 * handed to the listener, which runs it through the beauty renderer and on to the video consumer,
 * and the texture the listener returns is drawn on the surface. The front camera is used first.
 */
public class CameraRenderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {

    /**
     * All callbacks run on the GL thread except onCameraChange, which runs on the thread that
     * called onCreate or changeCamera.
     */
    public interface OnRendererStatusListener {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        /**
         * Receives the latest NV21 frame, the camera's external texture, the preview size, the
         * SurfaceTexture transform and its timestamp. It must return the texture to show: either
         * cameraTextureId itself or a GL_TEXTURE_2D id.
         */
        int onDrawFrame(byte[] cameraNv21Byte, int cameraTextureId, int cameraWidth, int cameraHeight, float[] mtx, long timeStamp);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onSurfaceDestroy();

        void onCameraChange(int currentCameraType, int cameraOrientation);
    }

    /**
     * The preferred preview size is used only if the camera lists exactly 1280x720; otherwise the
     * camera's current size stays.
     */
    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 720;
    /**
     * Shared vertex shader: positions pass through unchanged and texture coordinates go through
     * uMtx, the SurfaceTexture transform.
     */
    private static final String VERTEX = "uniform mat4 uMtx;attribute vec4 aPos;attribute vec4 aTex;varying vec2 vTex;"
            + "void main(){gl_Position=aPos;vTex=(uMtx*aTex).xy;}";
    /**
     * %s becomes samplerExternalOES or sampler2D, giving one fragment shader per texture kind.
     */
    private static final String FRAGMENT = "precision mediump float;varying vec2 vTex;uniform %s sTex;"
            + "void main(){gl_FragColor=texture2D(sTex,vTex);}";

    private final GLSurfaceView mGLSurfaceView;
    private final OnRendererStatusListener mListener;
    private final float[] mMtx = new float[16];
    /**
     * Full-screen quad in triangle-strip order: bottom-left, bottom-right, top-left, top-right;
     * mTex matches it vertex by vertex.
     */
    private final FloatBuffer mPos = buffer(-1, -1, 1, -1, -1, 1, 1, 1);
    private final FloatBuffer mTex = buffer(0, 0, 1, 0, 0, 1, 1, 1);
    private int mCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mCameraOrientation;
    private Camera mCamera;
    private int mPreviewWidth = PREVIEW_WIDTH;
    private int mPreviewHeight = PREVIEW_HEIGHT;
    /**
     * Set by the preview callback and by releaseCamera, and read on the GL thread; it is volatile
     * so the draw sees the latest array.
     */
    private volatile byte[] mCameraNv21Byte;
    private int mCameraTextureId;
    private SurfaceTexture mSurfaceTexture;
    private int mOesProgram;
    private int m2dProgram;

    public CameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        mGLSurfaceView = glSurfaceView;
        mListener = listener;
    }

    public void onCreate() {
        openCamera();
    }

    public void onResume() {
        mGLSurfaceView.onResume();
    }

    /**
     * Frees the GL side on the GL thread (the listener hears onSurfaceDestroy) and pauses the view.
     */
    public void onPause() {
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                }
                GLES20.glDeleteTextures(1, new int[]{mCameraTextureId}, 0);
                GLES20.glDeleteProgram(mOesProgram);
                GLES20.glDeleteProgram(m2dProgram);
                mListener.onSurfaceDestroy();
            }
        });
        mGLSurfaceView.onPause();
    }

    public void onDestroy() {
        releaseCamera();
    }

    /**
     * If no camera has the new facing, mCamera stays null and the view only draws a cleared
     * screen.
     */
    public void changeCamera() {
        releaseCamera();
        mCameraType = mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera();
    }

    /**
     * Stops at the first camera whose facing matches mCameraType. If none matches, or Camera.open
     * throws, it returns with mCamera null and the listener is not told.
     */
    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != mCameraType) continue;
            try {
                mCamera = Camera.open(id);
            } catch (RuntimeException e) {
                return;
            }
            mCameraOrientation = info.orientation;
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
                if (s.width == PREVIEW_WIDTH && s.height == PREVIEW_HEIGHT) size = s;
            }
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
            mCamera.setParameters(parameters);
            // NV21 takes 12 bits per pixel, so each buffer is width*height*3/2 bytes, e.g.
            // 1280*720*3/2 = 1,382,400. Three buffers let the camera fill one while another is
            // held.
            for (int i = 0; i < 3; i++) {
                mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
            }
            mCamera.setPreviewCallbackWithBuffer(this);
            // Queued to the GL thread, where mSurfaceTexture is set. If the surface is not created
            // yet, this does nothing and onSurfaceCreated starts the preview instead.
            mGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    startPreview();
                }
            });
            mListener.onCameraChange(mCameraType, mCameraOrientation);
            return;
        }
    }

    /**
     * Synchronized with releaseCamera so that a camera is not released while it is being attached.
     */
    private synchronized void startPreview() {
        if (mCamera == null || mSurfaceTexture == null) return;
        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Dropping the frame makes onDrawFrame skip the listener until the next camera delivers
        // one.
        mCameraNv21Byte = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only the reference is kept; the same array goes straight back to the camera's queue, so
        // no buffer is allocated per frame.
        mCameraNv21Byte = data;
        camera.addCallbackBuffer(data);
        mGLSurfaceView.requestRender();
    }

    /**
     * Builds the external texture, the SurfaceTexture around it and both programs. It then starts
     * the preview if the camera is already open, and only after that tells the listener.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mCameraTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mCameraTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        mSurfaceTexture = new SurfaceTexture(mCameraTextureId);
        // The #extension line has to come before all other fragment source, so it is prepended to
        // the formatted shader.
        mOesProgram = program("#extension GL_OES_EGL_image_external : require\n" + String.format(FRAGMENT, "samplerExternalOES"));
        m2dProgram = program(String.format(FRAGMENT, "sampler2D"));
        startPreview();
        mListener.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mListener.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The volatile field is read once so that the null check and the listener see the same
        // array.
        byte[] frame = mCameraNv21Byte;
        if (frame == null || mSurfaceTexture == null) return;
        // Latches the newest camera image into mCameraTextureId; the transform must be read after
        // this call to match it.
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mMtx);
        int texture = mListener.onDrawFrame(frame, mCameraTextureId, mPreviewWidth, mPreviewHeight, mMtx, mSurfaceTexture.getTimestamp());
        // If the listener returns the camera texture, the OES program samples it; any other id is
        // bound as a 2D texture.
        boolean oes = texture == mCameraTextureId;
        int program = oes ? mOesProgram : m2dProgram;
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, texture);
        // The camera transform is applied to whichever texture is drawn.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMtx"), 1, false, mMtx, 0);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, mPos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 0, mTex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static int program(String fragment) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer buffer(float... values) {
        // Vertex data is kept in a direct buffer in native byte order. It takes 4 bytes per float,
        // so 8 values take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding to 0 makes GL read from the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
