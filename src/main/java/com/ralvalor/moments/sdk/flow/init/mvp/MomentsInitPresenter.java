/*
 * Connects the startup view to MomentInitServiceImpl: init subscribes to the service's stream and
 * forwards the emitted classify list to the view. The service is built with the presenter's
 * lifecycle provider, so it uses its lifecycle-bound transformer.
 */
package com.ralvalor.moments.sdk.flow.init.mvp;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseObserver;
import com.ralvalor.baselibrary.base.BasePresenter;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.flow.init.business.MomentInitService;
import com.ralvalor.moments.sdk.flow.init.business.impl.MomentInitServiceImpl;
import com.ralvalor.moments.sdk.http.bean.request.LoginParams;

import java.util.List;

public class MomentsInitPresenter extends BasePresenter implements MomentsInitConstruct.Presenter {

    private MomentInitService initService;

    private MomentsInitConstruct.View mView;

    public MomentsInitPresenter(LifecycleProvider<Lifecycle.Event> provider, MomentsInitConstruct.View view) {
        super(provider);
        initService = new MomentInitServiceImpl(provider);
        mView = view;
    }

    @Override
    public void init(LoginParams requestBean) {
        // The view and a loading text go to BaseObserver. Since onError is not overridden,
        // failures from either network step are handled by that base observer.
        initService.init(requestBean)
                .compose(ObservableTransfor.io_main())
                .subscribe(new BaseObserver<List<MomentsClassify>>(mView, "正在加载…") {

                    @Override
                    public void onNext(List<MomentsClassify> classifyList) {
                        // The base observer's onNext runs first, and only then does the view
                        // receive the list.
                        super.onNext(classifyList);
                        mView.onInitFinish(classifyList);
                    }

                });
    }
}
