/*
 * Abstract result callback in which only onNext(T) must be implemented. The cache-result,
 * Observable, error and cancel hooks all default to doing nothing.
 */
package com.ralvalor.moments.sdk.http.download.DownLoadListener;

import io.reactivex.Observable;

public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    /**默认缓存方法*/
    public void onCacheNext(String result){

    }

    public void onNext(Observable o){};

    public void onError(Throwable e){
    }

    public void onCancel(){

    }
}
