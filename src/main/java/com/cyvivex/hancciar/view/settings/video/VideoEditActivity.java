/*
 * The screen reads the video's duration once, then three parts work from it: a worker thread
 * extracts frames for the strip and posts them to mHandler on the main thread, the bar sets mStart
 * and seeks the preview, and cut copies 15 s from mStart with trim. The worker, its messages,
 * playback and the frame folder are all torn down in onDestroy.
 */
package com.cyvivex.hancciar.view.settings.video;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.databinding.ActivityVideoEditBinding;
import com.cyvivex.hancciar.view.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a long video to 15 s: the frames strip shows the whole video, the bar picks where the cut
 * starts (the preview follows), "完成" writes the piece (samples copied, no re-encoding) and returns
 * its path in the "VideoPath" extra.
 */
public class VideoEditActivity extends BaseActivity {
    private static final long MAX_CUT_MS = 15000;
    /**
     * Ten frames are taken and each is a tenth of the screen wide, so the strip spans the screen
     * width.
     */
    private static final int FRAME_COUNT = 10;

    private ActivityVideoEditBinding binding;
    private String mPath;
    private long mDuration;
    /**
     * Start of the cut in ms, set only by the bar, so it is a whole number of seconds.
     */
    private long mStart;
    private String mFrameDir;
    private ExtractFrameWorkThread mExtractThread;
    private final List<String> mFrames = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 adds a frame and late frames are dropped once finishing starts;
            // frames are appended in the order the thread sends them.
            if (msg.what == 0 && !isFinishing()) {
                mFrames.add(((VideoEditInfo) msg.obj).path);
                mAdapter.notifyItemInserted(mFrames.size() - 1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRightCustomTextTitle("视频裁剪", "完成", v -> cut());
        mPath = getIntent().getStringExtra("VideoPath");
        ExtractVideoInfoUtil info = new ExtractVideoInfoUtil(mPath);
        mDuration = Long.parseLong(info.getVideoLength());
        info.release();

        final int frameWidth = UIUtil.getScreenWidth(this) / FRAME_COUNT;
        final int frameHeight = UIUtil.dip2px(this, 55);
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(frameWidth, frameHeight));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageURI(Uri.fromFile(new File(mFrames.get(position))));
            }

            @Override
            public int getItemCount() {
                return mFrames.size();
            }
        };
        binding.idRvId.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.idRvId.setAdapter(mAdapter);

        SeekBar bar = new SeekBar(this);
        // The bar counts start seconds so the 15 s piece stays inside the video: a 40000 ms video
        // gives max 25, a start of 0 to 25 s and an end of at most 40 s. A video of 15 s or less
        // gives max 0, so the start stays 0.
        bar.setMax((int) (Math.max(mDuration - MAX_CUT_MS, 0) / 1000));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mStart = progress * 1000L;
                binding.uVideoView.seekTo((int) mStart);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.idSeekBarLayout.addView(bar);

        binding.uVideoView.setVideoPath(mPath);
        binding.uVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            // Seeks again once prepared, since the bar may have moved before playback was ready.
            binding.uVideoView.seekTo((int) mStart);
            binding.uVideoView.start();
        });

        mFrameDir = PictureUtils.getSaveEditThumbnailDir(this);
        mExtractThread = new ExtractFrameWorkThread(frameWidth, frameHeight, mHandler, mPath, mFrameDir, 0, mDuration, FRAME_COUNT);
        mExtractThread.start();
    }

    private void cut() {
        File out = new File(getCacheDir(), "cut_" + System.currentTimeMillis() + ".mp4");
        try {
            // trim runs on the UI thread; ms become microseconds here.
            trim(mPath, out.getAbsolutePath(), mStart * 1000, (mStart + MAX_CUT_MS) * 1000);
        } catch (IOException | RuntimeException e) {
            // A partly written file is removed and the screen stays open so the user can try
            // again.
            out.delete();
            MaleToast.showMessage(this, "视频裁剪失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("VideoPath", out.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /** Copies the samples from the key frame at or before startUs up to endUs into a new MP4. */
    private static void trim(String src, String dst, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The buffer is at least 1 MiB and grows to the largest declared sample size of any
            // kept track, so each sample fits.
            int maxSize = 1 << 20;
            int[] tracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Maps extractor track index to muxer track index; -1 marks tracks that are
                // neither video nor audio, which are not selected or written.
                tracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    tracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(src);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();
            if (rotation != null) {
                // The source's rotation is carried over so the piece plays the same way up;
                // MediaMuxer takes it only before start.
                muxer.setOrientationHint(Integer.parseInt(rotation));
            }
            muxer.start();
            // Starts at the key frame at or before startUs so the piece decodes from its first
            // sample: with a start of 5 s and a key frame at 4 s, copying runs from 4 s to 20 s,
            // 16 s in all.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long base = -1;
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                // Ends at the end of data or at the first sample, of any track, later than endUs.
                if (info.size < 0 || time > endUs) {
                    break;
                }
                if (base < 0) {
                    // The first copied sample's time becomes zero, so output times start at 0.
                    base = time;
                }
                int track = tracks[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    info.offset = 0;
                    info.presentationTimeUs = time - base;
                    info.flags = extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME;
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            // muxer stays null when its constructor fails, so only a made muxer is released; the
            // extractor is released either way.
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    @Override
    public void onDestroy() {
        // The worker is stopped and pending frame messages removed before the folder is deleted,
        // so no frame reaches the strip after this.
        mExtractThread.stopExtract();
        mHandler.removeCallbacksAndMessages(null);
        binding.uVideoView.stopPlayback();
        PictureUtils.deleteFile(new File(mFrameDir));
        super.onDestroy();
    }
}
