/*
 * Abstract download callback. Subclasses must handle each result, start, completion and progress.
 * The error, pause and stop hooks have defaults: error only prints the stack trace, and pause and
 * stop do nothing.
 */
package com.ralvalor.moments.sdk.http.download.DownLoadListener;

public abstract class HttpDownOnNextListener<T>{

    public abstract void onNext(T t);

    public abstract void onStart();

    public abstract void onComplete();

    public abstract void updateProgress(long readLength, long countLength);

    public void onError(Throwable e){
        e.printStackTrace();
    }

    /**
     * 下载停止本地化，返回已下载好的数据进行缓存
     */
    public void onPause(){

    }

    public void onStop(){

    }
}
