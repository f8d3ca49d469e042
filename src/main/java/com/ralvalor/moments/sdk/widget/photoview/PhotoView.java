/*
 * A plain ImageView subclass with only a Context constructor, so it is created in code.
 */
package com.ralvalor.moments.sdk.widget.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/**
 * 图片控件
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
