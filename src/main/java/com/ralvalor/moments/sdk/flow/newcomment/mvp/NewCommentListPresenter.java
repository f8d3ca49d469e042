package com.ralvalor.moments.sdk.flow.newcomment.mvp;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseObserver;
import com.ralvalor.baselibrary.base.BasePresenter;
import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.flow.newcomment.business.NewCommentListBusiness;
import com.ralvalor.moments.sdk.flow.newcomment.business.impl.NewCommentListBusinessImpl;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;

import java.util.List;

/**
 * 新评论列表：获取一页新评论和点赞后交给界面
 */
public class NewCommentListPresenter extends BasePresenter implements NewCommentsListConstruct.Presenter {

    NewCommentsListConstruct.View mView;
    NewCommentListBusiness business;

    public NewCommentListPresenter(LifecycleProvider<Lifecycle.Event> provider, NewCommentsListConstruct.View view) {
        super(provider);
        mView = view;
        business = new NewCommentListBusinessImpl(provider);
    }

    @Override
    public void getNewCommentsListData(BaseListParams request) {
        business.getNewCommentsListData(request)
                .subscribe(new BaseObserver<List<MyCommentsBean>>(mView, "正在获取…") {
                    @Override
                    public void onNext(List<MyCommentsBean> commentsList) {
                        super.onNext(commentsList);
                        NewCommentListPresenter.this.mView.onGetNewCommentsFinish(commentsList);
                    }
                });
    }
}
