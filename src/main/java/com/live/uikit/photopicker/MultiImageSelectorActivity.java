/*
 * Lists the paths of the device's pictures in a three-column grid and returns the chosen ones to
 * the caller. onCreate reads and clamps the maximum, loads the paths from MediaStore into mImages,
 * then builds the title bar, the done button and the grid in code. Every tap goes through
 * onPicked. With a maximum of one, it finishes at once. Otherwise it toggles the path in mSelected
 * and refreshes the grid frames and the button count. finishWith is the only exit that sets
 * RESULT_OK, with the list of paths under MultiImageSelector.EXTRA_RESULT.
 */
package com.live.uikit.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.live.uikit.photopicker.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The picture picker: the device's pictures from MediaStore, newest first. With a maximum of one a
 * tap returns that picture; otherwise taps mark up to the maximum and "完成" returns them.
 */
public class MultiImageSelectorActivity extends Activity {

    /**
     * Package-private key, set by MultiImageSelector.start.
     */
    static final String EXTRA_MAX_COUNT = "max_select_count";

    private final ArrayList<String> mImages = new ArrayList<>();
    /**
     * Kept in tap order, and returned as is by the done button; it lives only in memory.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private Button mDoneButton;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 1, and 0 or a negative value is raised to 1, so the single-pick
        // path is the fallback; 9 stays 9.
        mMaxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
        // Runs before the title is built, because the title text depends on whether any picture
        // was found.
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(mImages.isEmpty() ? "没有图片" : "选择图片");
        title.setTextSize(18);
        title.setPadding(30, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDoneButton = new Button(this);
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mSelected);
            }
        });
        // In single mode a tap already returns the picture, so the button would have nothing to
        // do.
        mDoneButton.setVisibility(mMaxCount > 1 ? View.VISIBLE : View.GONE);
        bar.addView(mDoneButton);
        root.addView(bar);

        final int columns = 3;
        // A square cell is a third of the screen width: 1080 px wide gives 360 by 360 px cells.
        final int side = ScreenUtils.getScreenSize(this).x / columns;
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view keeps the padding and background of its previous cell, so every
                // property below is set again for each position.
                ImageView image = convertView == null ? new ImageView(MultiImageSelectorActivity.this) : (ImageView) convertView;
                image.setLayoutParams(new GridView.LayoutParams(side, side));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = mImages.get(position);
                boolean selected = mSelected.contains(path);
                // The 8 px padding lets the pink background show around the picture as a frame on
                // marked cells.
                image.setPadding(selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0);
                image.setBackgroundColor(selected ? Color.parseColor("#FF4081") : Color.TRANSPARENT);
                Glide.with(MultiImageSelectorActivity.this).load(new File(path)).into(image);
                return image;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPicked(mImages.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Shows the starting count, for example 完成(0/9), with the button disabled.
        updateDoneButton();
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA};
        // The try-with-resources block closes the cursor. The query may return null, which the
        // loop condition handles, and the DATE_ADDED DESC order puts the newest pictures first.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows with no path or whose file no longer exists, so Glide and the result
                // only ever see existing files.
                if (path != null && new File(path).exists()) {
                    mImages.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no access to the pictures: the grid stays empty
        }
    }

    private void onPicked(String path) {
        if (mMaxCount == 1) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            finishWith(result);
            return;
        }
        // The limit is checked only when adding, so a marked picture can still be unmarked at the
        // cap. With a maximum of 3 and 3 marked, a new tap shows the toast and returns without
        // redrawing.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        // Redraws the visible cells so that their frames follow mSelected.
        mAdapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        mDoneButton.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
        // Disabled while nothing is marked, so the button cannot return an empty list.
        mDoneButton.setEnabled(!mSelected.isEmpty());
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        finish();
    }
}
