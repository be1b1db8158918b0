/*
 * Collects page views in mPages in the order they are added; manage binds a PagerAdapter over that
 * list, rebuilds the dots and registers the single page listener that lights the dot of the
 * selected page. The click listener is read only at tap time, so it can be set before or after the
 * pictures are added.
 */
package com.live.uikit.adboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a ViewPager with album pages, in the order added: a video view and pictures loaded from
 * their URLs, with one dot per page in the indicator group. A tap on a picture reports the view and
 * its page index.
 */
public class AdPagesManager {

    private final ViewPager mPager;
    private final ViewGroup mIndicator;
    private final Context mContext;
    private final List<View> mPages = new ArrayList<>();
    /**
     * Replaced on every manage(); the page listener reads this field, so it always lights the
     * current set of dots.
     */
    private List<ImageView> mDots = new ArrayList<>();
    private ImageClickListener mListener;

    public AdPagesManager(ViewPager pager, ViewGroup indicator, Context context) {
        mPager = pager;
        mIndicator = indicator;
        mContext = context;
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        mListener = listener;
    }

    public void addVideoView(View view) {
        mPages.add(view);
    }

    public void addImageViewByUrl(String url) {
        SimpleDraweeView image = new SimpleDraweeView(mContext);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        image.setImageURI(url);
        // The index is the page position the picture will get, counting anything added before it:
        // a video view and then two pictures report 1 and 2.
        final int index = mPages.size();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v, index);
                }
            }
        });
        mPages.add(image);
    }

    /** Shows the pages added so far. */
    public void manage() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The adapter hands out the same View objects each time; a view still inside an
                // earlier container must leave it before addView, which refuses a child that has a
                // parent.
                View page = mPages.get(position);
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view leaves only the container; it stays in mPages and is added again when
                // its page returns.
                container.removeView((View) object);
            }
        });
        // A single page, or none, gets no dots, since a count of 0 only clears the indicator.
        mDots = UiUtils.addDots(mIndicator, mPages.size() > 1 ? mPages.size() : 0);
        // Removing first keeps repeated manage() calls from registering the same listener twice.
        mPager.removeOnPageChangeListener(mPageListener);
        mPager.addOnPageChangeListener(mPageListener);
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            UiUtils.lightDot(mDots, position);
        }
    };

    public interface ImageClickListener {
        void onClick(View view, int index);
    }
}
