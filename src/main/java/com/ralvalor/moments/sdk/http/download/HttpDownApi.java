/*
 * Retrofit interface that fetches a file as a streamed ResponseBody from an absolute URL, sending
 * the caller's value as the RANGE header.
 */
package com.ralvalor.moments.sdk.http.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpDownApi {

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String range, @Url String url);
}
