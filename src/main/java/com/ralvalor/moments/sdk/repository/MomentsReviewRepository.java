/*
 * Repository for pending-review notifications on the Room review DAO. It streams counts, either
 * overall or for one type, and deletes notifications, either all of them or one type at a time.
 * Deletes run on subscription and then emit true, while clearAsync deletes directly.
 */
package com.ralvalor.moments.sdk.repository;

import com.ralvalor.baselibrary.rx.MaybeTransfor;
import com.ralvalor.moments.sdk.database.dao.BaseDao;
import com.ralvalor.moments.sdk.database.dao.MomentsReviewDao;
import com.ralvalor.moments.sdk.database.db.MomentsRoomDatabase;
import com.ralvalor.moments.sdk.database.domain.MomentsReviewNotification;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;

/**
 * <p>文件描述：朋友圈待审核数据仓库<p>
 */
public class MomentsReviewRepository extends BaseRepository<MomentsReviewNotification> {

    private MomentsReviewDao momentsReviewDao;

    public MomentsReviewRepository() {
        MomentsRoomDatabase db = MomentsRoomDatabase.getDatabase();
        momentsReviewDao = db.momentsReviewDao();
    }

    public Flowable<Integer> getMomentsReviewCount() {
        return momentsReviewDao.getMomentsReviewCount();
    }

    /**
     * Counts only notifications of the given type; the no-argument overload applies no type
     * filter.
     */
    public Flowable<Integer> getMomentsReviewCount(String type) {
        return momentsReviewDao.getMomentsReviewCount(type);
    }

    public Maybe<Boolean> clear() {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            momentsReviewDao.deleteAll();
            e.onSuccess(true);
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * Deletes every row on the caller's thread without scheduling.
     */
    public void clearAsync() {
        momentsReviewDao.deleteAll();
    }

    /**
     * Removes only rows of the given type, deferred until subscription, then emits true.
     */
    public Maybe<Boolean> removeMomentsReview(String type) {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            momentsReviewDao.deleteMomentsReviewByType(type);
            e.onSuccess(true);
        }).compose(MaybeTransfor.io_main());
    }


    @Override
    BaseDao<MomentsReviewNotification> getDao() {
        return momentsReviewDao;
    }
}
