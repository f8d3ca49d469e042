/*
 * Declares read and delete queries on the moments_classify table. Reads come back as Flowables:
 * the full list, the publishable subset, or one entry found by classify_id. Other operations come
 * from BaseDao.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.ralvalor.moments.sdk.database.domain.MomentsClassify;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface MomentsClassifyDao extends BaseDao<MomentsClassify> {


    @Query("SELECT * FROM moments_classify ")
    Flowable<List<MomentsClassify>> getMomentsClassify();

    /**
     * publish_moment_power is compared with the text '1', so rows holding any other value are left
     * out.
     */
    @Query("SELECT * FROM moments_classify where publish_moment_power = '1'")
    Flowable<List<MomentsClassify>> getCanPublishMomentsClassify();

    @Query("SELECT * FROM moments_classify WHERE classify_id=:classIfyId")
    Flowable<MomentsClassify> getMomentsClassify(String classIfyId);

    @Query("DELETE FROM moments_classify")
    void deleteAll();

}
