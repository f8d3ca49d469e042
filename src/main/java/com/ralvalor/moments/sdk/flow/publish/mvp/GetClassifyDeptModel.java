/*
 * Requests the departments allowed for a classify by filling the request's authorization and
 * message id, then calling the MomentApi endpoint through ApiManager.
 */
package com.ralvalor.moments.sdk.flow.publish.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.GetClassifyDeptParam;
import com.ralvalor.moments.sdk.http.bean.response.ClassifyDeptListResponse;

import io.reactivex.Observable;

import java.util.List;

public class GetClassifyDeptModel {

    public Observable<BaseResult<List<ClassifyDeptListResponse>>> getClassifyDeptList(GetClassifyDeptParam info) {
        String authStr = MomentsConstants.AUTHORIZATION;
        // The caller's param is mutated in place, so the same object carries these values into
        // MomentsRxTransformer afterwards.
        info.setAuthorization(authStr);
        info.setMessageId("classifypower/queryClassifyPowerDeptList");
        return ApiManager.getInstance().getApi(MomentApi.class)
                .getClassifyDeptList(info);
    }
}
