package com.live.uikit.mzbanner;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a cover-flow banner: getView makes or reuses a page, getData binds item position
 * into it.
 */
public interface ICoverFlowAdapter {
    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    View getView(int position, View convertView, ViewGroup parent);

    void getData(View view, int position);
}
