package com.cyvivex.hancciar.controller.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter that loads page after page: when the list is scrolled to its end it asks the
 * subclass for the next page through getloadData. Subclasses load page 1 themselves.
 */
public abstract class RecyclerLoadAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private int mPage = 1;
    // The row count when the last page was asked for: the next page is asked for only once that
    // page has added rows.
    private int mRequestedAt = -1;

    public RecyclerLoadAdapter(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getItemCount() > 0
                        && !recyclerView.canScrollVertically(1) && getItemCount() != mRequestedAt) {
                    mRequestedAt = getItemCount();
                    getloadData(++mPage);
                }
            }
        });
    }

    protected abstract void getloadData(int page);
}
