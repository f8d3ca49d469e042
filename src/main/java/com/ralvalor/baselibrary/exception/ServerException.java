/*
 * Unchecked exception carrying the server's code; HttpErrorFunc copies code and message into a
 * MomentsBaseException.
 */
package com.ralvalor.baselibrary.exception;

/**
 * 服务器返回的业务错误（code不是成功码）
 */
public class ServerException extends RuntimeException {

    public int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
