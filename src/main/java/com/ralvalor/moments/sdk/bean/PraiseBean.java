/*
 * Holds only the praising user's id, which this class can read but never sets.
 */
package com.ralvalor.moments.sdk.bean;

/**
 * 点赞记录(动态详情里的点赞列表)
 */
public class PraiseBean {

    /**@Description 点赞人id*/
    private String userId;

    public String getUserId() {
        return userId;
    }
}
