/*
 * Builds the request for the user's comment page and returns the API call as an unsubscribed
 * observable; nothing is sent until someone subscribes.
 */
package com.ralvalor.moments.sdk.flow.mine.comment.mvp;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.http.api.MomentApi;
import com.ralvalor.moments.sdk.http.bean.request.MyCommentsParams;
import com.ralvalor.moments.sdk.http.bean.response.MyCommentsResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class MyCommentListModel {

    public Observable<BaseResult<BasePageResponse<List<MyCommentsResponseBean>>>> getMyComments(MyCommentsParams myCommentsParams){
        String authorization=MomentsConstants.AUTHORIZATION;
        // Changes the caller's params in place: the shared authorization constant and this message
        // id overwrite whatever was set before.
        myCommentsParams.setAuthorization(authorization);
        myCommentsParams.setMessageId("momentComment/queryMyMomentCommentPageList");
        return ApiManager.getInstance().getApi(MomentApi.class)
                .getMyComments(myCommentsParams);
    }

}
