package com.cyvivex.hancciar.view.settings.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.uikit.emoji.utils.ScreenUtil;
import com.live.uikit.photopicker.utils.ScreenUtils;
import com.live.uikit.title.Title;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks a local video from MediaStore, filtered by folder, with an inline preview. The chosen path
 * goes back as the "VideoPath" extra, directly or from VideoEditActivity.
 */
public class VideoSelectActivity extends BaseActivity {
    private static final String TAG = "VideoSelectActivity";
    public static final int TYPE_VIDEO_CUT = 0x1;
    public static final int TYPE_VIDEO_NOT_CUT = 0x0;

    private View mVideoLayout;
    private RecyclerView mRecyclerView;
    private VideoView mVideoView;

    private VideoListAdapter mAdapter;
    /**
     * mVideo keeps every loaded video. mVideoS is the list on screen, and tap positions index into
     * it, so it must match the adapter's order.
     */
    private List<MediaDataBean> mVideo = new ArrayList<>();
    private List<MediaDataBean> mVideoS = new ArrayList<>();
    /**
     * The first entry is the all-videos choice. Folder names found while scanning are appended
     * after it.
     */
    private List<String> mFolderS = new ArrayList<String>() {
        {
            add("所有视频");
        }
    };
    private String mPath;
    private Button mCategory;
    private ListPopupWindow mFolderPopupWindow;
    private BaseAdapter mFolderAdapter;
    private View mPopupAnchorView;
    private int type = TYPE_VIDEO_NOT_CUT;

    /**
     * Only TYPE_VIDEO_CUT is compared against later, so any other value acts as not-cut.
     */
    public static void launchForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        intent.putExtra("action_type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        if (getIntent().hasExtra("action_type")) {
            type = getIntent().getIntExtra("action_type", TYPE_VIDEO_NOT_CUT);
        }
        initTitle();

