/*
 * MVP contract for the review list: the presenter loads review lists and updates review status,
 * and the view adds a callback that fires once a status update succeeds.
 */
package com.ralvalor.moments.sdk.flow.review.mvp;

import com.ralvalor.moments.sdk.flow.base.moments.IBaseMomentListView;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewStatusParams;

public interface MomentReviewConstruct {
    interface View extends IBaseMomentListView{
        void onReviewSuccess();
    }

    interface Presenter {
        void getMomentsReviewData(MomentReviewParams requestBean);

        void updateReviewStatus(MomentReviewStatusParams requestBean);
    }
}
