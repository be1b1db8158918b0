package com.live.uikit.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that keeps the Context its views were made with.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    protected Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }
}
