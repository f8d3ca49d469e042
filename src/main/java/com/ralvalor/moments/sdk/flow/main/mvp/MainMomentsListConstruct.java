/*
 * Declares the contract for the main moments list presenter, which fetches moments for the given
 * query params.
 */
package com.ralvalor.moments.sdk.flow.main.mvp;

import com.ralvalor.moments.sdk.http.bean.request.MomentsListByTypeParams;

public interface MainMomentsListConstruct {

    interface Presenter {
        void getMomentsData(MomentsListByTypeParams requestBean);
    }
}
