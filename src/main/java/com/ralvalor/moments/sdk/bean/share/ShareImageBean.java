/*
 * Image share whose path may hold several paths joined by commas; ListUtil.stringToList(path, ",")
 * splits them back.
 */
package com.ralvalor.moments.sdk.bean.share;

import com.ralvalor.moments.sdk.manager.enums.MomentsItemType;

/**
 * 图片分享，多张图片路径以逗号分隔
 */
public class ShareImageBean extends BaseShareBean {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getType() {
        return MomentsItemType.MOMENT_TYPE_IMAGE;
    }
}
