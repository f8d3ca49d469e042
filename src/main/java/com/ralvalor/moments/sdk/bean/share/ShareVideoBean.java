/*
 * Video share that adds one local video path; getType reports MOMENT_TYPE_VIDEO.
 */
package com.ralvalor.moments.sdk.bean.share;

import com.ralvalor.moments.sdk.manager.enums.MomentsItemType;

/**
 * 视频分享
 */
public class ShareVideoBean extends BaseShareBean {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getType() {
        return MomentsItemType.MOMENT_TYPE_VIDEO;
    }
}
