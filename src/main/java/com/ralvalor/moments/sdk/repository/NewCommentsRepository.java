/*
 * Repository for unread new-comment notifications on the Room comments DAO. It streams the stored
 * list as a Flowable and empties the table, either deferred through a Maybe or directly, next to
 * the inherited insert, update and delete.
 */
package com.ralvalor.moments.sdk.repository;

import android.support.annotation.NonNull;

import com.ralvalor.baselibrary.rx.MaybeTransfor;
import com.ralvalor.moments.sdk.database.dao.BaseDao;
import com.ralvalor.moments.sdk.database.dao.NewCommentsDao;
import com.ralvalor.moments.sdk.database.db.MomentsRoomDatabase;
import com.ralvalor.moments.sdk.database.domain.NewCommentsNotification;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;

import java.util.List;

/**
 * <p>文件描述：未读新评论数据仓库<p>
 */
public class NewCommentsRepository extends BaseRepository<NewCommentsNotification> {

    private NewCommentsDao newCommentsDao;

    public NewCommentsRepository() {
        MomentsRoomDatabase db = MomentsRoomDatabase.getDatabase();
        newCommentsDao = db.commentsDao();
    }


    /**
     * Returned straight from the DAO, with no scheduler applied here.
     */
    public Flowable<List<NewCommentsNotification>> getNewComments() {
        return newCommentsDao.getNewComments();
    }

    /**
     * Nothing is deleted until subscription; after deleteAll returns, true is emitted.
     */
    public Maybe<Boolean> clear() {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            newCommentsDao.deleteAll();
            e.onSuccess(true);
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * Runs on the caller's thread.
     */
    public void clearAsync() {
        newCommentsDao.deleteAll();
    }

    @NonNull
    @Override
    BaseDao<NewCommentsNotification> getDao() {
        return newCommentsDao;
    }

}
