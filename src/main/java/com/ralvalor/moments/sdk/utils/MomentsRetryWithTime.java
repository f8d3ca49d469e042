/*
 * Retry policy for retryWhen that renews the session when the server reports it as expired. Each
 * upstream error passes through the flatMap in apply. A ServerException with code 40000 or 40001
 * triggers a fresh login, and the new authorization is written both to the global MomentsConstants
 * value and to the BaseParams of the failing request before resubscription. Every other error, and
 * any error after maxTryCount attempts, is passed on and ends the sequence.
 */
package com.ralvalor.moments.sdk.utils;

import com.orhanobut.logger.Logger;
import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.exception.ServerException;
import com.ralvalor.baselibrary.rx.HttpErrorFunc;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.baselibrary.rx.ServerResponseFunc;
import com.ralvalor.moments.sdk.flow.login.mvp.LoginModel;
import com.ralvalor.moments.sdk.http.bean.request.LoginParams;
import com.ralvalor.moments.sdk.http.bean.response.LoginResponseBean;
import com.ralvalor.moments.sdk.manager.MomentsManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class MomentsRetryWithTime implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxTryCount; //最大重试次数
    private final int retryDelayMillis; //重试间隔
    /**
     * Shared across all resubscriptions of one instance and never reset, so the limit counts
     * attempts over the instance's whole life.
     */
    private int retryCount; //重试计数

    /**
     * Receives the renewed authorization in onNext.
     */
    private BaseParams baseParams;

    public MomentsRetryWithTime(BaseParams baseParams, int maxTryCount, int retryDelayMillis) {
        this.maxTryCount = maxTryCount;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
        this.baseParams = baseParams;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) {
        return observable.flatMap(throwable -> {
            // The pre-increment counts this error first: with maxTryCount 3, errors one to three
            // may retry and the fourth is passed on.
            if (++retryCount <= maxTryCount) {

                if (throwable instanceof ServerException) {
                    if((((ServerException) throwable).code == 40000) ||
                            ((ServerException) throwable).code == 40001) {
                        Logger.d("Session超时或不存在，正在重新获取");
                        // Logs in again with the parameters stored on MomentsManager.
                        LoginParams loginParams = MomentsManager.getInstance().getLoginParams();

                        // The retry waits for the new login: it resubscribes retryDelayMillis after
                        // the new authorization is stored, and a failed login ends the retries.
                        return new LoginModel().login(loginParams)
                                .compose(ObservableTransfor.io_main())
                                .map(new ServerResponseFunc())
                                .map(loginResponseBean -> ((LoginResponseBean) loginResponseBean).getAuthorization())
                                .onErrorResumeNext(new HttpErrorFunc())
                                .doOnEach(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(String authorization) {
                                        Logger.d("新session：" + authorization);
                                        // These updates happen in onNext, so they are done before
                                        // the delayed item reaches retryWhen and triggers the
                                        // resubscription.
                                        MomentsConstants.AUTHORIZATION = authorization;

                                        baseParams.setAuthorization(authorization);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                })
                                .delay(retryDelayMillis, TimeUnit.MILLISECONDS);
                    } else {
                        // Other server error codes are not retried.
                        return Observable.error(throwable);
                    }
                }
            }
            return Observable.error(throwable);
        });
    }
}
