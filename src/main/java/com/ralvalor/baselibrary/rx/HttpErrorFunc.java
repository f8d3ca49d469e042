/*
 * Fits onErrorResumeNext: apply replaces any error with one MomentsBaseException, so observers see
 * a single error type with a code and a message. handleException checks types in a fixed order,
 * and isNetError lets callers group the connection, HTTP and timeout codes.
 */
package com.ralvalor.baselibrary.rx;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralvalor.baselibrary.exception.MomentsBaseException;
import com.ralvalor.baselibrary.exception.ServerException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * 把所有错误转换成MomentsBaseException：服务器错误保留服务器的code，网络错误为1002/1003/1004
 */
public class HttpErrorFunc<T> implements Function<Throwable, Observable<T>> {

    /**
     * 未知错误
     */
    private static final int UNKNOWN = 1000;
    /**
     * 数据解析错误
     */
    private static final int PARSE_ERROR = 1001;
    /**
     * 连接失败（无网络、找不到服务器）
     */
    private static final int NETWORK_ERROR = 1002;
    /**
     * http错误（服务器返回非2xx）
     */
    private static final int HTTP_ERROR = 1003;
    /**
     * 连接超时
     */
    private static final int TIMEOUT_ERROR = 1004;

    /**
     * 是否网络相关的错误（连接失败、http错误、超时）
     */
    public static boolean isNetError(int code) {
        // Example: 1003 counts as a net error, while 1001 (parse) and 1000 (unknown) do not.
        return code == NETWORK_ERROR || code == HTTP_ERROR || code == TIMEOUT_ERROR;
    }

    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(handleException(throwable));
    }

    /**
     * 错误转换，已经是MomentsBaseException的原样返回
     */
    public static MomentsBaseException handleException(Throwable e) {
        // Checked first, so an already converted exception passes through and applying this twice
        // keeps the first code.
        if (e instanceof MomentsBaseException) {
            return (MomentsBaseException) e;
        } else if (e instanceof ServerException) {
            return new MomentsBaseException(e, ((ServerException) e).code, e.getMessage());
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new MomentsBaseException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        } else if (e instanceof HttpException) {
            // The message carries the HTTP status; a 404 gives 网络错误(404).
            return new MomentsBaseException(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof SocketTimeoutException) {
            return new MomentsBaseException(e, TIMEOUT_ERROR, "网络连接超时");
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new MomentsBaseException(e, PARSE_ERROR, "数据解析错误");
        } else {
            // The original stays as cause; a null message shows as 未知错误：null.
            return new MomentsBaseException(e, UNKNOWN, "未知错误：" + e.getMessage());
        }
    }
}
