/*
 * Presents the moment list by turning user actions into business calls and reporting each
 * successful result back to the list view. Every method passes its arguments to a
 * BaseMomentListBusiness built from the presenter's own lifecycle provider and subscribes a
 * BaseObserver tied to the view. When a value arrives, the observer's own onNext runs first and
 * then the matching view callback is called. Only onNext is overridden, so errors and completion
 * are left to BaseObserver and the view gets no success callback for them.
 */
package com.ralvalor.moments.sdk.flow.base.moments;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseObserver;
import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.flow.base.business.BaseMomentListBusiness;
import com.ralvalor.moments.sdk.flow.base.business.impl.BaseMomentListBusinessImpl;
import com.ralvalor.moments.sdk.http.bean.request.MomentsSaveComment;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.PraiseResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class BaseMomentListPresenter extends BaseMomentsPresenter implements IBaseMomentListPresenter {


    private BaseMomentListBusiness business;
    /**
     * The superclass field of the same name is private, so the presenter keeps its own reference;
     * both fields hold the view given to the constructor.
     */
    private IBaseMomentListView mView;

    public BaseMomentListPresenter(LifecycleProvider<Lifecycle.Event> mLifecycleProvider, IBaseMomentListView mView) {
        super(mLifecycleProvider, mView);
        this.mView = mView;
        // Nothing else assigns this field, so every action below goes through this one instance
        // built from the same lifecycle provider.
        business = new BaseMomentListBusinessImpl(mLifecycleProvider);
    }


    @Override
    public void operatorMomentsData(Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> momentsObservable, BaseParams params) {
        // The raw paged response goes through the business layer, which hands back plain
        // MomentsBean items ready for the view.
        business.operatorMomentData(momentsObservable,params)
                .subscribe(new BaseObserver<List<MomentsBean>>(mView, "加载中…") {
                    @Override
                    public void onNext(List<MomentsBean> value) {
                        super.onNext(value);
                        mView.onGetMomentsFinish(value);
                    }
                });
    }


    @Override
    public void deleteMoments(String momentId) {
        // Besides the view and a loading text, each observer gets a path-like string that differs
        // per action; praise instead uses a form with false and an empty string before that
        // string.
        business.deleteMoments(momentId)
                .subscribe(new BaseObserver<Object>(mView, "加载中…","momentInfo/deleteMomentInfo") {

                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        mView.onDeleteMomentsSuccess();
                    }

                });

    }

    @Override
    public void hideMoments(String momentId) {
        business.hideMoments(momentId)
                .subscribe(new BaseObserver<Object>(mView, "加载中…","momentHide/hideMomentInfo") {
                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        mView.onHideSuccess();
                    }
                });
    }

    @Override
    public void praiseMoments(String momentId, String flag) {
        business.praiseMoments(momentId,flag)
                .subscribe(new BaseObserver<PraiseResponseBean>(mView, false,"", "momentPraise/updateMomentPraise") {
                    @Override
                    public void onNext(PraiseResponseBean value) {
                        super.onNext(value);
                        // The praise result is handed to the view as received, unlike the other
                        // actions, whose Object value is dropped after the observer's own onNext.
                        mView.onPraiseSuccess(value);
                    }
                });
    }



    @Override
    public void deleteComment(String commentId) {
        business.deleteComment(commentId)
                .subscribe(new BaseObserver<Object>(mView, "加载中…", "momentComment/deleteMomentComment") {
                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        mView.onDeleteCommentsSuccess();
                    }
                });
    }

    @Override
    public void saveComment(MomentsSaveComment info) {
        business.saveComment(info)
                .subscribe(new BaseObserver<Object>(mView, "加载中…", "momentComment/saveMomentComment") {
                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        mView.onCommentSuccess();
                    }
                });
    }


}
