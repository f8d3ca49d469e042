/*
 * Model for deleting moments: it fills in the authorization and the delete endpoint's message id
 * on the given params, then returns the API observable for the caller to subscribe to.
 */
package com.ralvalor.moments.sdk.flow.review.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.MomentDeleteParams;

import io.reactivex.Observable;

public class MomentsDeleteModel {
    public Observable<BaseResult<Object>> deleteMoments(MomentDeleteParams info){
        // These setters change the caller's params object directly, without making a copy.
        info.setAuthorization(MomentsConstants.AUTHORIZATION);
        info.setMessageId("momentInfo/deleteMomentInfo");
        return ApiManager.getInstance().getApi(MomentApi.class).deleteMoments(info);
    }
}
