/*
 * Loads another user's moments by passing the model's observable, with the request, to the shared
 * list logic in BaseMomentListPresenter.
 */
package com.ralvalor.moments.sdk.flow.mine.mvp;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.moments.sdk.flow.base.moments.BaseMomentListPresenter;
import com.ralvalor.moments.sdk.flow.base.moments.IBaseMomentListView;
import com.ralvalor.moments.sdk.http.bean.request.OthersMomentsParams;

/**
 * 查看列表的Presenter
 */
public class OtherMomentsListPresenter extends BaseMomentListPresenter implements OthersMomentsConstruct.Presenter {
    private OthersMomentsModel othersMomentsModel = new OthersMomentsModel();
    public OtherMomentsListPresenter(LifecycleProvider<Lifecycle.Event> provider,IBaseMomentListView view){
        super(provider,view);
    }

    @Override
    public void getMomentsData(OthersMomentsParams requestBean) {
        // Arguments are evaluated first, so requestBean already carries the authorization and
        // message id that getOthersMoments set when operatorMomentsData receives it.
        operatorMomentsData(othersMomentsModel.getOthersMoments(requestBean),requestBean);
    }

}
