/*
 * Sends the publish request: stamps the shared authorization constant and the publish message id
 * onto the param, then calls MomentApi through ApiManager.
 */
package com.ralvalor.moments.sdk.flow.publish.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.bean.PublishMomentsParam;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;

import io.reactivex.Observable;

/**
 * 发布动态的网络请求接口
 */
public class PublishModel {

    public Observable<BaseResult<MomentsResponseBean>> publishMoments(PublishMomentsParam info) {
        String authStr = MomentsConstants.AUTHORIZATION;
        // The param is mutated in place before the call.
        info.setAuthorization(authStr);
        info.setMessageId("momentInfo/publishMomentInfo");

        return ApiManager.getInstance().getApi(MomentApi.class).publishMoments(info);
    }
}
