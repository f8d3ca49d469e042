package com.ralvalor.moments.sdk.http.bean.request;

import com.ralvalor.baselibrary.base.BaseParams;

/**
 * 发表评论或回复
 */
public class MomentsSaveComment extends BaseParams {

    /**@Description 评论内容*/
    private String commentContent;
    /**@Description 朋友圈动态id*/
    private String momentId;
    /**@Description 回复对象的用户id，直接评论时为空*/
    private String toUserId;

    public void setCommentContent(final String commentContent) {
        this.commentContent = commentContent;
    }

    public void setMomentId(final String momentId) {
        this.momentId = momentId;
    }

    public void setToUserId(final String toUserId) {
        this.toUserId = toUserId;
    }
}
