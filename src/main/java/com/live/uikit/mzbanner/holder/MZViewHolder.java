package com.live.uikit.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes one banner page and binds its data.
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
