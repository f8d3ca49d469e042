package com.ralvalor.moments.sdk.bean.media;

/**
 * 媒体实体的基类
 */
public abstract class BaseMediaBean {

    /**
     * @return 用于显示的图片路径
     */
    public abstract String getDisplayPath();
}
