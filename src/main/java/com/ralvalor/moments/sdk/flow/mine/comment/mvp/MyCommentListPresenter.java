/*
 * Connects the comment list view to the business layer: each load subscribes to the business
 * stream and hands the finished list to the view. The business object shares the lifecycle
 * provider the presenter was built with.
 */
package com.ralvalor.moments.sdk.flow.mine.comment.mvp;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseObserver;
import com.ralvalor.baselibrary.base.BasePresenter;
import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.flow.mine.comment.business.MyCommentListBusiness;
import com.ralvalor.moments.sdk.flow.mine.comment.business.impl.MyCommentListBusinessImpl;
import com.ralvalor.moments.sdk.http.bean.request.MyCommentsParams;

import java.util.List;

public class MyCommentListPresenter extends BasePresenter implements MyCommentsListConstruct.Presenter{

    MyCommentsListConstruct.View mView;
    MyCommentListBusiness business;

    public MyCommentListPresenter(LifecycleProvider<Lifecycle.Event> provider, MyCommentsListConstruct.View view) {
        super(provider);
        mView = view;
        // Created once per presenter, with the same provider BasePresenter receives.
        business = new MyCommentListBusinessImpl(provider);
    }

    @Override
    public void getMyCommentsListData(MyCommentsParams request) {
        // Each call subscribes anew, so overlapping calls each deliver their own list to the view.
        business.getMyComments(request)
                .subscribe(new BaseObserver<List<MyCommentsBean>>(mView, "正在获取…") {
                    @Override
                    public void onNext(List<MyCommentsBean> momentsBeanList) {
                        // super.onNext runs first, so BaseObserver's own handling happens before
                        // the view callback.
                        super.onNext(momentsBeanList);
                        MyCommentListPresenter.this.mView.onGetMyCommentsFinish(momentsBeanList);
                    }
                });
    }
}
