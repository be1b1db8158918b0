// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer): a player view
// that draws no video; starting playback reports onPrepared on the main thread.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Keeps only the URL, title and callback; the three buttons are bare ImageViews placed centre,
 * bottom-end and top-start, and startPlayLogic passes the stored URL and title with this view to
 * onPrepared.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final ImageView mStartButton;
    private final ImageView mFullscreenButton;
    private final ImageView mBackButton;
    private VideoAllCallBack mCallBack;
    private String mUrl;
    private String mTitle;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStartButton = new ImageView(context);
        mFullscreenButton = new ImageView(context);
        mBackButton = new ImageView(context);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
    }

    public void setLooping(boolean looping) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mCallBack = callBack;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        return true;
    }

    public void startPlayLogic() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallBack != null) {
                mCallBack.onPrepared(mUrl, mTitle, this);
            }
        });
    }

    public void onVideoResume() {
    }

    public void onVideoPause() {
    }

    /** Nothing plays, so there is nothing to let go. */
    public void release() {
    }
}