        initView();
        createPopupFolderList();
    }

    private void createPopupFolderList() {
        Point point = ScreenUtils.getScreenSize(this);
        int width = point.x;
        // Popup height is 0.5625 of the screen height, so a 1920 px tall screen gives 1080 px.
        int height = (int) (point.y * 0.5625F);
        mFolderPopupWindow = new ListPopupWindow(this);
        mFolderPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mFolderPopupWindow.setAdapter(mFolderAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return mFolderS.size();
            }

            @Override
            public Object getItem(int position) {
                return mFolderS.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View updateView = convertView;
                TextView textView;
                // A row is built only when none is recycled. Its text and click listener are
                // rebound on every call for the current position.
                if (convertView == null) {
                    textView = new TextView(parent.getContext());
                    ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new GridLayout.LayoutParams();
                    }
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView.setLayoutParams(layoutParams);
                    textView.setTextSize(20);
                    textView.setPadding(ScreenUtil.dip2px(16), 0, 0, ScreenUtil.dip2px(10));
                    updateView = textView;
                } else {
                    textView = (TextView) convertView;
                }

                textView.setText(mFolderS.get(position));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the shown list from mVideo, the full set, so clearing mVideoS
                        // loses nothing. The first entry normally matches no folder, so like an
                        // empty folder it falls back to every video.
                        mVideoS.clear();
                        for (MediaDataBean mediaDataBean : mVideo) {
                            if(mediaDataBean.folder.equals(mFolderS.get(position))) {
                                mVideoS.add(mediaDataBean);
                            }
                        }
                        if(mVideoS.size() == 0) {
                            mVideoS.addAll(mVideo);
                        }
                        mAdapter.setData(mVideoS, true);
                        mCategory.setText(mFolderS.get(position));
                        mFolderPopupWindow.dismiss();
                    }
                });
                return updateView;
            }
        });
        mFolderPopupWindow.setContentWidth(width);
        mFolderPopupWindow.setWidth(width);
        mFolderPopupWindow.setHeight(height);
        mFolderPopupWindow.setAnchorView(mPopupAnchorView);
        mFolderPopupWindow.setModal(true);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mVideoView = (VideoView) findViewById(R.id.videoView);
        mVideoLayout = findViewById(R.id.videoLayout);
        mPopupAnchorView = findViewById(R.id.footer);
        mCategory = findViewById(R.id.category_btn);

        mCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFolderPopupWindow.isShowing()) {
                    mFolderPopupWindow.dismiss();
                } else {
                    mFolderPopupWindow.show();
                }
            }
        });

        mAdapter = new VideoListAdapter(this, mRecyclerView, 3);

        getVideo(this, new DataCallback() {
            @Override
            public void onSuccess(List<MediaDataBean> list) {
                // This runs on the loader thread, so mVideo and adapter updates are posted to the
                // UI thread. An empty result leaves the grid unchanged.
                mVideoS = list;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoS != null && !mVideoS.isEmpty()) {
                            mVideo.addAll(mVideoS);
                            mAdapter.setData(mVideoS, true);
                        }
                    }
                });
            }
        });

        mAdapter.setOnVideoClickListener(new VideoListAdapter.onVideoClickListener() {
            @Override
            public void onVideoClick(int position) {
                // Taps are ignored while the preview is open.
                if (mVideoLayout.getVisibility() == View.GONE) {
                    mPath = mVideoS.get(position).path;
                    // The editor opens only in cut mode and for videos over 15000 ms (15 s). Its
                    // result comes back under request code 0x15.
                    if (type == TYPE_VIDEO_CUT && mVideoS.get(position).duration > 15000) {
                        Intent intent = new Intent(getBaseContext(), VideoEditActivity.class);
                        intent.putExtra("VideoPath", mPath);
                        startActivityForResult(intent, 0x15);
                    } else {
                        playVideo();
                    }
                }
            }
        });
    }

    private void playVideo() {
        // Nothing happens while a video is already playing.
        if (!mVideoView.isPlaying()) {
            mVideoLayout.setVisibility(View.VISIBLE);
            mVideoView.setVideoPath(mPath);
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVideoView.start();
                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reloading the same path on completion makes the preview loop.
                    mVideoView.setVideoPath(mPath);
                    mVideoView.start();
                }
            });
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(VideoSelectActivity.this, "打开视频失败", Toast.LENGTH_SHORT).show();
                    finishActivity();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener, which would restart playback.
                    return true;
                }
            });
        }
    }

    private void initTitle() {
        Title tl = getCustomTitle();
        tl.setTitleWhite("", "", getString(R.string.app_name),
                new Title.OnFunctionalAreaClickListener() {

                    @Override
                    public void onRightClick(View titleRight) {

                    }

                    @Override
                    public void onLeftClick(View titleLeft) {
                    }
                });

        ((TextView) findViewById(R.id.left_text)).setTextColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void finishActivity() {
        // Back first closes an open preview, and only a second back leaves. The completion
        // listener is cleared so the loop cannot restart the stopped player.
        if (mVideoLayout.getVisibility() == View.VISIBLE) {
            mVideoView.stopPlayback();
            mVideoView.setOnCompletionListener(null);
            mVideoView.suspend();
            mVideoLayout.setVisibility(View.GONE);
        } else {
            super.finishActivity();
        }
    }

    public void getVideo(final Context context, final DataCallback callback) {

        // Scans on a new thread, and the callback runs on that thread. A null cursor means the
        // callback is never called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Used only for the per-video thumbnail query below.
                String[] projection = {MediaStore.Video.Thumbnails.DATA,
                        MediaStore.Video.Thumbnails.VIDEO_ID};
                ContentResolver mContentResolver = context.getContentResolver();
                // Rows come newest first.
                Cursor mVideoCursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        null, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                if (mVideoCursor != null) {
                    List<MediaDataBean> mSdCardVideos = new ArrayList<>();
                    Set<String> folders = new HashSet<>();
                    while (mVideoCursor.moveToNext()) {
                        int id = mVideoCursor.getInt(mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        String title = mVideoCursor.getString(mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        String album = mVideoCursor.getString(mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                        String artist = mVideoCursor.getString(mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                        String displayName = mVideoCursor.getString(mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                        String mimeType = mVideoCursor.getString(mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                        String path = mVideoCursor.getString(mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        // DURATION is in milliseconds.
                        long duration = mVideoCursor.getInt(mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        long size = mVideoCursor.getLong(mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                        String thumbnailspath = "";
                        // The path stays an empty string when the video has no thumbnail row.
                        if (cursor != null && cursor.moveToFirst()) {
                            thumbnailspath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        MediaDataBean item = new MediaDataBean();
                        item.title = title;
                        item.size = size;
                        item.path = path;
                        item.duration = duration;
                        item.id = id;
                        item.album = album;
                        item.artist = artist;
                        item.displayName = displayName;
                        item.mimeType = mimeType;
                        item.thumbnailspath = thumbnailspath;
                        // name of the directory that holds the video file
                        String[] folderName = path.split("/");
                        // Second-to-last segment of the path: "/sdcard/DCIM/Camera/a.mp4" gives
                        // "Camera".
                        item.folder = folderName[folderName.length - 2];
                        // Each new folder name is added to the popup list at most once.
                        if (folders.add(item.folder)) {
                            final String folder = item.folder;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mFolderS.add(folder);
                                    mFolderAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        mSdCardVideos.add(item);
                    }

                    mVideoCursor.close();

                    if (callback != null) {
                        callback.onSuccess(mSdCardVideos);
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through finishActivity so an open preview closes before the screen does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent from the editor is forwarded as RESULT_OK and ends the picker.
        // Without data the picker stays open.
        if (requestCode == 0x15 && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_back1:
                finish();
                break;
            case R.id.videoButton:
                Intent intent = new Intent();
                // mPath is the last video tapped, or null if none was.
                intent.putExtra("VideoPath", mPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    public interface DataCallback {
        void onSuccess(List<MediaDataBean> mediaDataBeans);
    }

    public class MediaDataBean {
        public String path;
        public String title;
        public Long size;
        /**
         * Milliseconds.
         */
        public Long duration;
        public int id;
        public String album;
        public String artist;
        public String displayName;
        public String mimeType;
        public String thumbnailspath;
        /**
         * Name of the parent directory, matched against the popup entries.
         */
        public String folder;
    }
}
