/*
 * Declares the detail screen's two network calls: one moment by its id, and one page of its
 * comments, with paging fields, by moment id and time stamp.
 */
package com.ralvalor.moments.sdk.flow.detail.business;

import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.MomentsBean;

import io.reactivex.Observable;

import java.util.List;

public interface MomentDetailBusiness {
    Observable<MomentsBean> getMomentDetailFromNet(String momentId);

    Observable<BasePageResponse<List<CommentBean>>> getCommentDetailFromNet(String momentId, long timeStamp);
}
