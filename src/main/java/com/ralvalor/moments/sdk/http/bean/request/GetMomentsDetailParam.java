/*
 * Carries only a moment id for a detail request and, unlike GetCommentDetaiParam, does not extend
 * BaseListParams.
 */
package com.ralvalor.moments.sdk.http.bean.request;

import com.ralvalor.baselibrary.base.BaseParams;

public class GetMomentsDetailParam extends BaseParams {

    private String momentId;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }
}
