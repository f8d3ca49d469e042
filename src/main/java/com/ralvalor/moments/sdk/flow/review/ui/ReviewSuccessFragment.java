/*
 * Passed-review tab: status 2 gives it the delete-only bar and menus, and it reloads from scratch
 * on either a MomentReviewEvent or a MomentDetailEvent.
 */
package com.ralvalor.moments.sdk.flow.review.ui;

import com.ralvalor.moments.sdk.eventbus.MomentDetailEvent;
import com.ralvalor.moments.sdk.eventbus.MomentReviewEvent;
import com.ralvalor.moments.sdk.utils.UrlUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审核通过界面
 */
public class ReviewSuccessFragment extends BaseReviewFragment {

    @Override
    protected int getReviewStatus() {
        return REVIEW_STATUS_SUCCESS;
    }

    @Override
    protected String getPageListRequestId() {
        return UrlUtils.buildRequestPath("momentVerify/queryVerifyMomentInfoList", String.valueOf(REVIEW_STATUS_SUCCESS));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshReview(MomentReviewEvent event) {
        // A review in the pending tab can add moments here, so the list is fetched again from
        // timestamp 0.
        pageTimeStamp = 0L;
        initData(provider);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(MomentDetailEvent event) {
        // The same full reload runs when a MomentDetailEvent is posted.
        pageTimeStamp = 0L;
        initData(provider);
    }
}
