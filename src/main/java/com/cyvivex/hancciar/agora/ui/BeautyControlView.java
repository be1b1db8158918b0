/*
 * Builds its whole layout in code: a labeled slider row for each NAMES entry and a row of tappable
 * filter names, one per FilterEnum value. The static BeautyParameterModel holds the values. A
 * slider move or filter tap by the user writes the model first and then calls the FURenderer, if
 * one is set. onResume reads the model back into the sliders and the filter highlight, so call it
 * after the model changes elsewhere.
 */
package com.cyvivex.hancciar.agora.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvivex.hancciar.agora.ui.entity.BeautyParameterModel;
import com.cyvivex.hancciar.agora.ui.entity.FilterEnum;
import com.faceunity.FURenderer;
import com.faceunity.entity.Filter;

/**
 * The beauty panel: sliders for smoothing, whitening, rosiness, bigger eyes, thinner cheeks and
 * the filter's strength, and a row of filters. A change goes into BeautyParameterModel and at once
 * to the renderer set with setOnFUControlListener.
 */
public class BeautyControlView extends LinearLayout {
    /**
     * Slider order fixes the index that apply and value switch on: 0 to 4 are face settings, and 5
     * is the current filter's level.
     */
    private static final String[] NAMES = {"磨皮", "美白", "红润", "大眼", "瘦脸", "滤镜"};
    private static final int FILTER_LEVEL = 5;
    private final SeekBar[] mBars = new SeekBar[NAMES.length];
    private final TextView[] mFilters = new TextView[FilterEnum.values().length];
    private FURenderer mRenderer;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 8dp in pixels; at density 3.0 this is 24px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        for (int i = 0; i < NAMES.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setText(NAMES[i]);
            label.setTextColor(Color.WHITE);
            row.addView(label);
            final int index = i;
            mBars[i] = new SeekBar(context);
            // The 0 to 100 steps map to 0.0 to 1.0, so progress 40 becomes 0.4f.
            mBars[i].setMax(100);
            mBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is false when onResume calls setProgress, so refreshing the panel
                    // never writes back to the model or the renderer.
                    if (fromUser) apply(index, progress / 100f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            row.addView(mBars[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row);
        }
        LinearLayout filters = new LinearLayout(context);
        for (int i = 0; i < mFilters.length; i++) {
            final FilterEnum filterEnum = FilterEnum.values()[i];
            mFilters[i] = new TextView(context);
            mFilters[i].setText(filterEnum.description());
            mFilters[i].setGravity(Gravity.CENTER);
            mFilters[i].setPadding(0, pad, 0, pad);
            // Each tap selects a fresh Filter built from the enum.
            mFilters[i].setOnClickListener(v -> selectFilter(filterEnum.filter()));
            filters.addView(mFilters[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(filters);
    }

    /**
     * The renderer may stay null; changes then reach only the model.
     */
    public void setOnFUControlListener(FURenderer renderer) {
        mRenderer = renderer;
    }

    /**
     * Stores a level for the named filter and refreshes the sliders, without calling the renderer.
     */
    public void setFilterLevel(String filterName, float level) {
        BeautyParameterModel.sFilterLevel.put("FilterLevel_" + filterName, level);
        onResume();
    }

    /**
     * Shows the values in force.
     */
    public void onResume() {
        for (int i = 0; i < NAMES.length; i++) {
            // A float times 100 may land just off a whole number; rounding maps 0.4f to 40.
            mBars[i].setProgress(Math.round(value(i) * 100));
        }
        String current = BeautyParameterModel.sFilterName.filterName();
        for (int i = 0; i < mFilters.length; i++) {
            // Compared by filterName string because FilterEnum.filter() builds a new Filter on
            // each call.
            boolean selected = FilterEnum.values()[i].filter().filterName().equals(current);
            mFilters[i].setTextColor(selected ? Color.parseColor("#FF4F73") : Color.WHITE);
        }
    }

    /**
     * Besides the filter, the renderer gets that filter's stored level, or 0 if none was ever set,
     * so switching filters also switches strength.
     */
    private void selectFilter(Filter filter) {
        BeautyParameterModel.sFilterName = filter;
        if (mRenderer != null) {
            mRenderer.onFilterNameSelected(filter);
            mRenderer.onFilterLevelSelected(value(FILTER_LEVEL));
        }
        onResume();
    }

    private float value(int index) {
        switch (index) {
            case 0:
                return BeautyParameterModel.sBlurLevel;
            case 1:
                return BeautyParameterModel.sColorLevel;
            case 2:
                return BeautyParameterModel.sRedLevel;
            case 3:
                return BeautyParameterModel.sEyeEnlarging;
            case 4:
                return BeautyParameterModel.sCheekThinning;
            default:
                // Level of the current filter; a filter with no entry yet reads as 0.
                Float level = BeautyParameterModel.sFilterLevel.get("FilterLevel_" + BeautyParameterModel.sFilterName.filterName());
                return level == null ? 0f : level;
        }
    }

    /**
     * The model is written before the renderer is called, so a value is kept even without a
     * renderer. The default branch, index 5, stores under the current filter's key.
     */
    private void apply(int index, float value) {
        switch (index) {
            case 0:
                BeautyParameterModel.sBlurLevel = value;
                if (mRenderer != null) mRenderer.onBlurLevelSelected(value);
                break;
            case 1:
                BeautyParameterModel.sColorLevel = value;
                if (mRenderer != null) mRenderer.onColorLevelSelected(value);
                break;
            case 2:
                BeautyParameterModel.sRedLevel = value;
                if (mRenderer != null) mRenderer.onRedLevelSelected(value);
                break;
            case 3:
                BeautyParameterModel.sEyeEnlarging = value;
                if (mRenderer != null) mRenderer.onEyeEnlargeSelected(value);
                break;
            case 4:
                BeautyParameterModel.sCheekThinning = value;
                if (mRenderer != null) mRenderer.onCheekThinningSelected(value);
                break;
            default:
                BeautyParameterModel.sFilterLevel.put("FilterLevel_" + BeautyParameterModel.sFilterName.filterName(), value);
                if (mRenderer != null) mRenderer.onFilterLevelSelected(value);
        }
    }
}
