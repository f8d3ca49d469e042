/*
 * Turns image descriptors from the server into request URLs and display sizes. A descriptor holds
 * a meta ID, optionally followed by '&' and a size written as width*height, for example
 * abc&640*480. getImageUrl keeps only the ID part. The width and height getters read the size part
 * and fall back to a resource dimension. resetLayoutParams fits a view's layout size to an
 * ImageBean's dimensions.
 */
package com.ralvalor.moments.sdk.utils;

import android.view.View;

import com.ralvalor.baselibrary.constant.ConstantUrl;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.manager.MomentsManager;

/**
 * 朋友圈中的处理图片的工具
 *
 */
public class MomentImageUtil {

    private static final String THUMBNAIL_SUFFIX = ".jpg";

    /**
     * 根据拿到的metaId 提供图片请求地址, url = fastDFS前缀 + metaID
     * @param url 原始地址
     * @return
     */
    public static String getImageUrl(String url) {
        String[] imageUrlSplit = url.split("&");
        // Everything after the first '&' is dropped, so abc&640*480 becomes the FastDFS prefix
        // plus abc.
        return ConstantUrl.getFastdfsUrl() + imageUrlSplit[0];
    }

    /**
     * 缩略图地址：原始地址 + "_宽x高.jpg"
     */
    public static String getThumbnail(String orgUrl , int width, int height){
        // Example: a base url with 200 and 150 gives url_200x150.jpg.
        return orgUrl + "_"+width+"x"+height + THUMBNAIL_SUFFIX;
    }

    /**
     * 获取图片 宽度， 服务端没返回则返回 maxSize
     * @param url
     * @param maxSize 默认宽度值
     * @return
     */
    private static int getImageWidth(String url,int maxSize) {
        int width = 0;
        String[] imageUrlSplit = url.split("&");
        if(imageUrlSplit.length>=2){
            String imageSize = imageUrlSplit[1];
            // The size must split into exactly two parts on '*', which is escaped because split
            // takes a regex. A missing size part, a wrong shape or a parsed 0 all give maxSize,
            // while non-numeric text throws NumberFormatException.
            String[] sizeSplit = imageSize.split("\\*");
            if (sizeSplit.length == 2) {
                width = Integer.parseInt(sizeSplit[0]);
            } else {
                width = maxSize;
            }
        }
        if (width == 0) {
            width = maxSize;
        }
        return width;
    }

    /**
     * 获取图片 宽度， 服务端没返回则返回 moments_max_photo_width
     * @param url
     * @return
     */
    public static int getImageWidth(String url) {
        // getDimension returns pixels as a float, and the cast truncates it.
        int defaultWidth = (int) MomentsManager.getInstance().getContext().getResources().getDimension(R.dimen.moments_max_photo_width);
        return getImageWidth(url, defaultWidth);
    }

    /**
     * 获取图片 高度， 服务端没返回则返回 maxSize
     * @param url
     * @param maxSize
     * @return
     */
    private static int getImageHeight(String url,int maxSize) {
        int height = 0;
        String[] imageUrlSplit = url.split("&");
        if(imageUrlSplit.length>=2) {
            String imageSize = imageUrlSplit[1];
            String[] sizeSplit = imageSize.split("\\*");
            if (sizeSplit.length == 2) {
                height = Integer.parseInt(sizeSplit[1]);
            } else {
                height = maxSize;
            }
        }
        if (height == 0) {
            height = maxSize;
        }
        return height;
    }

    /**
     * 获取图片 高度， 服务端没返回则返回 moments_max_photo_width
     * @param url
     * @return
     */
    public static int getImageHeight(String url) {
        // The height fallback also uses the moments_max_photo_width dimension.
        int defaultWidth = (int) MomentsManager.getInstance().getContext().getResources().getDimension(R.dimen.moments_max_photo_width);
        return getImageHeight(url, defaultWidth);
    }

    /**
     * 根据图片的长宽设置图片的显示的长宽
     * @param iv 作为图片显示的iv
     * @param imageBean 图片
     */
    public static void resetLayoutParams(View iv, ImageBean imageBean) {
        if (iv == null || imageBean == null) {
            return;
        }
        int MAX_PHOTO_WIDTH = (int) MomentsManager.getInstance().getContext().getResources().getDimension(R.dimen.moments_max_photo_width);
        int MIN_PHOTO_WIDTH = (int) MomentsManager.getInstance().getContext().getResources().getDimension(R.dimen.moments_min_photo_width);

        int imageWith = imageBean.getWidth();
        int imageHeight = imageBean.getHeight();
        // The longer side is capped at the max width and the other side is scaled with integer
        // division: 1200x600 with a max of 600 gives 600x300.
        if (imageHeight < imageWith) { //长图横着的
            iv.getLayoutParams().width = imageWith > MAX_PHOTO_WIDTH ? MAX_PHOTO_WIDTH : imageWith;
            iv.getLayoutParams().height = imageHeight * iv.getLayoutParams().width / imageWith;
        } else { //长图竖着的
            // If width and height are both zero, execution lands here and the division throws
            // ArithmeticException.
            iv.getLayoutParams().height = imageHeight > MAX_PHOTO_WIDTH ? MAX_PHOTO_WIDTH : imageHeight;
            iv.getLayoutParams().width = imageWith * iv.getLayoutParams().height / imageHeight;
        }
        // Ratios beyond 4:1 in either direction set the short side to the min width. For example,
        // 100x1000 first becomes 60x600, the scale is 10, and the width becomes the min.
        float scale = ((float) iv.getLayoutParams().height)/iv.getLayoutParams().width;
        if (scale > 4.0f) {
            iv.getLayoutParams().width = MIN_PHOTO_WIDTH;
        } else if (scale < 0.25) {
            iv.getLayoutParams().height = MIN_PHOTO_WIDTH;
        }
    }
}
