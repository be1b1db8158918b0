/*
 * Static helpers that start Glide loads into ImageViews: plain and uncached images, blurred
 * images, a single frame from a video, and a local GIF that stops itself. The network video
 * overloads all go through showVideo(ImageView, String, SimpleTarget), which resolves the path
 * with StrU.getResourcePath and decodes the frame at one second as a center-cropped bitmap. Those
 * overloads differ only in the target, which resizes the view once the bitmap arrives. The
 * local-video helpers load the path as given. No state is kept between calls.
 */
package com.cyvivex.hancciar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideUtils {

    private static final String TAG = "GlideUtils";


    /**
     * 加载网络视频，打开视频入口
     *
     * @param videoImage  视频封皮
     * @param imgResource 视频网址
     * @param target      回调
     */
    public static void showVideo(ImageView videoImage, String imgResource, SimpleTarget<Bitmap> target) {
        // frame() takes microseconds, so 1000000 picks the frame at 1 second. These options
        // apply to this request alone.
        RequestOptions options = new RequestOptions().frame(1000000).centerCrop();
        // asBitmap makes the target receive a Bitmap rather than a Drawable, which the sizing
        // targets need for getWidth and getHeight.
        Glide.with(videoImage.getContext())
                .asBitmap().load(StrU.getResourcePath(imgResource, videoImage.getContext())).apply(options).into(target);
    }


    /**
     * 加载本地视频，打开视频入口
     *
     * @param context
     * @param videoImage
     * @param path
     */
    public static void showVideoLocal(final Activity context, final ImageView videoImage, String path) {
        // Loads the local path as given, without StrU.getResourcePath, and sets the frame directly
        // without changing the view's size.
        RequestOptions options = new RequestOptions().frame(1000000).centerCrop();
        Glide.with(context)
                .asBitmap().load(path).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                videoImage.setImageBitmap(resource);
            }
        });
    }

    /**
     * mag is a per-side margin in pixels: the frame is scaled to half the screen width minus twice
     * mag, and its aspect ratio is kept.
     */
    public static void showVideoRvLocal(final Activity context, final ImageView videoImage, String path, int mag) {
        RequestOptions options = new RequestOptions().frame(1000000).centerCrop();
        Glide.with(context)
                .asBitmap().load(path).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Point outSize = new Point();
                context.getWindowManager().getDefaultDisplay().getSize(outSize);
                // Worked example: a 1080 px wide screen and mag 15 give 1080 / 2 - 30 = 510 px of
                // target width.
                outSize.x = outSize.x / 2 - mag * 2;
                // The *10.0 and /10.0 cancel out, so d is target width over frame width; with 510
                // and a 255 px frame, d is 2.0 and a 255x144 frame becomes 510x288.
                double d = outSize.x * 10.0 / resource.getWidth() / 10.0;
                // The view must already have layout params; they are changed in place and set back
                // so that the view is laid out again.
                ViewGroup.LayoutParams layoutParams = videoImage.getLayoutParams();
                // The int casts truncate, so each side can come out up to one pixel smaller than
                // the exact scaled size.
                layoutParams.width = (int) (resource.getWidth() * d);
                layoutParams.height = (int) (resource.getHeight() * d);
                videoImage.setLayoutParams(layoutParams);
                videoImage.setImageBitmap(resource);
            }
        });
    }

    /**
     * 加载网络视频，并面适配并显示
     *
     * @param context
     * @param videoImage
     * @param imgResource
     * @param mag         边距
     */
    public static void showVideo(final Activity context, final ImageView videoImage, String imgResource, final int mag) {
        // Same half-screen sizing as showVideoRvLocal, but for a network path resolved through the
        // base showVideo overload.
        showVideo(videoImage, imgResource, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Point outSize = new Point();
                context.getWindowManager().getDefaultDisplay().getSize(outSize);
                outSize.x = outSize.x / 2 - mag * 2;
                double d = outSize.x * 10.0 / resource.getWidth() / 10.0;
                ViewGroup.LayoutParams layoutParams = videoImage.getLayoutParams();
                layoutParams.width = (int) (resource.getWidth() * d);
                layoutParams.height = (int) (resource.getHeight() * d);
                videoImage.setLayoutParams(layoutParams);
                videoImage.setImageBitmap(resource);
            }
        });
    }


    /**
     * 加载网络视频，并按比例调整高宽，高度按延比例调整
     *
     * @param videoImage  预览图
     * @param imgResource 网络地址
     * @param Widght      宽度
     */
    public static void showVideo(final ImageView videoImage, String imgResource, final int Widght) {
        showVideo(videoImage, imgResource, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The width is fixed to Widght and the height follows the frame's aspect ratio.
                ViewGroup.LayoutParams layoutParams = videoImage.getLayoutParams();
                layoutParams.width = Widght;
                // Multiplying before dividing keeps integer precision: Widght 300 and a 640x360
                // frame give 300 * 360 / 640 = 168 (168.75 truncated).
                layoutParams.height = Widght * resource.getHeight() / resource.getWidth();
                videoImage.setLayoutParams(layoutParams);
                videoImage.setImageBitmap(resource);
            }
        });
    }

    /**
     * 加载网络图片
     *
     * @param context  context
     * @param imageGif ImageGif
     * @param imgSrc   网络地址
     */
    public static void showImageNone(Context context, ImageView imageGif, String imgSrc) {
        // Skipping the memory cache and disabling disk caching makes each call fetch the image
        // from its source again, so new content behind the same path shows up.
        Glide.with(context).load(StrU.getResourcePath(imgSrc, context)).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageGif);
    }

    /**
     * 加载网络图片，伸缩充满父布局
     *
     * @param context  context
     * @param imageGif imageGif
     * @param imgSrc   网络地址
     */
    public static void showVideo(Context context, ImageView imageGif, String imgSrc) {
        imageGif.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //加载网络视频，取1秒处的帧
        RequestOptions options = new RequestOptions().frame(1000000).centerCrop();
        // Without asBitmap, Glide sets a Drawable straight into the view and the view's size is
        // left unchanged.
        Glide.with(context).load(StrU.getResourcePath(imgSrc, context)).apply(options).into(imageGif);
    }

    /**
     * 普通加载图片
     *
     * @param context   context
     * @param imageview imageview
     * @param resource  网络地址
     */
    public static void showImage(Context context, ImageView imageview, String resource) {
        // Uses Glide's default caching, with the path resolved through StrU.getResourcePath.
        Glide.with(context).load(StrU.getResourcePath(resource, context))
                .into(imageview);
    }

    /**
     * 网络图片加载，高斯模糊
     *
     * @param context    context
     * @param imageGif   imageGif
     * @param imgSrc     网络地址
     * @param maxMagnify 模糊最大数量
     */
    public static void showImageformation(Context context, ImageView imageGif, String imgSrc, int maxMagnify) {
        imageGif.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // maxMagnify is the BlurTransformation radius; with both caches off, every call decodes
        // and blurs the image again.
        Glide.with(context)
                .load(StrU.getResourcePath(imgSrc, context))
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(maxMagnify)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageGif);
    }

    /**
     * 加载本地循环gif，判断gif播放完毕
     *
     * @param context   context
     * @param imageView imageview
     * @param url       本地gif资源
     */
    public static void showGif(Context context, final ImageView imageView, Integer url) {
        // The view is shown before loading and hides itself on the first tap, so the user can
        // dismiss the animation before it stops.
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisibility(View.GONE);
            }
        }); // 显示，并添加点击时间。关掉播放框

        // url is a resource id for a local GIF; asGif makes the listener receive a GifDrawable so
        // that its frames can be counted.
        Glide.with(context)
                .asGif()
                .load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // Reflection walks GifDrawable.state, its frameLoader and that
                            // loader's gifDecoder to reach getDelay(int), which gives each frame's
                            // delay in milliseconds.
                            Field field = GifDrawable.class.getDeclaredField("state");
                            field.setAccessible(true);
                            Field gifFrameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            gifFrameLoaderField.setAccessible(true);
                            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);
                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(field.get(resource)));
                            Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelayMethod.setAccessible(true);
                            // Playback starts before the delays are summed, so the stop timer
                            // below counts from about the start of the first loop.
                            resource.start();
                            //获取gif播放完毕的时间
                            int duration = 0;
                            // Example: 12 frames of 80 ms each sum to 960 ms, so the drawable is
                            // stopped after 1920 ms, which is two loops.
                            for (int i = 0, n = resource.getFrameCount(); i < n; i++) {
                                duration += (int) getDelayMethod.invoke(gifDecoder, i);
                            }
                            //播放两遍后停止gif
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resource.stop();
                                }
                            }, 2 * duration);
                        } catch (Exception e) {
                            // If any field, class or method lookup fails, the trace is printed and
                            // no stop is scheduled, so playback continues as Glide set it.
                            e.printStackTrace();
                        }
                        // Returning false lets Glide still put the drawable into the ImageView.
                        return false;
                    }
                })
                .into(imageView);
    }
}
