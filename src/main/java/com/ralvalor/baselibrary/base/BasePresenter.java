/*
 * Stores the provider once at construction and never replaces it; subclasses read it through
 * getProvider to tie their subscriptions to Lifecycle.Event.
 */
package com.ralvalor.baselibrary.base;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Presenter基类，持有界面的生命周期，用于把请求绑定到界面的生命周期上
 */
public class BasePresenter {

    private LifecycleProvider<Lifecycle.Event> provider;

    public BasePresenter(LifecycleProvider<Lifecycle.Event> provider) {
        this.provider = provider;
    }

    public LifecycleProvider<Lifecycle.Event> getProvider() {
        return provider;
    }
}
