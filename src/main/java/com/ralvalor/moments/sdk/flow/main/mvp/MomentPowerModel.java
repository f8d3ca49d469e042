/*
 * Requests MomentsPower data through MomentApi once the authorization constant and a message id
 * have been set on the caller's params.
 */
package com.ralvalor.moments.sdk.flow.main.mvp;

import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.database.domain.MomentsPower;
import com.ralvalor.moments.sdk.http.api.MomentApi;

import io.reactivex.Observable;

public class MomentPowerModel {

    /**
     * Any authorization or message id already on the params is overwritten before the request is
     * built.
     */
    public Observable<BaseResult<MomentsPower>> getMomentPower(BaseParams baseParams){
        baseParams.setAuthorization(MomentsConstants.AUTHORIZATION);
        baseParams.setMessageId("systemConfig/queryMomentPower");
        return ApiManager.getInstance().getApi(MomentApi.class).getMomentPower(baseParams);
    }
}
