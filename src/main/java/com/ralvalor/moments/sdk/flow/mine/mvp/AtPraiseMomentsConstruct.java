/*
 * Shares one view callback between two presenter loads, so at-me moments and received-praise
 * moments both arrive through onAtPraiseMomentsFinish as the same bean list type.
 */
package com.ralvalor.moments.sdk.flow.mine.mvp;

import com.ralvalor.baselibrary.base.IBaseView;
import com.ralvalor.moments.sdk.bean.AtPraiseMomentBean;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;

import java.util.List;

public interface AtPraiseMomentsConstruct {
    interface Presenter {
        /**
         * 获取@我的朋友圈数据
         */
        void getAtMomentsData(BaseListParams params);

        /**
         * 获取收到的赞的朋友圈数据
         */
        void getReceivePraiseMomentsData(BaseListParams params);
    }

    interface View extends IBaseView {
        void onAtPraiseMomentsFinish(List<AtPraiseMomentBean> moments);
    }
}
