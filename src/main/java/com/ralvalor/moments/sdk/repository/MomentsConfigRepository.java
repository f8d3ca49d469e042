/*
 * Repository for entry configuration, built on the shared Room database's config DAO. It streams
 * the config as a Flowable, either unfiltered or for one user id, and clears the table in deferred
 * and direct forms beside the inherited writes.
 */
package com.ralvalor.moments.sdk.repository;

import com.ralvalor.baselibrary.rx.MaybeTransfor;
import com.ralvalor.moments.sdk.database.dao.BaseDao;
import com.ralvalor.moments.sdk.database.dao.MomentsConfigDao;
import com.ralvalor.moments.sdk.database.db.MomentsRoomDatabase;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;

/**
 * <p>文件描述：入口配置数据仓库<p>
 */
public class MomentsConfigRepository extends BaseRepository<MomentsConfig> {

    private MomentsConfigDao configDao;

    public MomentsConfigRepository() {
        MomentsRoomDatabase db = MomentsRoomDatabase.getDatabase();
        configDao = db.momentsConfigDao();
    }

    /**
     * @return 数据库变更监听
     */
    public Flowable<MomentsConfig> getMomentsConfig() {
        return configDao.getMomentsConfig();
    }

    /**
     * Scoped to the given user id, whereas the no-argument overload leaves row selection to the
     * DAO query.
     */
    public Flowable<MomentsConfig> getMomentsConfig(String UserId) {
        return configDao.getMomentsConfig(UserId);
    }

    /**
     * The delete runs only when subscribed, and then true is emitted.
     */
    public Maybe<Boolean> clear() {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            configDao.deleteAll();
            e.onSuccess(true);
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * Deletes on the caller's thread with no scheduling.
     */
    public void clearAsync() {
        configDao.deleteAll();
    }


    @Override
    BaseDao<MomentsConfig> getDao() {
        return configDao;
    }
}
