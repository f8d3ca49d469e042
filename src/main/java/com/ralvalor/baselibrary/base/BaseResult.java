/*
 * Read-only envelope with no setters, so code, msg and data are filled only by a JSON mapper
 * writing fields directly.
 */
package com.ralvalor.baselibrary.base;

/**
 * 服务器返回的统一结构 {"code":200,"msg":"...","data":{...}}
 */
public class BaseResult<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
