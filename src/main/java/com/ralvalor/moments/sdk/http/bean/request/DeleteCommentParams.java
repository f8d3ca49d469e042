package com.ralvalor.moments.sdk.http.bean.request;

import com.ralvalor.baselibrary.base.BaseParams;

/**
 * 删除评论
 */
public class DeleteCommentParams extends BaseParams {

    /**@Description 评论id*/
    private String commentId;

    public void setCommentId(final String commentId) {
        this.commentId = commentId;
    }
}
