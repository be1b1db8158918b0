/*
 * A horizontal row holding an EditText and, at its right end, a square image button. The
 * constructor builds both views, then applies the four layout attributes to them. The button stays
 * hidden unless android:src is set or setRightButtonImageById is called. Callers read and write
 * the text through getText/setText or the EditText itself, and give the button its action with
 * setRightButtonFunction.
 */
package com.live.uikit.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.uikit.UiUtils;

/**
 * An input field with a button at its right end (clear, show password...). Reads android:hint,
 * android:inputType, android:maxLength and android:src (the button's image) from its layout.
 */
public class CaiEditText extends LinearLayout {

    /** Sorted by attribute id, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.hint,
            android.R.attr.maxLength, android.R.attr.inputType};

    private final EditText mEditText;
    private final ImageView mRightButton;

    public CaiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        // Removing the EditText's own background leaves the row's background as the field's look.
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        // A width of 0 with weight 1 gives the EditText all the width the button leaves over.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightButton = new ImageView(context);
        // The button is a 36dp square with 8dp padding on each side, which leaves 20dp for the
        // image.
        int size = UiUtils.dip2px(context, 36);
        int padding = UiUtils.dip2px(context, 8);
        mRightButton.setPadding(padding, padding, padding, padding);
        addView(mRightButton, new LayoutParams(size, size));

        // The indexes used below follow the ATTRS order: 0 src, 1 hint, 2 maxLength, 3 inputType.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable image = a.getDrawable(0);
        mRightButton.setImageDrawable(image);
        mRightButton.setVisibility(image == null ? GONE : VISIBLE);
        mEditText.setHint(a.getText(1));
        // -1 marks an absent attribute, and then no filter is set. maxLength 0 adds a filter that
        // accepts no input.
        int maxLength = a.getInt(2, -1);
        if (maxLength >= 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // hasValue matters here: reading an absent inputType as 0 would set InputType.TYPE_NULL
        // instead of keeping the EditText's default.
        if (a.hasValue(3)) {
            mEditText.setInputType(a.getInt(3, 0));
        }
        // The TypedArray must not be used after recycle().
        a.recycle();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setRightButtonImageById(int resId) {
        mRightButton.setImageResource(resId);
        // This shows the button even if the constructor hid it because no src was given.
        mRightButton.setVisibility(VISIBLE);
    }

    public void setRightButtonFunction(final OnRightFunctionButtonClickListener listener) {
        // Each call replaces the button's previous click listener.
        mRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public interface OnRightFunctionButtonClickListener {
        void onClick(View view);
    }
}
