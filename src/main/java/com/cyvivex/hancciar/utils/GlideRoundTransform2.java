/*
 * Glide bitmap transformation that redraws the source onto a same-sized ARGB_8888 bitmap shaped as
 * a rounded rectangle. The corner radius is set once in the constructor and reused by every
 * transform call.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform2 extends BitmapTransformation {

    /**
     * Passed as-is to drawRoundRect, so it acts as a pixel radius; the constructor's dp value is
     * not scaled by density.
     */
    private float radius;

    /**
     * Defaults to a radius of 4.
     */
    public GlideRoundTransform2(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform2(Context context, int dp) {
        radius = dp;
    }

    /**
     * outWidth and outHeight are ignored: the result always has the source's own width and height.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of matching size is reused when one is returned; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills whatever shape is drawn with the source's pixels, so drawing the
        // rounded rect copies the image with rounded corners.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
