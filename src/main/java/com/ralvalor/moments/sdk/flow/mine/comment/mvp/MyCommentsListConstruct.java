/*
 * Pairs the comment list view callback with the presenter request that triggers it, so the
 * presenter can notify the view once loading finishes.
 */
package com.ralvalor.moments.sdk.flow.mine.comment.mvp;

import com.ralvalor.baselibrary.base.IBaseView;
import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.http.bean.request.MyCommentsParams;

import java.util.List;

public interface MyCommentsListConstruct {
    interface View extends IBaseView {
        void onGetMyCommentsFinish(List<MyCommentsBean> momentsBeans);
    }

    interface Presenter {
        void getMyCommentsListData(MyCommentsParams requestBean);
    }
}
