/*
 * Moment and comment actions a presenter offers; none returns a value, so outcomes reach the
 * screen through view callbacks.
 */
package com.ralvalor.moments.sdk.flow.base.moments;

import com.ralvalor.moments.sdk.http.bean.request.MomentsSaveComment;

public interface IBaseMomentListPresenter {
    void deleteMoments(String momentId);
    void hideMoments(String momentId);
    void praiseMoments(String momentId,String flag);
    void saveComment(MomentsSaveComment info);
    void deleteComment(String commentId);
}
