/*
 * Requests a page of moments matching the given params after setting the authorization constant
 * and the list query message id. MainMomentsListPresenter in this package uses it for its list.
 */
package com.ralvalor.moments.sdk.flow.main.mvp;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.MomentsListByTypeParams;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class MomentsListByTypeModel {

    /**
     * The result nests a page response holding a List of MomentsResponseBean, so callers unwrap
     * BaseResult and then the page to reach the items.
     */
    public Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> getMomentsByType(
            MomentsListByTypeParams params) {
        params.setAuthorization(MomentsConstants.AUTHORIZATION);
        params.setMessageId("momentInfo/queryMomentInfoList");
        return ApiManager.getInstance().getApi(MomentApi.class).getMomentsByType(params);
    }
}
