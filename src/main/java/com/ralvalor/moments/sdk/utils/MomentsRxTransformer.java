/*
 * Reusable Rx transformers for moments requests. Most of them unwrap a BaseResult with
 * ServerResponseFunc, retry session failures through MomentsRetryWithTime (up to 3 times, 2000 ms
 * apart), convert the remaining errors with HttpErrorFunc, and publish paging details for page
 * responses on the default EventBus. The variants differ in whether they switch threads with
 * ObservableTransfor.io_main and whether they stop at the provider's ON_DESTROY event.
 */
package com.ralvalor.moments.sdk.utils;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.rx.HttpErrorFunc;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.baselibrary.rx.ServerResponseFunc;
import com.ralvalor.moments.sdk.eventbus.MomentsPageInfo;

import io.reactivex.ObservableTransformer;

import org.greenrobot.eventbus.EventBus;

public class MomentsRxTransformer {

    public static <T> ObservableTransformer<T, T> showPageInfo(BaseParams baseParams) {
        // Passes every element through unchanged. Only BasePageResponse elements also post a
        // MomentsPageInfo carrying the page timestamp and the first and last flags.
        return upstream -> upstream.map(responseElement -> {
            if (responseElement instanceof BasePageResponse) {
                String targetId;
                // The event target is the message ID alone, or the message ID combined with the
                // ext type through UrlUtils.buildRequestPath when an ext type is set.
                if (!TextUtils.isEmpty(baseParams.getExtType())) {
                    targetId = UrlUtils.buildRequestPath(baseParams.getMessageId(), baseParams.getExtType());
                } else {
                    targetId = baseParams.getMessageId();
                }
                EventBus.getDefault().post(new MomentsPageInfo(targetId,
                        ((BasePageResponse) responseElement).getTimeStamp(),
                        ((BasePageResponse) responseElement).isLastPage(),
                        ((BasePageResponse) responseElement).isFirstPage()));
            }
            return responseElement;
        });
    }

    public static <T> ObservableTransformer<BaseResult<T>, T> momentsCompose(LifecycleProvider<Lifecycle.Event> provider, BaseParams baseParams) {

        // ServerResponseFunc runs before retryWhen, so errors raised in it can reach the retry
        // policy. HttpErrorFunc comes after, so it sees only the error left once retries end.
        return upstream -> upstream
                .map(new ServerResponseFunc())
                .retryWhen(new MomentsRetryWithTime(baseParams, 3, 2000))
                .onErrorResumeNext(new HttpErrorFunc())
                .compose(showPageInfo(baseParams))
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Uses the same chain as the lifecycle-bound momentsCompose but is never disposed on destroy.
     */
    public static <T> ObservableTransformer<BaseResult<T>, T> momentsComposeNoLife(BaseParams baseParams) {

        return upstream -> upstream
                .map(new ServerResponseFunc())
                .retryWhen(new MomentsRetryWithTime(baseParams, 3, 2000))
                .onErrorResumeNext(new HttpErrorFunc())
                .compose(showPageInfo(baseParams));
    }



    /**
     * After the page event is posted, this also switches threads with io_main and then binds to
     * ON_DESTROY.
     */
    public static <T> ObservableTransformer<BaseResult<T>, T> momentsComposeNet(LifecycleProvider<Lifecycle.Event> provider, BaseParams baseParams) {

        return upstream -> upstream
                .map(new ServerResponseFunc())
                .retryWhen(new MomentsRetryWithTime(baseParams, 3, 2000))
                .onErrorResumeNext(new HttpErrorFunc())
                .compose(showPageInfo(baseParams))
                .compose(ObservableTransfor.io_main())
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY));
    }
    /**
     * Keeps the BaseResult wrapper because there is no ServerResponseFunc. HttpErrorFunc sits
     * before retryWhen, so the retry policy receives errors as HttpErrorFunc leaves them.
     */
    public static <T> ObservableTransformer<BaseResult<T>,BaseResult<T>> momentsComposeNetNoTran(LifecycleProvider<Lifecycle.Event> provider, BaseParams baseParams) {

        return upstream -> upstream
                .onErrorResumeNext(new HttpErrorFunc())
                .retryWhen(new MomentsRetryWithTime(baseParams, 3, 2000))
                .compose(showPageInfo(baseParams))
                .compose(ObservableTransfor.io_main())
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY));
    }


    /**
     * Only switches threads and binds to ON_DESTROY; there is no unwrapping, retry or error
     * conversion.
     */
    public static <T> ObservableTransformer<T, T> momentsComposeIoAndError(LifecycleProvider<Lifecycle.Event> provider) {
        return upstream -> upstream.compose(ObservableTransfor.io_main())
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Posts no page event and has no lifecycle binding. io_main is applied both before the
     * unwrapping and at the end.
     */
    public static <T> ObservableTransformer<BaseResult<T>, T> momentsComposeNetNoLifecycle(BaseParams baseParams) {

        return upstream -> upstream
                .compose(ObservableTransfor.io_main())
                .map(new ServerResponseFunc())
                .retryWhen(new MomentsRetryWithTime(baseParams, 3, 2000))
                .onErrorResumeNext(new HttpErrorFunc())
                .compose(ObservableTransfor.io_main());
    }

    /**
     * Unwraps, retries, converts errors and posts page info, with no thread switch or lifecycle
     * binding.
     */
    public static <T> ObservableTransformer<BaseResult<T>, T> momentsCompose(BaseParams baseParams) {

        return upstream -> upstream
                .map(new ServerResponseFunc())
                .retryWhen(new MomentsRetryWithTime(baseParams, 3, 2000))
                .onErrorResumeNext(new HttpErrorFunc())
                .compose(showPageInfo(baseParams));

    }
}
