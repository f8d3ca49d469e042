/*
 * Pending-review tab that fixes status 1, which gives it the pass, fail and delete bar and menus,
 * and queries the verify list with that status.
 */
package com.ralvalor.moments.sdk.flow.review.ui;

import com.ralvalor.moments.sdk.utils.UrlUtils;

/**
 * 待审核界面
 */
public class PendingReviewFragment extends BaseReviewFragment {
    @Override
    protected int getReviewStatus() {
        return REVIEW_STATUS_PENDING;
    }

    @Override
    protected String getPageListRequestId() {
        return UrlUtils.buildRequestPath("momentVerify/queryVerifyMomentInfoList", String.valueOf(REVIEW_STATUS_PENDING));
    }
}
