/*
 * Adds a verification status filter to the inherited paging fields; the int status reads 0 until a
 * caller sets it.
 */
package com.ralvalor.moments.sdk.http.bean.request;

public class MomentReviewParams extends BaseListParams {

    /**@Description 动态审核状态，1：待审核，2：审核不通过*/
    private int momentVerifyStatus;

    public int getMomentVerifyStatus() {
        return momentVerifyStatus;
    }

    public void setMomentVerifyStatus(final int momentVerifyStatus) {
        this.momentVerifyStatus = momentVerifyStatus;
    }
}
