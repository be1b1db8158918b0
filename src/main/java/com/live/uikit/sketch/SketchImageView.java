/*
 * An AppCompatImageView that adds nothing of its own; both constructors only pass through, and the
 * attribute one serves XML inflation.
 */
package com.live.uikit.sketch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture view of the full-screen image viewer.
 */
public class SketchImageView extends AppCompatImageView {

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
