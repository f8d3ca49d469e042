package com.ralvalor.baselibrary.base;

import com.ralvalor.baselibrary.exception.MomentsBaseException;

/**
 * MVP中View的基础接口，BaseObserver通过它显示加载、错误和提示
 */
public interface IBaseView {

    /**
     * 显示加载
     *
     * @param msg 加载提示文字
     * @param key 请求的标识（messageId），默认为"DEFAULT"
     */
    void showLoading(String msg, String key);

    /**
     * 隐藏加载
     */
    void hideLoading(String key);

    /**
     * A plain text message, unlike showError, which carries a code and keyPath.
     */
    void showToast(String msg);

    /**
     * 显示错误，ex.keyPath为出错请求的标识
     */
    void showError(MomentsBaseException ex);
}
