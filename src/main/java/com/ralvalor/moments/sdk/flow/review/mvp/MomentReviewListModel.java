/*
 * Builds the request for the moment review list and returns the API observable without subscribing
 * to it, so the caller decides when the request runs.
 */
package com.ralvalor.moments.sdk.flow.review.mvp;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewParams;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class MomentReviewListModel {
    public Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> getMomentReviewList(MomentReviewParams info){
        // Stamps the shared authorization and this endpoint's message id onto the caller's params
        // object, changing it in place before the API call is made.
        info.setAuthorization(MomentsConstants.AUTHORIZATION);
        info.setMessageId("momentVerify/queryVerifyMomentInfoList");
        return ApiManager.getInstance().getApi(MomentApi.class).getMomentReviewList(info);
    }
}
