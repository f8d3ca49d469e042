/*
 * Subclass of the library's zoomable image view that accepts this package's ImageSource and passes
 * the wrapped library source to the inherited setImage.
 */
package com.ralvalor.moments.sdk.widget.subscaleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的大图控件，由subsampling-scale-image-view库实现
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource imageSource) {
        setImage(imageSource.getSource());
    }
}
