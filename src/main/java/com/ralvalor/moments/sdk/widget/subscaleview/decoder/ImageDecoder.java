package com.ralvalor.moments.sdk.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing a custom decoder to be used
 * for decoding whole images.
 *
 */
public interface ImageDecoder {

    /**
     * Decode an image into a {@link Bitmap}.
     *
     * @param context A context for convenience.
     * @param uri     The URI of the image to decode.
     * @return An {@link Bitmap} containing the image.
     * @throws Exception The implementation can throw any exception.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
