/*
 * Carries the result of a praise toggle: the moment id and a flag string, both read-only through
 * getters.
 */
package com.ralvalor.moments.sdk.http.bean.response;

/**
 * 点赞或取消点赞的结果
 */
public class PraiseResponseBean {

    /**@Description 朋友圈动态id*/
    private String momentId;
    /**@Description 点赞标志，1-点赞；2-取消点赞*/
    private String praiseFlag;

    public String getMomentId() {
        return momentId;
    }

    public String getPraiseFlag() {
        return praiseFlag;
    }
}
