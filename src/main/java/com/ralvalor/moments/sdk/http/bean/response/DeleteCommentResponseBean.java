package com.ralvalor.moments.sdk.http.bean.response;

/**
 * 删除评论结果
 */
public class DeleteCommentResponseBean {

    /**@Description 评论id*/
    private String commentId;
    /**@Description 朋友圈动态id*/
    private String momentId;
}
