package com.ralvalor.moments.sdk.http.bean.response;

/**
 * 一条评论
 */
public class CommentResponseBean {

    /**@Description 评论id*/
    private String commentId;
    /**@Description 评论人id*/
    private String userId;
    /**@Description 回复对象的用户id，直接评论时为空*/
    private String toUserId;
    /**@Description 评论内容*/
    private String commentContent;
    /**@Description 评论时间*/
    private long createTime;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCreateTime() {
        return createTime;
    }
}
