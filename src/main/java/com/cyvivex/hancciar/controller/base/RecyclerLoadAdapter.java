package com.cyvivex.hancciar.controller.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter that loads page after page: when the list is scrolled to its end it asks the
 * subclass for the next page through getloadData. Subclasses load page 1 themselves.
 */
public abstract class RecyclerLoadAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private int mPage = 1;

    public RecyclerLoadAdapter(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getItemCount() > 0
                        && !recyclerView.canScrollVertically(1)) {
                    getloadData(++mPage);
                }
            }
        });
    }

    protected abstract void getloadData(int page);
}
