/*
 * Shows one page per data item in a ViewPager and one dot per page, and turns to the next page
 * every TURN_MS on its own. The pager's page listener lights the dot of each selected page,
 * through the shared mDots list. setPages installs an adapter that builds each page from a new
 * holder, rebuilds the dots, and restarts the turn. mTurn posts itself again each time it runs.
 * Attaching restarts it and detaching stops it, while pause() clears mPlaying so that neither
 * setPages nor a later attach restarts it.
 */
package com.live.uikit.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.live.uikit.UiUtils;
import com.live.uikit.databinding.MzBannerNormalLayoutBinding;
import com.live.uikit.mzbanner.holder.MZHolderCreator;
import com.live.uikit.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: one page per data item made by the creator's holders, a dot per page, and a
 * turn to the next page every few seconds until pause().
 */
public class MZBannerView extends RelativeLayout {

    private static final long TURN_MS = 3000;

    /**
     * Gives access to the pager (mzbannerVp) and the dot container (bannerIndicatorContainer).
     */
    private final MzBannerNormalLayoutBinding mBinding;
    /**
     * Replaced by setPages; the page listener always reads the current list, so it lights the new
     * dots.
     */
    private List<ImageView> mDots = new ArrayList<>();
    /**
     * Only pause() changes this, so once it is false, setPages and onAttachedToWindow stop
     * scheduling mTurn.
     */
    private boolean mPlaying = true;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mBinding.mzbannerVp.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps after the last page: with 4 pages and the current page at index 3, (3 + 1)
                // % 4 gives 0, the first page.
                mBinding.mzbannerVp.setCurrentItem((getCurrentIndex() + 1) % adapter.getCount());
            }
            // Posts itself again even when there are no pages or only one, so a later setPages
            // with more pages starts turning without a new post.
            postDelayed(this, TURN_MS);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = MzBannerNormalLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.mzbannerVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                UiUtils.lightDot(mDots, position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setPages(final List<?> datas, final MZHolderCreator creator) {
        // Builds a new adapter on each call, so the pages always follow the given list; the list
        // itself is read on each getCount, not copied.
        mBinding.mzbannerVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page View itself is the key object that instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Every instantiation makes a new holder and view; nothing is reused, and pages
                // removed in destroyItem are built again when they come back.
                MZViewHolder holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, datas.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mDots = UiUtils.addDots(mBinding.bannerIndicatorContainer, datas.size());
        // Removing before posting keeps only one chain of turns; calling setPages twice would
        // otherwise run two chains and turn the pages twice as often.
        removeCallbacks(mTurn);
        if (mPlaying) {
            postDelayed(mTurn, TURN_MS);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        mBinding.bannerIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Stops turning the pages. */
    public void pause() {
        mPlaying = false;
        removeCallbacks(mTurn);
    }

    public int getCurrentIndex() {
        return mBinding.mzbannerVp.getCurrentItem();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same remove-then-post as in setPages, so attaching more than once does not stack
        // chains.
        removeCallbacks(mTurn);
        if (mPlaying) {
            postDelayed(mTurn, TURN_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain while the view is off screen; onAttachedToWindow posts it again if not
        // paused.
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
