/*
 * Wraps the library's ImageSource behind a private constructor. Callers can build one only through
 * uri or resource, and this package's SubsamplingScaleImageView unwraps it with the
 * package-private getSource.
 */
package com.ralvalor.moments.sdk.widget.subscaleview;

/**
 * SubsamplingScaleImageView的图片来源，包装subsampling-scale-image-view库的ImageSource
 */
public final class ImageSource {

    private final com.davemorrissey.labs.subscaleview.ImageSource source;

    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        this.source = source;
    }

    /**
     * 文件路径或uri，没有scheme的路径按本地文件处理
     */
    public static ImageSource uri(String uri) {
        // Delegates to the library's factory and keeps its result.
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }

    /**
     * 图片资源
     */
    public static ImageSource resource(int resId) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.resource(resId));
    }

    com.davemorrissey.labs.subscaleview.ImageSource getSource() {
        return source;
    }
}
