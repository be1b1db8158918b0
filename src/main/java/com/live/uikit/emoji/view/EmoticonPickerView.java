/*
 * A seven-column grid with one cell for each code in MoonUtil.CODES, then one backspace cell.
 * show() sets the adapter and the click listener together, so the grid is empty and does nothing
 * until show() is called. A click sends the cell's item string to the listener: an emoji code, or
 * DELETE for the last cell.
 */
package com.live.uikit.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.live.uikit.UiUtils;
import com.live.uikit.emoji.IEmoticonSelectedListener;
import com.live.uikit.emoji.utils.MoonUtil;

/**
 * The emoji panel: a grid of the emoji and, last, a backspace key that reports "/DEL".
 */
public class EmoticonPickerView extends GridView {

    /**
     * It arrives through onEmojiSelected like any code, so a listener must compare against this
     * constant to tell a backspace apart.
     */
    public static final String DELETE = "/DEL";

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the eight codes plus backspace, nine cells fill one full row of seven and two cells
        // on the next.
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        setStretchMode(STRETCH_COLUMN_WIDTH);
    }

    public void show(final IEmoticonSelectedListener listener) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The extra cell is the backspace, at position CODES.length.
                return MoonUtil.CODES.length + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < MoonUtil.CODES.length ? MoonUtil.CODES[position] : DELETE;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused, and its size, padding and image are set again,
                // since any cell may reuse any other's view.
                ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                int size = UiUtils.dip2px(getContext(), 44);
                int padding = UiUtils.dip2px(getContext(), 8);
                image.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setPadding(padding, padding, padding, padding);
                // IMAGES runs parallel to CODES, so the same index gives a code's picture.
                image.setImageResource(position < MoonUtil.CODES.length
                        ? MoonUtil.IMAGES[position] : android.R.drawable.ic_input_delete);
                return image;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The item comes from getItem, so position 8 (after the eight codes) reports
                    // "/DEL".
                    listener.onEmojiSelected((String) getAdapter().getItem(position));
                }
            }
        });
    }
}
