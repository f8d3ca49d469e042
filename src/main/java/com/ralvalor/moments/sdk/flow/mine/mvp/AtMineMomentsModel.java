/*
 * Builds the request for moments where the user was mentioned and returns the API call as an
 * observable; nothing is sent until someone subscribes.
 */
package com.ralvalor.moments.sdk.flow.mine.mvp;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;
import com.ralvalor.moments.sdk.http.bean.response.AtPraiseMomentsResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class AtMineMomentsModel {
    /**
     * 获取@我的朋友圈
     */
    public Observable<BaseResult<BasePageResponse<List<AtPraiseMomentsResponseBean>>>> getAtMineMoments(BaseListParams info) {
        String authorization= MomentsConstants.AUTHORIZATION;
        // Changes the caller's params in place: the shared authorization constant and this message
        // id replace any earlier values.
        info.setAuthorization(authorization);
        info.setMessageId("momentInfo/queryAtMyMomentInfoList");
        return ApiManager.getInstance().getApi(MomentApi.class)
                .getAtMineMoments(info);
    }
}
