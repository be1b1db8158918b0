/*
 * Banner image loader for BannerBean items: it loads each item's image URL through Glide into
 * rounded-corner views that it creates itself.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.live.uikit.emoji.utils.ScreenUtil;
import com.cyvivex.hancciar.model.main.BannerBean;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader1 extends ImageLoader {

    /**
     * Every banner item must be a BannerBean; any other type throws ClassCastException at the
     * cast.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //加载图片
        BannerBean banner = (BannerBean) path;
        Glide.with(context.getApplicationContext()).load(banner.getImage()).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        // Each banner page gets its own RoundAngleImageView built with the value ScreenUtil.dip2px
        // returns for 12.
        return new RoundAngleImageView(context, ScreenUtil.dip2px(12));
    }
}
