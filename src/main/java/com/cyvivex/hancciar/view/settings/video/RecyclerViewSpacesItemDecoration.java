package com.cyvivex.hancciar.view.settings.video;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Space around every item of a list, in px, by side: "top_decoration", "bottom_decoration",
 * "left_decoration", "right_decoration" (a side not given gets none).
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final HashMap<String, Integer> mSpaces;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        mSpaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space("left_decoration"), space("top_decoration"), space("right_decoration"), space("bottom_decoration"));
    }

    private int space(String key) {
        Integer space = mSpaces.get(key);
        return space == null ? 0 : space;
    }
}
