/*
 * Declares the single presenter call that loads a page of the user's own moments.
 */
package com.ralvalor.moments.sdk.flow.mine.mvp;

import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;

public interface MyMomentsConstruct {
    interface Presenter {
        void getMomentsData(BaseListParams requestBean);
    }
}
