/*
 * Drives the at-me and received-praise lists for one view. Both load methods subscribe to a stream
 * from the business object and pass the finished list to the same view callback. The view
 * therefore cannot tell which load produced a given list, and if both are started, each result
 * reaches it in turn.
 */
package com.ralvalor.moments.sdk.flow.mine.mvp;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseObserver;
import com.ralvalor.baselibrary.base.BasePresenter;
import com.ralvalor.moments.sdk.bean.AtPraiseMomentBean;
import com.ralvalor.moments.sdk.flow.mine.business.AtPraiseMomentsBusiness;
import com.ralvalor.moments.sdk.flow.mine.business.impl.AtPraiseMomentsBusinessImpl;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;

import java.util.List;

public class AtPraiseMomentsPresenter extends BasePresenter implements AtPraiseMomentsConstruct.Presenter {

    AtPraiseMomentsConstruct.View mView;
    /**
     * Built in the constructor with the presenter's own lifecycle provider, and used by both load
     * methods.
     */
    private AtPraiseMomentsBusiness atPraiseMomentsBusiness;

    public AtPraiseMomentsPresenter(LifecycleProvider<Lifecycle.Event> provider, AtPraiseMomentsConstruct.View view) {
        super(provider);
        mView = view;
        atPraiseMomentsBusiness = new AtPraiseMomentsBusinessImpl(provider);
    }

    @Override
    public void getAtMomentsData(BaseListParams params) {
        // Starts a new subscription on each call; the loading text goes to BaseObserver together
        // with the view.
        atPraiseMomentsBusiness.getAtMomentsData(params)
                .subscribe(new BaseObserver<List<AtPraiseMomentBean>>(mView, "正在加载…") {
                    @Override
                    public void onNext(List<AtPraiseMomentBean> momentsBeanList) {
                        // super.onNext runs before the view callback, so BaseObserver's own
                        // handling happens first.
                        super.onNext(momentsBeanList);
                        AtPraiseMomentsPresenter.this.mView.onAtPraiseMomentsFinish(momentsBeanList);
                    }
                });

    }

    @Override
    public void getReceivePraiseMomentsData(BaseListParams params) {
        // Same flow as getAtMomentsData, but fed by the received-praise stream; results reach the
        // same view callback.
        atPraiseMomentsBusiness.getReceivePraiseMomentsData(params)
                .subscribe(new BaseObserver<List<AtPraiseMomentBean>>(mView, "正在加载…") {
                    @Override
                    public void onNext(List<AtPraiseMomentBean> momentsBeanList) {
                        super.onNext(momentsBeanList);
                        AtPraiseMomentsPresenter.this.mView.onAtPraiseMomentsFinish(momentsBeanList);
                    }
                });
    }
}
