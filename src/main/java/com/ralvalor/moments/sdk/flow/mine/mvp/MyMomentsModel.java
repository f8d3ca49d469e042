/*
 * Builds the request for the user's own moment list and returns the API call as an observable,
 * leaving subscription to the caller.
 */
package com.ralvalor.moments.sdk.flow.mine.mvp;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class MyMomentsModel  {


    public Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> getMyMoments(BaseListParams info) {
        String authorization=MomentsConstants.AUTHORIZATION;
        // Changes the caller's params in place; the shared authorization constant and this message
        // id replace any earlier values.
        info.setAuthorization(authorization);
        info.setMessageId("momentInfo/queryMyMomentInfoList");
        return ApiManager.getInstance().getApi(MomentApi.class)
                .getMyMoments(info);
    }


}
