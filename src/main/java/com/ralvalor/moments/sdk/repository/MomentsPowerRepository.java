/*
 * Repository for moment permission requests on the shared Room database's power DAO. It streams
 * the stored record as a Flowable and clears the table, either deferred or directly, beside the
 * inherited writes.
 */
package com.ralvalor.moments.sdk.repository;

import com.ralvalor.baselibrary.rx.MaybeTransfor;
import com.ralvalor.moments.sdk.database.dao.BaseDao;
import com.ralvalor.moments.sdk.database.dao.MomentsPowerDao;
import com.ralvalor.moments.sdk.database.db.MomentsRoomDatabase;
import com.ralvalor.moments.sdk.database.domain.MomentsPower;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;

/**
 * <p>文件描述：朋友圈权限请求数据仓库<p>
 */
public class MomentsPowerRepository extends BaseRepository<MomentsPower> {

    private MomentsPowerDao powerDao;

    /**
     * Each instance fetches its own DAO reference from the shared database.
     */
    public MomentsPowerRepository() {
        MomentsRoomDatabase db = MomentsRoomDatabase.getDatabase();
        powerDao = db.momentsPowerDao();
    }

    /**
     * @return 数据库变更监听
     */
    public Flowable<MomentsPower> getMomentsPower() {
        return powerDao.getMomentsPower();
    }

    /**
     * Deferred until subscription; true is emitted once deleteAll returns.
     */
    public Maybe<Boolean> clear() {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            powerDao.deleteAll();
            e.onSuccess(true);
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * Runs on the caller's thread.
     */
    public void clearAsync() {
        powerDao.deleteAll();
    }


    @Override
    BaseDao<MomentsPower> getDao() {
        return powerDao;
    }
}
