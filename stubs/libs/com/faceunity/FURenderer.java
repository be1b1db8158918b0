// Stand-in for FaceUnity's FURenderer (com.faceunity): no beauty engine here, so every frame
// passes through unchanged and the beauty settings have no effect.
package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Effect;
import com.faceunity.entity.Filter;

/**
 * Does no face tracking or beauty rendering: the builder ignores every option and listener, so fps
 * and tracking callbacks never arrive, and every beauty, filter and effect setter does nothing.
 */
public class FURenderer {

    public interface OnFUDebugListener {
        void onFpsChange(double fps, double renderTime);
    }

    public interface OnTrackingStatusChangedListener {
        void onTrackingStatusChanged(int status);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder maxFaces(int maxFaces) {
            return this;
        }

        public Builder createEGLContext(boolean createEGLContext) {
            return this;
        }

        public Builder needReadBackImage(boolean needReadBackImage) {
            return this;
        }

        public Builder setOnFUDebugListener(OnFUDebugListener listener) {
            return this;
        }

        public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener listener) {
            return this;
        }

        public Builder inputTextureType(int inputTextureType) {
            return this;
        }

        public FURenderer build() {
            return new FURenderer();
        }
    }

    private FURenderer() {
    }

    public void onSurfaceCreated() {
    }

    /** Copies the camera frame into the output buffer and returns the input texture. */
    public int onDrawFrame(byte[] img, int tex, int w, int h, byte[] readBackImg, int readBackW, int readBackH) {
        if (img != null && readBackImg != null) {
            System.arraycopy(img, 0, readBackImg, 0, Math.min(img.length, readBackImg.length));
        }
        return tex;
    }

    public void onSurfaceDestroyed() {
    }

    public void onCameraChange(int currentCameraType, int inputImageOrientation) {
    }

    public void onSkinDetectSelected(float isOpen) {
    }

    public void onHeavyBlurSelected(float isOpen) {
    }

    public void onBlurLevelSelected(float level) {
    }

    public void onColorLevelSelected(float level) {
    }

    public void onRedLevelSelected(float level) {
    }

    public void onEyeBrightSelected(float level) {
    }

    public void onToothWhitenSelected(float level) {
    }

    public void onFaceShapeSelected(float faceShape) {
    }

    public void onEyeEnlargeSelected(float level) {
    }

    public void onCheekThinningSelected(float level) {
    }

    public void onIntensityChinSelected(float level) {
    }

    public void onIntensityForeheadSelected(float level) {
    }

    public void onIntensityNoseSelected(float level) {
    }

    public void onIntensityMouthSelected(float level) {
    }

    public void onFilterLevelSelected(float level) {
    }

    public void onFilterNameSelected(Filter filter) {
    }

    public void setDefaultEffect(Effect effect) {
    }

    public void setNeedFaceBeauty(boolean needFaceBeauty) {
    }
}
