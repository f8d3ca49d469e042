/*
 * Repository for moment classifications. Each instance takes the classify DAO from the shared Room
 * database and exposes its Flowable queries for all classifications, publishable ones, or one by
 * id. It also clears the whole table, in deferred and direct forms, next to the inherited writes.
 */
package com.ralvalor.moments.sdk.repository;

import com.ralvalor.baselibrary.rx.MaybeTransfor;
import com.ralvalor.moments.sdk.database.dao.BaseDao;
import com.ralvalor.moments.sdk.database.dao.MomentsClassifyDao;
import com.ralvalor.moments.sdk.database.db.MomentsRoomDatabase;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;

import java.util.List;

/**
 * <p>文件描述：朋友圈分类数据仓库<p>
 */
public class MomentsClassifyRepository extends BaseRepository<MomentsClassify> {
    private MomentsClassifyDao classifyDao;

    /**
     * Each new instance fetches the DAO itself; instances share only the database.
     */
    public MomentsClassifyRepository() {
        MomentsRoomDatabase db = MomentsRoomDatabase.getDatabase();
        classifyDao = db.momentsClassifyDao();
    }

    /**
     * @return 数据库变更监听
     */
    public Flowable<List<MomentsClassify>> getClassifyList() {
        return classifyDao.getMomentsClassify();
    }

    public Flowable<List<MomentsClassify>> getCanPublishClassifyList() {
        return classifyDao.getCanPublishMomentsClassify();
    }

    public Flowable<MomentsClassify> getClassify(String classifyId) {
        return classifyDao.getMomentsClassify(classifyId);
    }

    /**
     * Like the inherited writes, deleteAll runs only on subscription, and true follows once it
     * returns.
     */
    public Maybe<Boolean> clear() {
        return Maybe.create((MaybeOnSubscribe<Boolean>) e -> {
            classifyDao.deleteAll();
            e.onSuccess(true);
        }).compose(MaybeTransfor.io_main());
    }

    /**
     * Direct counterpart of clear, deleting on the caller's thread without scheduling.
     */
    public void clearAsync() {
        classifyDao.deleteAll();
    }


    @Override
    BaseDao<MomentsClassify> getDao() {
        return classifyDao;
    }
}
