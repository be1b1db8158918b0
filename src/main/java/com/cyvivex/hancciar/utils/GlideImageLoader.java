/*
 * Banner image loader that passes each banner item straight to Glide as the load model, using the
 * application context so the request follows the app lifecycle rather than an activity's.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * banner图片加载类
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //加载图片
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }

}
