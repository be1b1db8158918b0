/*
 * Runs off the UI thread with one MediaMetadataRetriever: each frame is fetched, scaled, written
 * and closed, and only then its path is posted. The stop flag is checked before each frame and
 * again after writing, so no message goes out for a frame saved after stopExtract.
 */
package com.cyvivex.hancciar.view.settings.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes count frames spread evenly over [startPosition, endPosition) ms of a video, scales each
 * to the given size, saves it as a JPEG in outDir and posts it to the handler as message 0 with a
 * VideoEditInfo, one message a frame. stopExtract ends it early.
 */
public class ExtractFrameWorkThread extends Thread {
    private static final int MSG_SAVE_SUCCESS = 0;

    private final int mWidth;
    private final int mHeight;
    private final Handler mHandler;
    private final String mVideoPath;
    private final String mOutDir;
    private final long mStartPosition;
    private final long mEndPosition;
    private final int mCount;
    /**
     * Volatile so a stop set from another thread is seen by the loop.
     */
    private volatile boolean mStopped;

    public ExtractFrameWorkThread(int width, int height, Handler handler, String videoPath, String outDir,
                                  long startPosition, long endPosition, int count) {
        mWidth = width;
        mHeight = height;
        mHandler = handler;
        mVideoPath = videoPath;
        mOutDir = outDir;
        mStartPosition = startPosition;
        mEndPosition = endPosition;
        mCount = count;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            // Spacing in ms: 0 to 30000 with count 10 gives 3000, so frames at 0, 3000 … 27000 and
            // endPosition itself is never taken; max(count, 1) keeps a count of 0 from dividing by
            // zero.
            long interval = (mEndPosition - mStartPosition) / Math.max(mCount, 1);
            for (int i = 0; i < mCount && !mStopped; i++) {
                long time = mStartPosition + i * interval;
                // Positions are ms but the retriever takes microseconds; the nearest sync frame is
                // returned, so a frame may come from a little before or after.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // An unreadable frame is skipped, so fewer than count messages may arrive.
                if (frame == null) continue;
                Bitmap scaled = Bitmap.createScaledBitmap(frame, mWidth, mHeight, true);
                File file = new File(mOutDir, System.currentTimeMillis() + "_" + i + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    out.close();
                }
                if (mStopped) break;
                VideoEditInfo info = new VideoEditInfo();
                info.path = file.getAbsolutePath();
                mHandler.sendMessage(Message.obtain(mHandler, MSG_SAVE_SUCCESS, info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void stopExtract() {
        mStopped = true;
    }
}
