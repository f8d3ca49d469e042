/*
 * Builds the request for a moment's comment list. It writes the shared authorization constant and
 * the comment-list message id into the caller's parameter object, then returns the MomentApi call
 * obtained from ApiManager as an Observable of a paged list of comments.
 */
package com.ralvalor.moments.sdk.flow.detail.mvp;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.GetCommentDetaiParam;
import com.ralvalor.moments.sdk.http.bean.response.CommentResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class CommentDetailModel {
    /**
     * 获取评论详情列表
     */
    public Observable<BaseResult<BasePageResponse<List<CommentResponseBean>>>> getCommentsDetail(GetCommentDetaiParam info) {
        //授权认证码
        String authorization = MomentsConstants.AUTHORIZATION;
        // The parameter object is changed in place, so a reused one keeps these two values.
        info.setAuthorization(authorization);
        info.setMessageId("momentComment/queryMomentInfoCommentList");

        return ApiManager.getInstance().getApi(MomentApi.class).getCommentsDetail(info);
    }
}
