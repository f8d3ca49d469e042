package com.ralvalor.moments.sdk.bean.share;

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
        return 3;
    }
}
