/*
 * Base of the share types. It holds the text and its source, and getType reports the kind; each
 * subclass overrides getType with its own MomentsItemType constant, so code can branch on getType
 * instead of instanceof.
 */
package com.ralvalor.moments.sdk.bean.share;

import com.ralvalor.moments.sdk.manager.enums.MomentsItemType;

import java.io.Serializable;

/**
 * 分享到工作圈的内容，本类为纯文字分享
 * 类型：1 文字，2 图片，3 视频，4 文件，5 链接
 */
public class BaseShareBean implements Serializable {

    /**@Description 分享的文字内容*/
    private String content;
    /**@Description 分享来源*/
    private String shareFrom;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    /**
     * A plain text share reports MOMENT_TYPE_TEXT.
     */
    public int getType() {
        return MomentsItemType.MOMENT_TYPE_TEXT;
    }
}
