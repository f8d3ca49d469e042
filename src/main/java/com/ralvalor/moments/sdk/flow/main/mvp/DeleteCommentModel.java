/*
 * Sends the delete-comment request: the caller's params get the authorization constant and a
 * message id naming the delete operation, then the MomentApi call is returned.
 */
package com.ralvalor.moments.sdk.flow.main.mvp;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.DeleteCommentParams;
import com.ralvalor.moments.sdk.http.bean.response.DeleteCommentResponseBean;

import io.reactivex.Observable;

public class DeleteCommentModel {

    /**
     * The params are mutated rather than copied, and nothing subscribes here; the caller decides
     * when the request runs.
     */
    public Observable<BaseResult<DeleteCommentResponseBean>> deleteComment(DeleteCommentParams params){
        params.setAuthorization(MomentsConstants.AUTHORIZATION);
        params.setMessageId("momentComment/deleteMomentComment");
        return ApiManager.getInstance().getApi(MomentApi.class).deleteComment(params);
    }
}
