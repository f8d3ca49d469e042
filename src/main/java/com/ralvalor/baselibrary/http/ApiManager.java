/*
 * Lazily builds one Retrofit instance with Gson conversion and RxJava2 call adapters and hands out
 * service proxies from it.
 */
package com.ralvalor.baselibrary.http;

import com.ralvalor.baselibrary.constant.ConstantUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit的单例，第一次使用时按ConstantUrl中的工作圈地址创建
 */
public class ApiManager {

    private static ApiManager instance;

    private final Retrofit retrofit;

    private ApiManager() {
        // The base URL is read only here, so MOMENTS_HOST and MOMENTS_PORT must be set before the
        // first getInstance; later changes are not picked up.
        retrofit = new Retrofit.Builder()
                .baseUrl("http://" + ConstantUrl.MOMENTS_HOST + ":" + ConstantUrl.MOMENTS_PORT + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public <T> T getApi(Class<T> service) {
        return retrofit.create(service);
    }
}
