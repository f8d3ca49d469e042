/*
 * Builds the request for one moment's detail. It writes the shared authorization constant and the
 * detail message id into the caller's parameter object, which is changed in place, and returns the
 * MomentApi detail call as an Observable.
 */
package com.ralvalor.moments.sdk.flow.detail.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.GetMomentsDetailParam;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;

import io.reactivex.Observable;

public class MomentsDetailModel {
    /**
     * 获取动态详情信息
     */
    public Observable<BaseResult<MomentsResponseBean>> getDetail(GetMomentsDetailParam info) {
        //授权认证码
        String authorization = MomentsConstants.AUTHORIZATION;
        info.setAuthorization(authorization);
        info.setMessageId("momentInfo/queryMomentInfoByMomentId");

        return ApiManager.getInstance().getApi(MomentApi.class).getMomentsDetail(info);
    }
}
