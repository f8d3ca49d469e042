package com.ralvalor.moments.sdk.flow.newcomment.mvp;

import com.ralvalor.baselibrary.base.IBaseView;
import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;

import java.util.List;

public interface NewCommentsListConstruct {
    interface View extends IBaseView {
        /**
         * 每次请求成功后回调一页新评论，列表可能为空
         */
        void onGetNewCommentsFinish(List<MyCommentsBean> commentsList);
    }

    interface Presenter {
        void getNewCommentsListData(BaseListParams requestBean);
    }
}
