/*
 * A plain ProgressBar with the two constructors needed for creation in code and from XML; it adds
 * no behaviour.
 */
package com.cyvivex.hancciar.im.uikit.common.ui.ptr2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner of the pull-to-refresh header.
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
