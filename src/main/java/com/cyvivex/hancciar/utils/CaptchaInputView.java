/*
 * Styles an EditText in its constructor and replaces its drawing with COUNT boxes and dots; onDraw
 * does not call super, so the usual text and cursor are never drawn.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for the 4-digit teen-mode password: one box per digit, a dot for each digit typed.
 * Listeners see the text through addTextChangedListener as with any EditText.
 */
public class CaptchaInputView extends AppCompatEditText {
    private static final int COUNT = 4;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CaptchaInputView(Context context) {
        this(context, null);
    }

    public CaptchaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces any filters set from XML; the LengthFilter stops input at four
        // characters, so length never exceeds COUNT boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        // Removing the background drops the default underline, leaving the drawn boxes as the only
        // frame.
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mBoxPaint.setColor(Color.parseColor("#CCCCCC"));
        mDotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 400 px wide view: cell 100 and gap 12.5, so box 0 spans 12.5 to 87.5 and its dot
        // sits at x 50 with radius 10.
        float cell = getWidth() / (float) COUNT;
        float gap = cell / 8;
        // getText() may return null, so length falls back to 0 and only empty boxes are drawn.
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < COUNT; i++) {
            float left = i * cell + gap;
            canvas.drawRect(left, gap, left + cell - 2 * gap, getHeight() - gap, mBoxPaint);
            if (i < length) {
                canvas.drawCircle(i * cell + cell / 2, getHeight() / 2f, cell / 10, mDotPaint);
            }
        }
    }
}
