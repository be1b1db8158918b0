// Stand-in for Agora RTC's TextureSource (io.agora.rtc.mediaio): a video source base class that
// keeps the engine's consumer and maps the engine's calls onto the capturer hooks.
package io.agora.rtc.mediaio;

import io.agora.rtc.gl.EglBase;

import java.lang.ref.WeakReference;

public abstract class TextureSource implements IVideoSource {
    protected WeakReference<IVideoFrameConsumer> mConsumer;
    protected int mWidth;
    protected int mHeight;
    protected int mPixelFormat;
    private final EglBase.Context mEglContext;

    /**
     * The constructor only keeps the shared context, unlike Agora's TextureSource, which also
     * creates a SurfaceTextureHelper with its SurfaceTexture on that context.
     */
    public TextureSource(EglBase.Context sharedContext, int width, int height) {
        mEglContext = sharedContext;
        mWidth = width;
        mHeight = height;
    }

    public EglBase.Context getEglContext() {
        return mEglContext;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        mConsumer = new WeakReference<>(consumer);
        return onCapturerOpened();
    }

    @Override
    public boolean onStart() {
        return onCapturerStarted();
    }

    @Override
    public void onStop() {
        onCapturerStopped();
    }

    @Override
    public void onDispose() {
        onCapturerClosed();
        mConsumer = null;
    }

    protected abstract boolean onCapturerOpened();

    protected abstract boolean onCapturerStarted();

    protected abstract void onCapturerStopped();

    protected abstract void onCapturerClosed();
}
