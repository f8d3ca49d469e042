/*
 * Unwraps a BaseResult inside an Rx map. Any code other than 200 becomes a ServerException
 * carrying that code and message, which ends the stream in onError. A success passes its data on
 * downstream.
 */
package com.ralvalor.baselibrary.rx;

import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.baselibrary.exception.ServerException;

import io.reactivex.functions.Function;

/**
 * 拆开服务器返回的BaseResult：成功时返回data，否则抛出ServerException(code, msg)
 */
public class ServerResponseFunc<T> implements Function<BaseResult<T>, T> {

    /**
     * 服务器的成功码
     */
    private static final int SUCCESS_CODE = 200;

    @SuppressWarnings("unchecked")
    @Override
    public T apply(BaseResult<T> result) throws Exception {
        // Example: code 500 with msg "busy" throws ServerException(500, "busy"), and data is never
        // read.
        if (result.getCode() != SUCCESS_CODE) {
            throw new ServerException(result.getCode(), result.getMsg());
        }
        // RxJava2的map不能返回null：成功但没有data的接口（删除、隐藏、审核、评论）只需要onNext，
        // 这里发一个占位对象
        if (result.getData() == null) {
            return (T) new Object();
        }
        return result.getData();
    }
}
