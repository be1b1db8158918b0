/*
 * Lays out up to four adapter views stacked at the top, adding item 0 last so that it is drawn on
 * top. Only that top card gets a FlingCardListener. While a card is dragged or flying, mCardMoving
 * makes onLayout keep the current cards. The fly animation ends in onCardExited, which clears the
 * flag, notifies the listener and requests a layout that rebuilds the stack from the adapter. The
 * view never changes the adapter itself: removeFirstObjectInAdapter must drop item 0.
 */
package com.live.uikit.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards from an Adapter, item 0 on top. The top card follows a drag; let go past a
 * quarter of its width it flies out to that side (or selectLeft/selectRight send it), and the
 * listener is told to drop item 0, then which side it left by, then, when 3 or fewer items are
 * left, that the adapter is about to run empty. A tap on the top card is an item click.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * Only the first four items get views; with 10 items, positions 3 down to 0 are built.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * After a card exits, onAdapterAboutToEmpty fires if this many items or fewer are left.
     */
    private static final int MIN_ADAPTER_STACK = 3;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mItemClickListener;
    private View mActiveCard;
    private FlingCardListener mTopCardListener;
    /**
     * While this is set, onLayout returns early, so a relayout does not replace the card under the
     * finger or during its animation.
     */
    private boolean mCardMoving;

    /**
     * Both changes lead to a full rebuild of the stack on the next layout.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered so its later changes no longer relayout this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        requestLayout();
    }

    public void setFlingListener(onFlingListener listener) {
        mFlingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** The top card. */
    @Override
    public View getSelectedView() {
        return mActiveCard;
    }

    @Override
    public void setSelection(int position) {
        // The top card is always item 0, so no other selection is possible.
        throw new UnsupportedOperationException();
    }

    public FlingCardListener getTopCardListener() {
        return mTopCardListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mCardMoving) {
            return;
        }
        // Each layout throws away all cards and asks the adapter for new views with a null
        // convertView; no view is reused.
        removeAllViewsInLayout();
        mActiveCard = null;
        int count = Math.min(mAdapter.getCount(), MAX_VISIBLE);
        // the lowest card first, so item 0 is drawn on top
        for (int position = count - 1; position >= 0; position--) {
            View card = mAdapter.getView(position, null, this);
            LayoutParams params = card.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // Index -1 appends, so each card is added above the ones before it. Passing true
            // avoids another layout request from inside onLayout.
            addViewInLayout(card, -1, params, true);
            // Each card is measured against this view's exact size minus its padding, resolved by
            // the card's own params; MATCH_PARENT fills the view.
            card.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                            getPaddingLeft() + getPaddingRight(), params.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
                            getPaddingTop() + getPaddingBottom(), params.height));
            // The card is centred across the full width and placed at the top padding.
            int cardLeft = (getWidth() - card.getMeasuredWidth()) / 2;
            card.layout(cardLeft, getPaddingTop(), cardLeft + card.getMeasuredWidth(),
                    getPaddingTop() + card.getMeasuredHeight());
            // This is overwritten on each pass, so it ends as the card of position 0.
            mActiveCard = card;
        }
        if (mActiveCard != null) {
            // A new listener is made on each layout, so a reference from an earlier
            // getTopCardListener() call may belong to a card that has already been removed.
            mTopCardListener = new FlingCardListener(mActiveCard);
            mActiveCard.setOnTouchListener(mTopCardListener);
        }
    }

    /**
     * Runs when the fly animation ends, and clears the moving flag first so that the requestLayout
     * at the end rebuilds the stack.
     */
    private void onCardExited(boolean left) {
        mCardMoving = false;
        mActiveCard = null;
        if (mFlingListener == null || mAdapter == null || mAdapter.getCount() == 0) {
            requestLayout();
            return;
        }
        // Item 0 is read before removeFirstObjectInAdapter, so the exit callback gets the item
        // that left.
        Object data = mAdapter.getItem(0);
        mFlingListener.removeFirstObjectInAdapter();
        if (left) {
            mFlingListener.onLeftCardExit(data);
        } else {
            mFlingListener.onRightCardExit(data);
        }
        // The count is read after the removal: 4 items become 3, and onAdapterAboutToEmpty(3)
        // fires.
        if (mAdapter.getCount() <= MIN_ADAPTER_STACK) {
            mFlingListener.onAdapterAboutToEmpty(mAdapter.getCount());
        }
        requestLayout();
    }

    /** Moves the top card with the finger and sends it out to the left or right. */
    public class FlingCardListener implements OnTouchListener {

        private final View mCard;
        private final int mTouchSlop;
        private float mDownX;
        private float mDownY;
        private boolean mMoved;

        FlingCardListener(View card) {
            mCard = card;
            // Movement smaller than the touch slop still counts as a tap.
            mTouchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates keep the card's own translation out of the measured distance.
            float dx = event.getRawX() - mDownX;
            float dy = event.getRawY() - mDownY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mMoved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // While both axes stay under the slop, the touch can still be a tap. Once
                    // mMoved is set, it stays a drag until the finger lifts.
                    if (!mMoved && Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                        return true;
                    }
                    mMoved = true;
                    mCardMoving = true;
                    mCard.setTranslationX(dx);
                    mCard.setTranslationY(dy);
                    // Tilt grows with the drag: a 400px card dragged 100px turns 3.75 degrees. The
                    // max(1, …) avoids dividing by zero before the card is laid out.
                    mCard.setRotation(15 * dx / Math.max(1, mCard.getWidth()));
                    scrolled(dx);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!mMoved) {
                        // A tap counts only on ACTION_UP; a cancelled touch without movement does
                        // nothing. It always reports position 0, the top card.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && mItemClickListener != null) {
                            mItemClickListener.onItemClicked(0, mAdapter.getItem(0));
                        }
                    } else if (Math.abs(dx) > mCard.getWidth() / 4f) {
                        // More than a quarter of the width sends the card out: on a 400px card, dx
                        // = -120 is past 100, so it flies left.
                        fly(dx < 0);
                    } else {
                        // The card snaps back, and mCardMoving is cleared only when that animation
                        // ends, so a layout during the animation does not replace the card.
                        mCard.animate().translationX(0).translationY(0).rotation(0).setDuration(200)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCardMoving = false;
                                    }
                                });
                        // The listener hears zero progress at once, not at the end of the snap
                        // back.
                        scrolled(0);
                    }
                    return true;
                default:
                    return false;
            }
        }

        private void scrolled(float dx) {
            if (mFlingListener != null) {
                // Progress is measured against half the card width and clamped to [-1, 1]: on a
                // 400px card, dx 100 gives 0.5 and dx -300 gives -1.
                float progress = dx / Math.max(1, mCard.getWidth() / 2f);
                mFlingListener.onScroll(Math.max(-1f, Math.min(1f, progress)));
            }
        }

        /**
         * Sends the top card out without a touch; onCardExited follows as it does for a drag.
         */
        public void selectLeft() {
            fly(true);
        }

        public void selectRight() {
            fly(false);
        }

        private void fly(final boolean left) {
            mCardMoving = true;
            // The parent width plus the card width takes the card fully off screen from any
            // starting offset: 1080 + 1000 moves it 2080px.
            float distance = getWidth() + mCard.getWidth();
            mCard.animate().translationX(left ? -distance : distance).rotation(left ? -15 : 15).setDuration(200)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Runs once the 200ms animation ends.
                            onCardExited(left);
                        }
                    });
        }
    }

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }
}
