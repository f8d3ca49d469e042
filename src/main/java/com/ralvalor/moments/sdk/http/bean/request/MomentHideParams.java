/*
 * Carries the id of the one moment to hide, in the same single-field form as MomentDeleteParams.
 */
package com.ralvalor.moments.sdk.http.bean.request;

import com.ralvalor.baselibrary.base.BaseParams;

public class MomentHideParams extends BaseParams {

    /**@Description 朋友圈动态id*/
    private String momentId;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }
}
