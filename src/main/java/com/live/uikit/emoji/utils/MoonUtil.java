package com.live.uikit.emoji.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.live.uikit.R;
import com.live.uikit.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji codes in text ("[微笑]"...) as their pictures.
 */
public class MoonUtil {

    /** The codes the emoji panel offers, in panel order, and their pictures. */
    public static final String[] CODES = {"[微笑]", "[大笑]", "[害羞]", "[爱心]", "[流泪]", "[生气]", "[惊讶]", "[点赞]"};
    public static final int[] IMAGES = {R.drawable.uikit_emoji_0, R.drawable.uikit_emoji_1, R.drawable.uikit_emoji_2,
            R.drawable.uikit_emoji_3, R.drawable.uikit_emoji_4, R.drawable.uikit_emoji_5, R.drawable.uikit_emoji_6,
            R.drawable.uikit_emoji_7};

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,6}\\]");

    /** Puts pictures over the codes within the count characters typed at start. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        // a code may begin before the typed range, e.g. when its "]" is typed last
        int from = Math.max(0, start - 7);
        addSpans(context, editable, from, start + count, UiUtils.dip2px(context, 20), ImageSpan.ALIGN_BOTTOM);
    }

    /** Sets value on the view with its codes shown as pictures the size of the view's text. */
    public static void identifyFaceExpression(Context context, TextView view, String value, int align) {
        if (value == null) {
            value = "";
        }
        SpannableString text = new SpannableString(value);
        addSpans(context, text, 0, text.length(), (int) (view.getTextSize() * 1.2f), align);
        view.setText(text);
    }

    private static void addSpans(Context context, Spannable text, int from, int to, int size, int align) {
        Matcher matcher = CODE.matcher(text.subSequence(from, to));
        while (matcher.find()) {
            int start = from + matcher.start();
            int end = from + matcher.end();
            if (covered(text, start, end)) {
                continue;
            }
            Drawable drawable = drawableOf(context, matcher.group());
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable, align), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static boolean covered(Spannable text, int start, int end) {
        for (ImageSpan span : text.getSpans(start, end, ImageSpan.class)) {
            if (text.getSpanStart(span) < end && text.getSpanEnd(span) > start) {
                return true;
            }
        }
        return false;
    }

    static Drawable drawableOf(Context context, String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return ContextCompat.getDrawable(context, IMAGES[i]);
            }
        }
        return null;
    }
}
