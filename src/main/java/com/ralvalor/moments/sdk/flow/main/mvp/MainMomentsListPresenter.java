/*
 * Loads the main moments list. The presenter builds the request Observable with
 * MomentsListByTypeModel and passes it, together with the same params, to operatorMomentsData from
 * BaseMomentListPresenter.
 */
package com.ralvalor.moments.sdk.flow.main.mvp;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.moments.sdk.flow.base.moments.BaseMomentListPresenter;
import com.ralvalor.moments.sdk.flow.base.moments.IBaseMomentListView;
import com.ralvalor.moments.sdk.http.bean.request.MomentsListByTypeParams;

public class MainMomentsListPresenter extends BaseMomentListPresenter implements
        MainMomentsListConstruct.Presenter {

    /**
     * Created once in the constructor and reused for every request.
     */
    private MomentsListByTypeModel momentsListByTypeModel;

    public MainMomentsListPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider,
            IBaseMomentListView baseMomentListView) {
        super(lifecycleProvider, baseMomentListView);
        momentsListByTypeModel = new MomentsListByTypeModel();
    }

    @Override
    public void getMomentsData(MomentsListByTypeParams requestBean) {
        // The request is only built here; what happens to its result is decided by
        // operatorMomentsData in the base class.
        operatorMomentsData(momentsListByTypeModel.getMomentsByType(requestBean),requestBean);
    }
}
