/*
 * Drag-only ItemTouchHelper callback: items start dragging on long press, can move in all four
 * directions and cannot be swiped. Each move is forwarded to a CallbackItemTouch as adapter
 * positions.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class InfoEditPhotoTouchHelperCallback extends ItemTouchHelper.Callback {
    CallbackItemTouch callbackItemTouch;

    public InfoEditPhotoTouchHelperCallback(CallbackItemTouch itemTouch) {
        callbackItemTouch = itemTouch;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    //拖拽的标志设置，上下左右拖拽
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewholder) {
        // makeFlag with ACTION_STATE_DRAG sets only drag directions, which matches swiping being
        // turned off.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN | ItemTouchHelper.UP);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewholder, RecyclerView.ViewHolder target) {
        //将拖拽的起止位置回调出去
        callbackItemTouch.itemTouchOnMove(viewholder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true reports the move to ItemTouchHelper as done.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int arg1) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

}
