package com.ralvalor.moments.sdk.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for region decoding classes, allowing a custom decoder to be used
 * for decoding regions of an image.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder with a context and the image URI.
     *
     * @param context The context.
     * @param uri     The URI of the image to decode.
     * @return Dimensions of the image.
     * @throws Exception The implementation can throw any exception.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size. That means the decoder will return a {@link Bitmap} with
     * width and height equal to the requested region divided by sampleSize.
     *
     * @param sRect      The image coordinates of the region to be loaded.
     * @param sampleSize The sample size that should be used when decoding.
     * @return A {@link Bitmap} containing the requested region.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Releases the decoder's resources.
     */
    void recycle();

    /**
     * Ready to decode region
     */
    boolean isReady();

}
