// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview): configures
// a one- or two-level option picker dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private OnOptionsSelectChangeListener mChangeListener;
    private String mTitle;
    private int mTitleBgColor = 0xffffffff;
    private int mOption1;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        mOption1 = option1;
        return this;
    }

    /**
     * option2 is ignored here, so a second-level preselection has no effect, unlike
     * Android-PickerView, which stores it.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        mOption1 = option1;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        mTitleBgColor = color;
        return this;
    }

    /** The list shows every item; there is no wheel to restore or label. */
    public OptionsPickerBuilder isRestoreItem(boolean restore) {
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        mChangeListener = listener;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(mContext, mListener, mChangeListener, mTitle, mTitleBgColor, mOption1);
    }
}
