/*
 * Carries a moment id and a praise flag. The flag is a String, so its codes are passed as text
 * such as "1", and it is null until set.
 */
package com.ralvalor.moments.sdk.http.bean.request;

import com.ralvalor.baselibrary.base.BaseParams;

public class MomentPraiseParams extends BaseParams {

    /**@Description 朋友圈动态id*/
    private String momentId;
    /**@Description 点赞标志，1-点赞；2-取消点赞*/
    private String praiseFlag;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(final String momentId) {
        this.momentId = momentId;
    }

    public String getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(final String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }
}
