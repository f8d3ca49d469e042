/*
 * Builds the request for moments that received praise and returns the API call as an observable;
 * its results use the same response bean type as the at-me list.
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

/**
 * 收到的赞
 */

public class ReceivePraiseMomentsModel {
    /**
     * 获取收到的赞的朋友圈
     */
    public Observable<BaseResult<BasePageResponse<List<AtPraiseMomentsResponseBean>>>> getReceivePraiseMoments(BaseListParams info) {
        String authorization= MomentsConstants.AUTHORIZATION;
        // Changes the caller's params in place; the shared authorization constant and this message
        // id replace any earlier values, so one params object reused for the at-me request is
        // switched to this endpoint.
        info.setAuthorization(authorization);
        info.setMessageId("momentPraise/queryMomentPraisePageList");
        return ApiManager.getInstance().getApi(MomentApi.class)
                .getReceivePraiseMoments(info);
    }
}
