package com.ralvalor.moments.sdk.bean;

/**
 * 点赞记录(动态详情里的点赞列表)
 */
public class PraiseBean {

    /**@Description 点赞人id*/
    private String userId;
    /**@Description 点赞时间*/
    private long createTime;

    public String getUserId() {
        return userId;
    }
}
