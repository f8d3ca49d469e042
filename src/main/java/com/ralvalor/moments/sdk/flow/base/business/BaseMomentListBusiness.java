/*
 * Extends the moment conversion contract with per-item actions for a moment list: delete a moment,
 * hide it, delete a comment, praise a moment and save a comment, each returning a stream of the
 * server result.
 */
package com.ralvalor.moments.sdk.flow.base.business;

import com.ralvalor.moments.sdk.http.bean.request.MomentsSaveComment;
import com.ralvalor.moments.sdk.http.bean.response.PraiseResponseBean;

import io.reactivex.Observable;

/**
 * <p>
 * 业务分离
 */

public interface BaseMomentListBusiness extends BaseMomentBusiness {

    Observable<Object> deleteMoments(String momentId);

    Observable<Object> hideMoments(String momentId);

    Observable<Object> deleteComment(String commentId);

    Observable<PraiseResponseBean> praiseMoments(String momentId, String praiseFlag);

    Observable<Object> saveComment(MomentsSaveComment info);
}
