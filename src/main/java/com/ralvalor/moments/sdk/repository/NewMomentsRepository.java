/*
 * Repository for new-moment notifications on the Room moments DAO. It streams the overall count,
 * the count for one classification, and the classify ids that have new moments. Clearing works on
 * the whole table or on one classification, each in a deferred Maybe form that emits true and in a
 * direct form.
 */
package com.ralvalor.moments.sdk.repository;

import android.support.annotation.NonNull;

import com.ralvalor.baselibrary.rx.MaybeTransfor;
import com.ralvalor.moments.sdk.database.dao.BaseDao;
import com.ralvalor.moments.sdk.database.dao.NewMomentsDao;
import com.ralvalor.moments.sdk.database.db.MomentsRoomDatabase;
import com.ralvalor.moments.sdk.database.domain.NewMomentsNotification;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;

import java.util.List;

/**
 * <p>文件描述：朋友圈新信息数据仓库<p>
 */
public class NewMomentsRepository extends BaseRepository<NewMomentsNotification> {
    private NewMomentsDao newMomentsDao;

    public NewMomentsRepository() {
        MomentsRoomDatabase db = MomentsRoomDatabase.getDatabase();
        newMomentsDao = db.momentsDao();
    }

    public Flowable<Integer> getNewMomentsCount() {
        return newMomentsDao.getNewMomentsCount();
    }

    /**
     * Passes the DAO's classify-id list through unchanged, with no scheduler applied.
     */
    public Flowable<List<String>> getNewMomentClasifyId() {
        return newMomentsDao.getNewMomentClassify();
    }

    /**
     * Counts only notifications in the given classification.
     */
    public Flowable<Integer> getNewMomentsCount(String classifyId) {
        return newMomentsDao.getNewMomentsCount(classifyId);
    }

    public Maybe<Boolean> clear() {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            newMomentsDao.deleteAll();
            e.onSuccess(true);
        }).compose(MaybeTransfor.io_main());
    }

    public void clearAsync() {
        newMomentsDao.deleteAll();
    }

    /**
     * Deletes only the given classification's rows when subscribed and leaves the others in place.
     */
    public Maybe<Boolean> clear(String classifyId) {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            newMomentsDao.deleteNewMomentsByClassify(classifyId);
            e.onSuccess(true);
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * Same per-classification delete, run directly on the caller's thread.
     */
    public void clearAsync(String classifyId) {
        newMomentsDao.deleteNewMomentsByClassify(classifyId);
    }

    @NonNull
    @Override
    BaseDao<NewMomentsNotification> getDao() {
        return newMomentsDao;
    }
}
