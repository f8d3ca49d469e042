package com.ralvalor.moments.sdk.flow.newcomment.mvp;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;
import com.ralvalor.moments.sdk.http.bean.response.MyCommentsResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class NewCommentsModel {

    public Observable<BaseResult<BasePageResponse<List<MyCommentsResponseBean>>>> getNewComments(BaseListParams info) {
        String authorization = MomentsConstants.AUTHORIZATION;
        info.setAuthorization(authorization);
        info.setMessageId("momentComment/queryMomentNewCommentAndPraiseList");
        return ApiManager.getInstance().getApi(MomentApi.class)
                .getNewComments(info);
    }
}
