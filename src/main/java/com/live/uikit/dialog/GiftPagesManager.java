/*
 * Splits a flat list of gifts into pages of ten, builds a five-column grid per page and shows the
 * grids in a ViewPager with one selection across all pages. Callers append gifts with addGiftBean
 * and then call manage. makeGiftView fills mPageGiftBean, mAdapters and mGiftView in step, so
 * index i in each refers to the same page, and manage hands the page views to AdvAdapter. A tap on
 * any cell passes its gift to OnGiftItemClickedListener, clears the highlight on every page and
 * highlights the tapped cell.
 */
package com.live.uikit.dialog;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.live.uikit.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GiftPagesManager {

    private ViewPager mAdvPager = null;
    private ViewGroup mGroup = null;
    /**
     * Page views in page order; AdvAdapter reads this same list object.
     */
    private List<View> mGiftView = new ArrayList<>();
    private Context mContext = null;
    private AtomicInteger mWhat = new AtomicInteger(0);
    private boolean isContinue = true;
    /**
     * All gifts in the order they were added; the page count is derived from its size.
     */
    private List<DialogGiftBean> mTotalGiftBean = new ArrayList<>();
    private ImageView[] mImageViews = null;
    /**
     * One list per page; each is the same object its adapter displays, so adding to it changes
     * that grid.
     */
    private List<DialogGiftBean>[] mPageGiftBean = null;
    private OnGiftItemClickedListener mGiftListener;
    private List<GiftRecycleAdapter> mAdapters;

    public interface OnGiftItemClickedListener {
        void onGiftClicked(DialogGiftBean itemBean);
    }

    public GiftPagesManager(ViewPager adv, ViewGroup indicator, Context context) {
        mAdvPager = adv;
        mContext = context;
        mGroup = indicator;
    }

    public void setOnGiftItemClickedListener(OnGiftItemClickedListener l) {
        mGiftListener = l;
    }

    /**
     * Only gifts added before manage are paged.
     */
    public void addGiftBean(List<DialogGiftBean> list) {
        mTotalGiftBean.addAll(list);
    }

    private void makeGiftView() {
        // With no gifts, no pages are built and the pager receives an adapter with zero pages.
        if (mTotalGiftBean.size() == 0) return;
        Iterator<DialogGiftBean> iterator = mTotalGiftBean.iterator();
        // Rounds up to whole pages: 23 gifts give 23 / 10 + 1 = 3 pages, while 20 give exactly 2.
        int pageCount = mTotalGiftBean.size() % 10 == 0 ? mTotalGiftBean.size() / 10 : mTotalGiftBean.size() / 10 + 1;
        mPageGiftBean = new List[pageCount];
        mAdapters = new ArrayList<>();
        int count = 0;
        int groupId = 0;
        GiftRecycleAdapter adapter = new GiftRecycleAdapter(mContext);
        mAdapters.add(adapter);
        // The first page is created before the loop because the list is known to be non-empty
        // here.
        initView(adapter, groupId);
        while (iterator.hasNext()) {
            DialogGiftBean itemBean = iterator.next();
            // A page is full after ten gifts, so with 23 gifts, gifts 0 to 9 go to page 0, 10 to
            // 19 to page 1 and 20 to 22 to page 2.
            if (count >= 10) {
                count = 0;
                groupId++;
                adapter = new GiftRecycleAdapter(mContext);
                mAdapters.add(adapter);
                //创建一个新的adapter和canvas
                initView(adapter, groupId);
            }
            mPageGiftBean[groupId].add(itemBean);
            adapter.notifyDataSetChanged();
            count++;
        }
    }

    /**
     * Must be called in page order, because the page view is appended to mGiftView while the list
     * is stored at groupId.
     */
    private void initView(GiftRecycleAdapter adapter, int groupId) {
        View canvas = View.inflate(mContext, R.layout.item_gift_board, null);
        mGiftView.add(canvas);
        RecyclerView recyclerView = canvas.findViewById(R.id.gift_recycler_view);
        // Creates the page list and shares it with the adapter, so later adds in makeGiftView
        // appear in this grid.
        mPageGiftBean[groupId] = new ArrayList<>();
        adapter.setGiftList(mPageGiftBean[groupId]);
        adapter.setOnGiftClickListener(new GiftRecycleAdapter.OnGiftClickListener() {
            @Override
            public void onClicked(int position) {
                if (mGiftListener != null) {
                    // groupId and adapter are captured per page, so each listener reads from and
                    // highlights its own page.
                    mGiftListener.onGiftClicked(mPageGiftBean[groupId].get(position));
                    // Recomputed from the current total; it equals the number of adapters while no
                    // gifts are added after manage.
                    int pageCount = mTotalGiftBean.size() % 10 == 0 ? mTotalGiftBean.size() / 10 : mTotalGiftBean.size() / 10 + 1;
                    for (int i = 0; i < pageCount; i++) {
                        mAdapters.get(i).setSelect(-1);
                        mAdapters.get(i).notifyDataSetChanged();
                    }
                    // Highlight is set only after every page has been cleared, so at most one cell
                    // across all pages stays selected.
                    adapter.setSelect(position);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        recyclerView.setAdapter(adapter);
        // Five columns put a full page of ten gifts in two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
    }

    public void manage() {
        makeGiftView();
        mAdvPager.setAdapter(new AdvAdapter(mGiftView));
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    /**
     * 指引页面更改事件监听器
     */

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {}
        public void onPageScrolled(int arg0, float arg1, int arg2) {}
        public void onPageSelected(int pos) {}
    }

    /**
     * 填充ViewPager的数据适配器
     */
    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = null;

        public AdvAdapter(List<View> views){
            this.views = views;
        }

        /**
         * Removes exactly the view that instantiateItem added for this position.
         */
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        public void finishUpdate(View arg0) { }

        public int getCount() {
            return views.size();
        }

        /**
         * Returns the page view itself as the key, which is why isViewFromObject can compare by
         * identity.
         */
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(views.get(arg1), 0);
            return views.get(arg1);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        public void restoreState(Parcelable arg0, ClassLoader arg1) { }

        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to read back.
            return null;
        }

        public void startUpdate(View arg0) { }
    }
}
