/*
 * Holds the paging inputs that list requests inherit: a page size that starts at 20 and a
 * timestamp that stays 0 until a caller sets one.
 */
package com.ralvalor.moments.sdk.http.bean.request;

import com.ralvalor.baselibrary.base.BaseParams;

public class BaseListParams extends BaseParams {

    private int pageSize = 20;
    private long timeStamp;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(final long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
