package com.ralvalor.moments.sdk.http.bean.request;

/**
 * 查询我的评论列表
 */
public class MyCommentsParams extends BaseListParams {

    /**@Description 评论类型，1-全部；2-别人评论我的；3-我评论的*/
    private String commentType;

    public void setCommentType(final String commentType) {
        this.commentType = commentType;
    }
}
