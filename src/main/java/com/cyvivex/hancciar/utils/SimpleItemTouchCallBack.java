/*
 * Lets a RecyclerView's items be dragged in any of four directions and hands each move to a
 * TouchCallBack, which owns the actual reordering of the data. ItemTouchHelper asks
 * getMovementFlags which directions are allowed and calls onMove as a held item passes over
 * another. It also asks for animation durations, which are relayed to the callback and returned
 * unchanged.
 */
package com.cyvivex.hancciar.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchCallBack extends ItemTouchHelper.Callback {
    private int mAdapterPosition;
    private TouchCallBack mCallBack;

    public SimpleItemTouchCallBack(TouchCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * Reports the animation duration to the callback.
     */
    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        long anim = super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
        if (mCallBack != null) {
            mCallBack.animationDuration(anim);
        }
        return anim;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //设置上下左右拖动标记，不可滑动
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        // Swipe flags of zero allow no swipe direction, so only the drag flags above take effect.
        return makeMovementFlags(dragFlags, swipeFlags);

    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Positions are read from both holders at the moment of the move. Returning true tells
        // ItemTouchHelper that the move happened, so it treats the target's slot as the held
        // item's new position.
        mCallBack.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // The inherited default lets a long press start the drag, with no separate drag handle.
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    /**
     * Implemented by the owner of the list data, which receives position changes and animation
     * timing from the callback.
     */
    public interface TouchCallBack {


        void onItemMove(int startPosition, int endPosition);

        void onItemDelete(int position);

        /**
         * 动画执行的时间
         *
         * @param animationTime
         */
        void animationDuration(long animationTime);


    }
}
