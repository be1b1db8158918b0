package com.cyvivex.hancciar.view.settings.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.common.util.sys.TimeUtil;
import com.cyvivex.hancciar.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two-column staggered grid of video thumbnails. It serves mVideos until the media setData is
 * called, and mVideoDatas from then on.
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    private final Activity mContext;
    private final int mMargin;
    private final RecyclerView mRecycler;
    private boolean mUseMediaDatas;
    private List<VideoBean> mVideos = new ArrayList<>();
    private List<VideoSelectActivity.MediaDataBean> mVideoDatas = new ArrayList<>();
    private onVideoClickListener mOnVideoClickListener;

    public VideoListAdapter(Activity context, RecyclerView recyclerView, int margin) {
        mContext = context;
        this.mMargin = margin;
        this.mRecycler = recyclerView;
        // There are two fixed spans. GAP_HANDLING_NONE means the layout manager never rebalances
        // the columns itself, so the scroll listener below does it.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        HashMap<String, Integer> hashMap = new HashMap<>();
        // The same margin is given for every side, under these four keys.
        hashMap.put("top_decoration", margin);
        hashMap.put("bottom_decoration", margin);
        hashMap.put("left_decoration", margin);
        hashMap.put("right_decoration", margin);
        RecyclerViewSpacesItemDecoration spacesItemDecoration = new RecyclerViewSpacesItemDecoration(hashMap);
        recyclerView.addItemDecoration(spacesItemDecoration);
        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int[] into = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
                // into holds one position per span. This runs only on idle, when position 1 is the
                // first fully visible item in either span, i.e. near the top. Dropping span
                // assignments makes the next layout re-pack both columns and close gaps.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (into[0] == 1 || into[1] == 1)) {
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }
            }
        });
    }

    /**
     * Copies msg into the adapter's own list, so later changes to msg show only after the next
     * call.
     */
    public void setData(List<VideoBean> msg) {
        mVideos.clear();
        mVideos.addAll(msg);
        notifyDataSetChanged();
    }

    public void setData(List<VideoSelectActivity.MediaDataBean> msg, boolean useMediaDatas) {
        // Once set here the flag stays true, and counting and binding then read only mVideoDatas.
        mUseMediaDatas = true;
        mVideoDatas.clear();
        mVideoDatas.addAll(msg);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(View.inflate(parent.getContext(), R.layout.activity_video_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        if (mUseMediaDatas) {
            int height = 0, width = 0;
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
                width = point.x;
                height = point.y;
            } else {
                width = wm.getDefaultDisplay().getWidth();
                height = wm.getDefaultDisplay().getHeight();
            }

            ViewGroup.LayoutParams layoutParams = myHolder.mImage.getLayoutParams();
            // Square image of half the screen width, so two fit side by side. A 1080 px wide
            // screen gives 540 x 540.
            layoutParams.height = layoutParams.width = width / 2;
            myHolder.mImage.setLayoutParams(layoutParams);
            myHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String thumbnailspath = mVideoDatas.get(holder.getAdapterPosition()).thumbnailspath;
            GlideUtils.showVideoLocal(mContext, myHolder.mImage,
                    mVideoDatas.get(holder.getAdapterPosition()).path);

            // Duration is in milliseconds, so 75000 becomes 75 seconds before formatting. Zero or
            // negative values show the unknown-time text instead.
            int duration = (int) (mVideoDatas.get(holder.getAdapterPosition()).duration / 1000);
            myHolder.mTime.setVisibility(View.VISIBLE);
            if (mVideoDatas.get(holder.getAdapterPosition()).duration <= 0) {
                myHolder.mTime.setText("未知");
            } else {
                myHolder.mTime.setText(TimeUtil.secToTime(duration));
            }
        }

        // The position is read at click time, not bind time, so it follows later moves. It can be
        // NO_POSITION (-1) for an item no longer bound, and is passed on unchanged.
        myHolder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVideoClickListener != null) {
                    mOnVideoClickListener.onVideoClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list the current mode reads.
        return mUseMediaDatas ? mVideoDatas.size() : mVideos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;
        public TextView mTime;

        public MyHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.video_list_item_image);
            itemView.findViewById(R.id.video_list_item_play).setVisibility(View.VISIBLE);
            mTime = itemView.findViewById(R.id.video_list_item_by);
        }
    }

    public void setOnVideoClickListener(onVideoClickListener onVideoClickListener) {
        mOnVideoClickListener = onVideoClickListener;
    }

    public interface onVideoClickListener {
        void onVideoClick(int position);
    }
}
