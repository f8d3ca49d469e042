/*
 * Holds an image's path and pixel size. Being Serializable, it can be passed in an Intent or
 * Bundle extra.
 */
package com.ralvalor.moments.sdk.bean;

import java.io.Serializable;

/**
 * 图片：地址(网络地址或本地路径)及宽高
 */
public class ImageBean implements Serializable {

    private String path;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * width and height are primitives that stay 0 until set.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
