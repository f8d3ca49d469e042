/*
 * MVP contract for startup: the presenter takes login parameters, and the view is handed the
 * resulting classify list once initialization succeeds.
 */
package com.ralvalor.moments.sdk.flow.init.mvp;

import com.ralvalor.baselibrary.base.IBaseView;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.http.bean.request.LoginParams;

import java.util.List;

public interface MomentsInitConstruct {

    interface View extends IBaseView {

        void onInitFinish(List<MomentsClassify> classifyList);

    }

    interface Presenter {

        void init(LoginParams requestBean);
    }
}
