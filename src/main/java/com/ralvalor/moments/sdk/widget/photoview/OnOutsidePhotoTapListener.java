package com.ralvalor.moments.sdk.widget.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the user taps outside of the photo.
 */
public interface OnOutsidePhotoTapListener {
    /**
     * A callback to receive taps that land outside of the photo.
     *
     * @param view ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);
}
