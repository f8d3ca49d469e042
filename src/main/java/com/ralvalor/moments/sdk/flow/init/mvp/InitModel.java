/*
 * Builds the request for classify config and power. It copies the token that the login step left
 * in MomentsConstants.AUTHORIZATION, plus a fixed message id, onto the given params, which mutates
 * them, and then returns the unsubscribed API call.
 */
package com.ralvalor.moments.sdk.flow.init.mvp;

import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.response.InitResponseBean;

import io.reactivex.Observable;

public class InitModel {

    public Observable<BaseResult<InitResponseBean>> init(BaseParams info) {
        String authorization = MomentsConstants.AUTHORIZATION;
        info.setAuthorization(authorization);
        info.setMessageId("systemConfig/queryClassifyConfigAndPower");
        return ApiManager.getInstance().getApi(MomentApi.class)
                .momentsInit(info);
    }
}
