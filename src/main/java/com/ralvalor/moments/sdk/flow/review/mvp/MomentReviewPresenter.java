/*
 * Connects the review screen to its models. List loading is handed to the inherited
 * operatorMomentsData paging flow with the same request bean. Status updates go through the
 * network transformer and a BaseObserver. The view is also kept in mView so that onReviewSuccess,
 * which only the review contract declares, can be called on it.
 */
package com.ralvalor.moments.sdk.flow.review.mvp;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseObserver;
import com.ralvalor.moments.sdk.flow.base.moments.BaseMomentListPresenter;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewStatusParams;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

public class MomentReviewPresenter extends BaseMomentListPresenter implements MomentReviewConstruct.Presenter {
    private MomentReviewListModel momentReviewListModel = new MomentReviewListModel();
    private UpdateReviewStatusModel updateReviewStatusModel = new UpdateReviewStatusModel();
    private MomentReviewConstruct.View mView;
    public MomentReviewPresenter(LifecycleProvider<Lifecycle.Event> lifecycle, MomentReviewConstruct.View view) {
        super(lifecycle, view);
        mView = view;
    }

    @Override
    public void getMomentsReviewData(MomentReviewParams requestBean) {
        operatorMomentsData(momentReviewListModel.getMomentReviewList(requestBean), requestBean);
    }

    @Override
    public void updateReviewStatus(MomentReviewStatusParams requestBean) {
        // Composes the request with the lifecycle provider and the request bean, then subscribes.
        // The message id passed to the observer matches the one UpdateReviewStatusModel stamps on
        // the request.
        updateReviewStatusModel.updateReviewStatus(requestBean).compose(MomentsRxTransformer.momentsComposeNet(getProvider(), requestBean)).subscribe(new BaseObserver<Object>(mView,"正在审核…","momentVerify/updateMomentInfoVerifyStatus"){
            @Override
            public void onNext(Object o) {
                // The base handling runs first, and only then is the view told the update
                // succeeded.
                super.onNext(o);
                MomentReviewPresenter.this.mView.onReviewSuccess();
            }
        });
    }
}
