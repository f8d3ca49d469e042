/*
 * Sends a hide request for a moment: the params get the authorization constant and a hide message
 * id, and the MomentApi call comes back as an Observable.
 */
package com.ralvalor.moments.sdk.flow.main.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.MomentHideParams;

import io.reactivex.Observable;

public class MomentsHideModel {

    /**
     * The body is typed as Object, so callers get no typed payload from this response.
     */
    public Observable<BaseResult<Object>> hideMoments(MomentHideParams params){
        params.setAuthorization(MomentsConstants.AUTHORIZATION);
        params.setMessageId("momentHide/hideMomentInfo");
        return ApiManager.getInstance().getApi(MomentApi.class).hideMoments(params);
    }
}
