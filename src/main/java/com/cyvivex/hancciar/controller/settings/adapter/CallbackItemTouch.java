/*
 * Callback receiving the start and end positions of a dragged item.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

public interface CallbackItemTouch {
    void itemTouchOnMove(int oldPosition, int newPosition);
}
