/*
 * Builds the classify-list request by stamping the shared authorization constant and a message id
 * onto the caller's params, then returns the matching call from the MomentApi service obtained
 * through ApiManager.
 */
package com.ralvalor.moments.sdk.flow.main.mvp;

import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.http.ApiManager;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.http.api.MomentApi;

import io.reactivex.Observable;

import java.util.List;

public class ClassifyListModel {

    /**
     * The passed object is changed in place, so a caller that reuses it keeps these two values
     * afterwards.
     */
    public Observable<BaseResult<List<MomentsClassify>>> getClassifyList(BaseParams baseParams){
        baseParams.setAuthorization(MomentsConstants.AUTHORIZATION);
        baseParams.setMessageId("classify/queryClassifyList");
        return ApiManager.getInstance().getApi(MomentApi.class).getClassifyList(baseParams);
    }
}
