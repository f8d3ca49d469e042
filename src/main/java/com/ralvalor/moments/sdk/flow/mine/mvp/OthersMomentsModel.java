/*
 * Builds the request for a given user's moment list and returns the API call as an observable,
 * leaving subscription to the caller.
 */
package com.ralvalor.moments.sdk.flow.mine.mvp;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.OthersMomentsParams;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class OthersMomentsModel  {

    public Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> getOthersMoments(OthersMomentsParams info) {
        String authorization= MomentsConstants.AUTHORIZATION;
        // Changes the caller's params in place; the shared authorization constant and this message
        // id replace earlier values, while the rest of OthersMomentsParams stays as the caller set
        // it.
        info.setAuthorization(authorization);
        info.setMessageId("momentInfo/queryUserMomentInfoList");
        return ApiManager.getInstance().getApi(MomentApi.class)
                    .getOthersMoments(info);
    }

}
