/*
 * Checked exception with public mutable fields; errorMessage repeats the exception message, and
 * keyPath stays null until a caller sets it.
 */
package com.ralvalor.baselibrary.exception;

/**
 * 交给界面的错误：code为服务器的错误码或本地的网络错误码(1000~1004)
 */
public class MomentsBaseException extends Exception {

    public int code;

    public String errorMessage;

    /**
     * 出错请求的标识（messageId），由BaseObserver填入
     */
    public String keyPath;

    public MomentsBaseException(Throwable cause, int code, String errorMessage) {
        super(errorMessage, cause);
        this.code = code;
        this.errorMessage = errorMessage;
    }
}
