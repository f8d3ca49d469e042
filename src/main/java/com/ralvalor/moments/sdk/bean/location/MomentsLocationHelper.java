package com.ralvalor.moments.sdk.bean.location;

import android.app.Application;

import java.util.Observable;

/**
 * 获取地理位置信息的基类，具体定位方案由子类实现
 * 调用 init 方法进行初始化，使用完调用 release 方法释放资源
 * startLocation 为获取位置信息的方法，可多次调用
 * 位置信息更新后调用 setLocationChanged(LocationBean locationBean) 通知观察者
 */

public abstract class MomentsLocationHelper extends Observable {

    /**
     * 初始化定位以及其他操作
     */
    public abstract void init(Application application);

    /**
     * 开始定位
     */
    public abstract void startLocation();

    /**
     * 释放资源
     */
    public abstract void release();


    /**
     * setChanged must come first, because java.util.Observable only notifies observers when the
     * changed flag is set; the flag is then cleared, so each call notifies exactly once.
     */
    public void setLocationChanged(LocationBean locationBean) {
        setChanged();
        notifyObservers(locationBean);
    }
}
