package com.ralvalor.moments.sdk.widget.photoview;

import android.view.MotionEvent;

/**
 * A callback to be invoked when the ImageView is flung when already at the edge in a particular direction
 *
 */
public interface OnSingleFlingListener {
    /**
     * A callback to receive a callback when flung from edge
     *
     * @return boolean indicating whether this event was consumed or not
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
