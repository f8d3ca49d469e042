/*
 * Sends a praise update for a moment through MomentApi after stamping the authorization constant
 * and the praise-update message id onto the caller's params.
 */
package com.ralvalor.moments.sdk.flow.main.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.MomentPraiseParams;
import com.ralvalor.moments.sdk.http.bean.response.PraiseResponseBean;

import io.reactivex.Observable;

public class MomentsPraiseModel {

    /**
     * Any message id the params already carried is replaced; the response body is a
     * PraiseResponseBean.
     */
    public Observable<BaseResult<PraiseResponseBean>> praiseMoments(MomentPraiseParams params){
        params.setAuthorization(MomentsConstants.AUTHORIZATION);
        params.setMessageId("momentPraise/updateMomentPraise");
        return ApiManager.getInstance().getApi(MomentApi.class).praiseMoments(params);
    }
}
