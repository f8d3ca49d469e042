/*
 * Declares the one operation that turns a comment request into a stream emitting the converted
 * comment list.
 */
package com.ralvalor.moments.sdk.flow.mine.comment.business;

import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.http.bean.request.MyCommentsParams;

import io.reactivex.Observable;

import java.util.List;

public interface MyCommentListBusiness {
    Observable<List<MyCommentsBean>> getMyComments(MyCommentsParams request);
}
