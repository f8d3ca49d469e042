/*
 * Declares the single call that returns a stream of converted new-comment lists for given list
 * parameters.
 */
package com.ralvalor.moments.sdk.flow.newcomment.business;

import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;

import io.reactivex.Observable;

import java.util.List;

public interface NewCommentListBusiness {
    Observable<List<MyCommentsBean>> getNewCommentsListData(BaseListParams requestBean);
}
