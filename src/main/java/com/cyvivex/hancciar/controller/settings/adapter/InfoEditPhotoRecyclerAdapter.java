/*
 * Backs an editable, reorderable photo list in which every entry is a string: an empty string is a
 * blank slot, "selector" is the add slot, and any other value is a photo path. Drag moves arrive
 * in onItemMove through the TouchCallBack interface. Deleting removes an entry and appends a blank
 * or a selector, so the count stays the same. animationDuration schedules a full rebind after a
 * drag animation, and clicks on the selector and images go to the OnSelectorClickedListener.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.utils.SimpleItemTouchCallBack;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoEditPhotoRecyclerAdapter extends RecyclerView.Adapter implements SimpleItemTouchCallBack.TouchCallBack {
    private Context mContext;
    private List<String> mPhotoList = new ArrayList<>();
    private OnSelectorClickedListener mSelectorListener;

    public InfoEditPhotoRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setPhotoList(List<String> photoList) {
        mPhotoList = photoList;
    }

    @Override
    public void onItemMove(int i, int j) {
        // i is the dragged entry's position and j is the target's. The move is dropped when either
        // entry is blank or contains "selector", so those slots never move and nothing lands on
        // them.
        String front = mPhotoList.get(j);
        String behind = mPhotoList.get(i);
        if (TextUtils.isEmpty(behind) || TextUtils.isEmpty(front) || front.contains("selector")
                || behind.contains("selector"))
            return;
        if (Math.abs(j - i) <= 1) {
            Collections.swap(mPhotoList, i, j);
        } else {
            // For a longer move, the entries in between shift one step toward i and the moved
            // entry lands at j. With [A,B,C,D], i=0 and j=3, the loop gives [B,C,D,D] and the
            // final set gives [B,C,D,A]; with i=3 and j=0, the loop gives [A,A,B,C] and then
            // [D,A,B,C].
            if (j > i) {
                for (int t = i; t < j; t++) mPhotoList.set(t, mPhotoList.get(t + 1));
            }
            if (j < i) {
                for (int t = i; t > j; t--) mPhotoList.set(t, mPhotoList.get(t - 1));
            }
            mPhotoList.set(j, behind);
        }
        notifyItemMoved(i, j);
    }

    @Override
    public void onItemDelete(int position) {

    }

    @Override
    public void animationDuration(final long duration) {
        // A background thread waits out the drag animation, then runs notifyDataSetChanged on the
        // UI thread. This refreshes positions captured by click listeners and the header view at
        // position 0. mContext must be an Activity, or the cast throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(duration);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    public void setOnSelectorClickedListener(OnSelectorClickedListener listener) {
        mSelectorListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_info_edit_photo, null);
        return new InfoEditPhotoHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final String path = mPhotoList.get(position);
        InfoEditPhotoHolder holder = (InfoEditPhotoHolder) viewHolder;
        // A blank slot clears its click listener because a recycled holder may still carry the
        // selector's listener.
        if ("".equals(path)) {
            holder.mDeleteView.setVisibility(View.GONE);
            holder.mHeadPhotoView.setVisibility(View.GONE);
            holder.mPhotoView.setVisibility(View.GONE);
            holder.mSelectorView.setVisibility(View.GONE);
            holder.mEmptyView.setVisibility(View.VISIBLE);
            holder.mEmptyView.setOnClickListener(null);
        } else if ("selector".equals(path)) {
            holder.mDeleteView.setVisibility(View.GONE);
            holder.mHeadPhotoView.setVisibility(View.GONE);
            holder.mPhotoView.setVisibility(View.GONE);
            holder.mSelectorView.setVisibility(View.VISIBLE);
            holder.mEmptyView.setVisibility(View.VISIBLE);
            holder.mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectorListener != null) {
                        mSelectorListener.onSelectorClicked();
                    }
                }
            });
        } else if (position == 0) {
            holder.mDeleteView.setVisibility(View.VISIBLE);
            holder.mHeadPhotoView.setVisibility(View.VISIBLE);
            holder.mPhotoView.setVisibility(View.GONE);
            holder.mEmptyView.setVisibility(View.GONE);
            if (path.contains("uploads/")) {
                holder.mHeadPhotoView.setImageURI(StrU.getResourcePath(path, mContext));
            } else {
                holder.mHeadPhotoView.setImageURI("file://" + path);
            }
        } else {
            holder.mDeleteView.setVisibility(View.VISIBLE);
            holder.mHeadPhotoView.setVisibility(View.GONE);
            holder.mPhotoView.setVisibility(View.VISIBLE);
            holder.mEmptyView.setVisibility(View.GONE);
            if (path.contains("uploads/")) {
                holder.mPhotoView.setImageURI(StrU.getResourcePath(path, mContext));
            } else {
                holder.mPhotoView.setImageURI("file://" + path);
            }
        }
        // Both image views pass the live list and the bind-time position, so the listener sees
        // later edits to the list.
        holder.mHeadPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectorListener != null) {
                    mSelectorListener.onClickImage(mPhotoList, position);
                }
            }
        });
        holder.mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectorListener != null) {
                    mSelectorListener.onClickImage(mPhotoList, position);
                }
            }
        });
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sourceFile is the same list, so the scan runs after the removal. Below position
                // 5, a blank is appended if a selector remains and a selector is appended
                // otherwise; from position 5 on, isExist stays false and a selector is always
                // appended. For example, deleting A from [A,B,selector] gives [B,selector,""].
                List<String> sourceFile = mPhotoList;
                mPhotoList.remove(position);
                boolean isExist = false;
                if (position < 5) {
                    for (String info : sourceFile) {
                        if (info.contains("selector"))
                            isExist = true;
                    }
                }
                mPhotoList.add(isExist ? "" : "selector");
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    /**
     * Returns the adapter's own list, so the caller's changes to it show up in the adapter.
     */
    public List<String> getmPhotoList() {
        return mPhotoList;
    }

    public interface OnSelectorClickedListener {
        void onSelectorClicked();

        void onClickImage(List<String> list, int position);
    }
}
