/*
 * Callbacks the presenter calls after each successful request; only loading and praising pass data
 * back, and the other four just signal completion.
 */
package com.ralvalor.moments.sdk.flow.base.moments;

import com.ralvalor.baselibrary.base.IBaseView;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.http.bean.response.PraiseResponseBean;

import java.util.List;

public interface IBaseMomentListView extends IBaseView {
    void onGetMomentsFinish(List<MomentsBean> list);
    void onDeleteMomentsSuccess();
    void onDeleteCommentsSuccess();
    void onPraiseSuccess(PraiseResponseBean praiseResponseBean);
    void onHideSuccess();
    void onCommentSuccess();
}
