/*
 * Carries one picked attachment through selection and upload; it is Serializable, so the nested
 * TYPE enum and every field serialize with it. Several fields have only setters here, and the
 * duration is read back through getVieoTime.
 */
package com.ralvalor.baselibrary.media;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

/**
 * 发布时选择的本地附件（图片、视频、文件）
 */
public class AppendixBean implements Serializable {

    public enum TYPE {
        IMAGE, VIDEO, FILE
    }

    /**
     * Null until setType is called; nothing here checks that the filled path fields match the
     * type.
     */
    private TYPE type;

    /**
     * 本地文件路径
     */
    private String path;

    /**
     * 压缩后的图片路径
     */
    private String scalePath;

    /**
     * 图片预览图
     */
    private String miniMap;

    /**
     * 视频预览图路径
     */
    private String thumbPath;

    /**
     * 视频时长，毫秒
     */
    private int videoTime;

    /**
     * 文件类型图标
     */
    private int resId;

    /**
     * 上传文件服务后返回的文件id
     */
    private String fileId;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScalePath(String scalePath) {
        this.scalePath = scalePath;
    }

    public void setMiniMap(String miniMap) {
        this.miniMap = miniMap;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Returns videoTime in milliseconds; 0 when never set, as for images.
     */
    public int getVieoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setResId(@DrawableRes int resId) {
        this.resId = resId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        // Stays null until the upload result is stored here.
        this.fileId = fileId;
    }
}
