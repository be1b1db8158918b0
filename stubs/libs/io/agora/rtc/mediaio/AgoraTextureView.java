// Stand-in for Agora RTC's AgoraTextureView (io.agora.rtc.mediaio): a TextureView that serves
// as a remote video renderer; with no media it shows nothing.
package io.agora.rtc.mediaio;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.TextureView;

import io.agora.rtc.gl.EglBase;

public class AgoraTextureView extends TextureView implements IVideoSink {
    public AgoraTextureView(Context context) {
        super(context);
    }

    public AgoraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No frames arrive, so the EGL context and frame format need not be kept. */
    public void init(EglBase.Context sharedContext) {
    }

    public void setBufferType(MediaIO.BufferType bufferType) {
    }

    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
    }

    /** What the view shows with no media: a blank frame of its size (null before it is laid out). */
    @Override
    public Bitmap getBitmap() {
        return getWidth() > 0 && getHeight() > 0 ? Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888) : null;
    }
}
