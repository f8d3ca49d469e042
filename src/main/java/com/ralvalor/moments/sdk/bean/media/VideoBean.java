/*
 * Holds a video's thumbnail path, file size, thumbnail dimensions and duration, and offers the
 * thumbnail as the display path of the media base type.
 */
package com.ralvalor.moments.sdk.bean.media;

import android.text.TextUtils;

/**
 * 视频实体
 * */
public class VideoBean extends BaseMediaBean {

    /*
     * 视频缩略图本地路径
     */
    private String thumbPath;
    /*
     * 文件大小
     */
    private String fileSize;
    /*
     * 缩略图宽度
     */
    private int thumbWidth;
    /*
     * 缩略图高度
     */
    private int thumbHeight;

    /*
     * 视频时间
     */
    private long videoTime;



    /**
     * @return 缩略图路径，为空时返回空字符串
     */
    @Override
    public String getDisplayPath() {
        // A null or empty thumbnail path gives "" instead of null, so display callers need no null
        // check.
        return TextUtils.isEmpty(thumbPath)?"":thumbPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
