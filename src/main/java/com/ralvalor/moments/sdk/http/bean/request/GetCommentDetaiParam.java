/*
 * Adds a moment id to the inherited page size and timestamp, giving a paged request scoped to one
 * moment.
 */
package com.ralvalor.moments.sdk.http.bean.request;

public class GetCommentDetaiParam extends BaseListParams {

    private String momentId;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(final String momentId) {
        this.momentId = momentId;
    }
}
