package com.cyvivex.hancciar.view.diooto;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.live.uikit.sketch.SketchImageView;

/**
 * Full-screen picture viewer: the pictures at the given URLs, one a page, opened at the one tapped.
 * A tap on a picture closes it. Set it up with the chained calls, then start().
 */
public class Diooto {
    private final Context mContext;
    private String[] mUrls = new String[0];
    private boolean mImmersive;
    private int mPosition;
    private OnLoadPhotoBeforeShowBigImageListener mListener;

    public Diooto(Context context) {
        mContext = context;
    }

    public Diooto urls(String[] urls) {
        mUrls = urls;
        return this;
    }

    /**
     * Only DiootoConfig.PHOTO (pictures) is offered.
     */
    public Diooto type(int type) {
        return this;
    }

    /**
     * When true the viewer hides the status bar.
     */
    public Diooto immersive(boolean immersive) {
        mImmersive = immersive;
        return this;
    }

    /**
     * position is the tapped item in its list and headerSize the number of list items before the
     * first picture.
     */
    public Diooto position(int position, int headerSize) {
        mPosition = position - headerSize;
        return this;
    }

    /**
     * The thumbnails the pictures are opened from. The viewer opens over them without a zoom
     * animation, so they are not needed to show the pictures.
     */
    public Diooto views(View[] views) {
        return this;
    }

    /**
     * As views(View[]), for thumbnails with id imageId in the first count rows of a list.
     */
    public Diooto views(RecyclerView recyclerView, int imageId, int count) {
        return this;
    }

    /**
     * The listener gets each picture view before its picture is shown.
     */
    public Diooto loadPhotoBeforeShowBigImage(OnLoadPhotoBeforeShowBigImageListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        final Dialog dialog = new Dialog(mContext, mImmersive ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar);
        ViewPager pager = new ViewPager(mContext);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SketchImageView imageView = new SketchImageView(container.getContext());
                imageView.setOnClickListener(v -> dialog.dismiss());
                if (mListener != null) {
                    mListener.loadView(imageView, position);
                }
                Glide.with(imageView).load(mUrls[position]).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(mPosition);
        dialog.setContentView(pager);
        dialog.show();
    }

    public interface OnLoadPhotoBeforeShowBigImageListener {
        void loadView(SketchImageView imageView, int position);
    }
}
