/*
 * Base for moment presenters: it stores the list view, passes the lifecycle provider up to
 * BasePresenter, and leaves each subclass to define how a paged moments request becomes view data.
 */
package com.ralvalor.moments.sdk.flow.base.moments;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BasePresenter;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;

import io.reactivex.Observable;

import java.util.List;

public abstract class BaseMomentsPresenter extends BasePresenter {
    /**
     * Private, so BaseMomentListPresenter keeps a second reference to the same view for its own
     * callbacks.
     */
    private IBaseMomentListView mView;

    public BaseMomentsPresenter(LifecycleProvider<Lifecycle.Event> mLifecycleProvider, IBaseMomentListView mView) {
        super(mLifecycleProvider);
        this.mView=mView;
    }


    /**
     * 根据api请求朋友圈的数据内容
     *
     * @param observable
     */
    public abstract void operatorMomentsData(Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> observable, BaseParams params);
}
