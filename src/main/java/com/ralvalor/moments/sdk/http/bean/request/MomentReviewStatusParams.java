/*
 * Carries the outcome of reviewing one moment: its id, the new verification status and the review
 * remark. The list filter in MomentReviewParams has a comment that lists pending and rejected,
 * while this status's comment lists rejected and approved. So the two classes share the field name
 * but not the set of values.
 */
package com.ralvalor.moments.sdk.http.bean.request;

import com.ralvalor.baselibrary.base.BaseParams;

public class MomentReviewStatusParams extends BaseParams {

    /**@Description 朋友圈动态id*/
    private String momentId;
    /**@Description 动态审核状态，2：审核不通过，3：审核通过*/
    private int momentVerifyStatus;
    /**@Description 动态审核意见*/
    private String momentVerifyContent;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(final String momentId) {
        this.momentId = momentId;
    }

    public int getMomentVerifyStatus() {
        return momentVerifyStatus;
    }

    public void setMomentVerifyStatus(final int momentVerifyStatus) {
        this.momentVerifyStatus = momentVerifyStatus;
    }

    public String getMomentVerifyContent() {
        return momentVerifyContent;
    }

    public void setMomentVerifyContent(final String momentVerifyContent) {
        this.momentVerifyContent = momentVerifyContent;
    }
}
