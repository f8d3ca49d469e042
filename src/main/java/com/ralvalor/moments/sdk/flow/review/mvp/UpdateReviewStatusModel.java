/*
 * Model for changing a moment's review status: it stamps the authorization and the update
 * endpoint's message id onto the params, then returns the API observable without subscribing to
 * it.
 */
package com.ralvalor.moments.sdk.flow.review.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewStatusParams;

import io.reactivex.Observable;

public class UpdateReviewStatusModel {
    public Observable<BaseResult<Object>> updateReviewStatus(MomentReviewStatusParams info){
        info.setAuthorization(MomentsConstants.AUTHORIZATION);
        // This id matches the one MomentReviewPresenter passes to its BaseObserver for the same
        // request.
        info.setMessageId("momentVerify/updateMomentInfoVerifyStatus");
        return ApiManager.getInstance().getApi(MomentApi.class).updateReviewStatus(info);
    }
}
