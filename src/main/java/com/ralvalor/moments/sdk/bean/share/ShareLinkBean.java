/*
 * Link share that adds a target url, a description and a thumbnail path to the inherited text and
 * source. getType reports MOMENT_TYPE_LINK, so code that switches on the type sends it down the
 * link branch.
 */
package com.ralvalor.moments.sdk.bean.share;

import com.ralvalor.moments.sdk.manager.enums.MomentsItemType;

/**
 * 链接分享：链接地址、描述、缩略图
 */
public class ShareLinkBean extends BaseShareBean {

    private String shareUrl;
    private String description;
    private String thumbPath;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public int getType() {
        return MomentsItemType.MOMENT_TYPE_LINK;
    }
}
