package com.ralvalor.moments.sdk.widget.photoview;

/**
 * A callback to be invoked when the ImageView is dragged by a single touch
 *
 */
public interface OnViewDragListener {
    /**
     * A callback to receive where the user drags from
     *
     * @param dx change in x position
     * @param dy change in y position
     */
    void onDrag(float dx, float dy);
}
