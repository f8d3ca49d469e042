/*
 * Loads the user's own moments by passing the model's observable, with the request, to the shared
 * list logic in BaseMomentListPresenter.
 */
package com.ralvalor.moments.sdk.flow.mine.mvp;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.moments.sdk.flow.base.moments.BaseMomentListPresenter;
import com.ralvalor.moments.sdk.flow.base.moments.IBaseMomentListView;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;

public class MyMomentsListPresenter extends BaseMomentListPresenter implements MyMomentsConstruct.Presenter {
    private MyMomentsModel myMomentsModel = new MyMomentsModel();
    public MyMomentsListPresenter(LifecycleProvider<Lifecycle.Event> provider,IBaseMomentListView view){
        super(provider,view);
    }

    @Override
    public void getMomentsData(BaseListParams requestBean) {
        // Java evaluates arguments first, so getMyMoments has already written the authorization
        // and message id into requestBean before operatorMomentsData receives it.
        operatorMomentsData(myMomentsModel.getMyMoments(requestBean),requestBean);
    }
}
