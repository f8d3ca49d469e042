/*
 * Generic base for the Room-backed repositories, where each subclass supplies its DAO through
 * getDao and inherits single and batch insert, update and delete. Each write comes in two forms: a
 * Maybe that runs the DAO call only when subscribed and then emits true, and a plain method that
 * calls the DAO at once. Each write is logged with the entity's simple class name after it
 * succeeds.
 */
package com.ralvalor.moments.sdk.repository;

import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.ralvalor.baselibrary.rx.MaybeTransfor;
import com.ralvalor.moments.sdk.database.dao.BaseDao;

import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;

import java.util.List;

public abstract class BaseRepository<T> {
    /**
     * Every write method calls this at run time, so a null DAO makes each of them fail.
     */
    @NonNull
    abstract BaseDao<T> getDao();

    /**
     * 添加数据
     */
    public Maybe<Boolean> insert(final T t) {
        // An exception thrown by the DAO reaches the subscriber as an error, and true is not
        // emitted.
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            getDao().insertItem(t);
            e.onSuccess(true);
            Logger.d("异步插入数据成功：" + t.getClass().getSimpleName());
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * 添加数据
     */
    public void insertAsync(final T t) {
        // Runs on the caller's thread with no Rx scheduling, so the caller picks the thread.
        getDao().insertItem(t);
        Logger.d("同步插入数据成功：" + t.getClass().getSimpleName());
    }

    /**
     * 批量添加数据
     */
    public Maybe<Boolean> insert(final List<T> t) {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            getDao().insertItems(t);
            // True is emitted before the size check, so an empty list still succeeds; the check
            // only stops t.get(0) from throwing in the log call.
            e.onSuccess(true);
            if (t == null || t.size() <= 0) {
                return;
            }
            Logger.d(String.format("异步插入数据成功：List<%s>", t.get(0).getClass().getSimpleName()));
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * 批量添加数据
     */
    public void insertAsync(final List<T> t) {
        getDao().insertItems(t);
        if (t == null || t.size() <= 0) {
            return;
        }
        Logger.d(String.format("同步插入数据成功：List<%s>", t.get(0).getClass().getSimpleName()));
    }

    /**
     * 更新数据
     */
    public Maybe<Boolean> update(final T t) {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            getDao().updateItem(t);
            e.onSuccess(true);
            Logger.d("异步更新数据成功：" + t.getClass().getSimpleName());
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * 更新数据
     */
    public void updateAsync(final T t) {
        getDao().updateItem(t);
        Logger.d("同步更新数据成功：" + t.getClass().getSimpleName());
    }

    /**
     * 删除数据
     */
    public Maybe<Boolean> delete(final T t) {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            getDao().deleteItem(t);
            e.onSuccess(true);
            Logger.d("异步删除数据成功：" + t.getClass().getSimpleName());
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * 删除数据
     */
    public void deleteAsync(final T t) {
        getDao().deleteItem(t);
        Logger.d("同步删除数据成功：" + t.getClass().getSimpleName());
    }

}
