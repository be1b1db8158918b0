package com.live.uikit.picker.citypicker.adapter;

import com.live.uikit.picker.citypicker.model.City;

/**
 * onPick gets the picked city and its row; onLocate asks the owner to locate the device (the
 * located city then shows in the first row).
 */
public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
