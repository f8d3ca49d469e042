/*
 * Sends a new comment. It writes the shared authorization constant and the save-comment message id
 * into the given MomentsSaveComment, changing it in place, and returns the MomentApi call as an
 * Observable with an untyped result.
 */
package com.ralvalor.moments.sdk.flow.detail.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.MomentsSaveComment;

import io.reactivex.Observable;

public class MomentsSaveCommentModel {
    public Observable<BaseResult<Object>> saveComment(MomentsSaveComment info) {
        //授权认证码
        String authorization = MomentsConstants.AUTHORIZATION;
        info.setAuthorization(authorization);
        info.setMessageId("momentComment/saveMomentComment");

        return ApiManager.getInstance().getApi(MomentApi.class).saveComment(info);
    }
}
