package com.cyvivex.hancciar.im.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A round avatar.
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the picture at url (nothing when it is empty) cut to a circle. */
    public void loadAvatar(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).apply(RequestOptions.circleCropTransform()).into(this);
    }
}
