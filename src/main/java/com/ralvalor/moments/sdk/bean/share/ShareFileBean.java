/*
 * File share that adds a local path and an icon resource id; getType reports MOMENT_TYPE_FILE.
 * resId has a setter but no getter in this class.
 */
package com.ralvalor.moments.sdk.bean.share;

import com.ralvalor.moments.sdk.manager.enums.MomentsItemType;

/**
 * 文件分享，resId 为文件类型图标
 */
public class ShareFileBean extends BaseShareBean {

    private String path;
    private int resId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public int getType() {
        return MomentsItemType.MOMENT_TYPE_FILE;
    }
}
