/*
 * One instance serves one subscription: loadingHidden is never reset, so after onNext, onError or
 * onComplete has closed the loading, later events close nothing. A subclass that overrides onNext
 * calls super to close the loading before handling data.
 */
package com.ralvalor.baselibrary.base;

import com.ralvalor.baselibrary.exception.MomentsBaseException;
import com.ralvalor.baselibrary.rx.HttpErrorFunc;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求的观察者：订阅时显示加载，onNext（在子类处理数据之前）、出错或完成时关闭加载，
 * 错误转换为MomentsBaseException（keyPath为本请求的key）后交给界面显示
 */
public class BaseObserver<T> implements Observer<T> {

    /**
     * 没有指定key时的key
     */
    static final String DEFAULT_KEY = "DEFAULT";

    private IBaseView view;

    /**
     * 是否显示加载
     */
    protected boolean showLoading;

    private String loadingMsg;

    /**
     * 请求的标识（messageId），传给showLoading/hideLoading，出错时填入keyPath
     */
    private String key;

    /**
     * 加载已关闭，保证只关闭一次
     */
    private boolean loadingHidden;

    public BaseObserver(IBaseView view, String loadingMsg) {
        // Without a key the request counts as page data, so an error shows the full error layout
        // rather than a toast.
        this(view, true, loadingMsg, DEFAULT_KEY);
    }

    public BaseObserver(IBaseView view, String loadingMsg, String key) {
        this(view, true, loadingMsg, key);
    }

    public BaseObserver(IBaseView view, boolean showLoading) {
        this(view, showLoading, "加载中…", DEFAULT_KEY);
    }

    public BaseObserver(IBaseView view, boolean showLoading, String loadingMsg, String key) {
        this.view = view;
        this.showLoading = showLoading;
        this.loadingMsg = loadingMsg;
        this.key = key;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            view.showLoading(loadingMsg, key);
        }
    }

    @Override
    public void onNext(T t) {
        hideLoadingOnce();
    }

    @Override
    public void onError(Throwable e) {
        // The key is stamped after conversion so that showError can tell page data from other
        // operations.
        MomentsBaseException ex = HttpErrorFunc.handleException(e);
        ex.keyPath = key;
        onError(ex);
    }

    /**
     * 出错：关闭加载并交给界面显示错误
     */
    protected void onError(MomentsBaseException ex) {
        hideLoadingOnce();
        view.showError(ex);
    }

    @Override
    public void onComplete() {
        hideLoadingOnce();
    }

    private void hideLoadingOnce() {
        // With showLoading false nothing was shown, so nothing is closed; the flag keeps repeated
        // onNext calls and the final onComplete from hiding twice.
        if (showLoading && !loadingHidden) {
            loadingHidden = true;
            view.hideLoading(key);
        }
    }
}
