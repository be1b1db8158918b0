/*
 * Keeps the items in one list that subclasses draw through convert. Binding the item at position 0
 * asks the listener for older items once. The fetching flag blocks more requests until
 * fetchMoreComplete or setNewData resets it, and fetchMoreEnable, set by the last of those calls,
 * stops them once no older items remain.
 */
package com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of several item kinds that fetches older items when its first item comes into
 * view (a chat loads its history upwards).
 */
public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    protected final RecyclerView recyclerView;
    private final List<T> data = new ArrayList<>();
    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetchMoreEnable;
    private boolean fetching;

    protected BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public List<T> getData() {
        // This is the live list itself, so changes made through it bypass the adapter's change
        // notifications.
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setNewData(List<T> items, boolean more) {
        data.clear();
        data.addAll(items);
        fetchMoreEnable = more;
        fetching = false;
        notifyDataSetChanged();
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
    }

    /** Older items arrived (they go first); more: whether still older ones may exist. */
    public void fetchMoreComplete(List<T> older, boolean more) {
        fetching = false;
        fetchMoreEnable = more;
        // Older items go in front of the current ones, and the range insert keeps the existing
        // rows. An empty list inserts nothing, and with more still true the next bind of position
        // 0 asks again.
        data.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position), position);
        // Position 0 is bound whenever the top of the list scrolls into view. The flag keeps
        // repeated binds from asking twice.
        if (position == 0 && fetchMoreEnable && !fetching && fetchMoreListener != null) {
            fetching = true;
            // The request is posted, not called directly, so a listener that changes the data does
            // not notify the adapter in the middle of RecyclerView's layout pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fetchMoreListener.onFetchMoreRequested();
                }
            });
        }
    }
}
