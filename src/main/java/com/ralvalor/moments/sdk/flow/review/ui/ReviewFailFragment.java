/*
 * Failed-review tab: status 3 gives it the delete-only bar and menus, and it reloads from scratch
 * whenever a MomentReviewEvent arrives.
 */
package com.ralvalor.moments.sdk.flow.review.ui;

import com.ralvalor.moments.sdk.eventbus.MomentReviewEvent;
import com.ralvalor.moments.sdk.utils.UrlUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审核失败界面
 */
public class ReviewFailFragment extends BaseReviewFragment {

    @Override
    protected int getReviewStatus() {
        return REVIEW_STATUS_FAIL;
    }

    @Override
    protected String getPageListRequestId() {
        return UrlUtils.buildRequestPath("momentVerify/queryVerifyMomentInfoList", String.valueOf(REVIEW_STATUS_FAIL));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshReview(MomentReviewEvent event) {
        // Paging is reset so the reload starts over after the pending tab passes or fails moments.
        pageTimeStamp = 0L;
        initData(provider);
    }
}
