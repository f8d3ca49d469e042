/*
 * Fetches the moments configuration by setting the authorization constant and the config query
 * message id on the given params, then returning the MomentApi call.
 */
package com.ralvalor.moments.sdk.flow.main.mvp;

import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.http.api.MomentApi;

import io.reactivex.Observable;

public class MomentConfigModel {

    /**
     * The caller's BaseParams is mutated, so one instance shared across models ends up holding
     * whichever message id was set last.
     */
    public Observable<BaseResult<MomentsConfig>> getMomentConfig(BaseParams baseParams){
        baseParams.setAuthorization(MomentsConstants.AUTHORIZATION);
        baseParams.setMessageId("systemConfig/queryMomentConfig");
        return ApiManager.getInstance().getApi(MomentApi.class).getMomentConfig(baseParams);
    }
}
