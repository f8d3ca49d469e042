/*
 * Declares the single presenter call that loads another user's moment list from
 * OthersMomentsParams.
 */
package com.ralvalor.moments.sdk.flow.mine.mvp;

import com.ralvalor.moments.sdk.http.bean.request.OthersMomentsParams;

public interface OthersMomentsConstruct {
    interface Presenter {
        void getMomentsData(OthersMomentsParams requestBean);
    }
}
