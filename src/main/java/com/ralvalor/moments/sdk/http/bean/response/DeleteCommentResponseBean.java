package com.ralvalor.moments.sdk.http.bean.response;

/**
 * 删除评论结果
 */
public class DeleteCommentResponseBean {
}
