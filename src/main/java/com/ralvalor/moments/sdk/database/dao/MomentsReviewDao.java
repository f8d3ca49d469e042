/*
 * Room DAO for moments_review. It counts rows, all of them or those of one type, as Flowables that
 * emit again when the table changes, and deletes all rows or one type's rows. Single-row writes
 * come from BaseDao.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.ralvalor.moments.sdk.database.domain.MomentsReviewNotification;

import io.reactivex.Flowable;

@Dao
public interface MomentsReviewDao extends BaseDao<MomentsReviewNotification> {

    @Query("SELECT COUNT(*) FROM moments_review")
    Flowable<Integer> getMomentsReviewCount();

    /**
     * type = :type never matches NULL, so passing null always counts 0.
     */
    @Query("SELECT COUNT(*) FROM moments_review where type=:type")
    Flowable<Integer> getMomentsReviewCount(String type);

    @Query("DELETE FROM moments_review")
    void deleteAll();

    @Query("DELETE FROM moments_review where type=:type")
    void deleteMomentsReviewByType(String type);
}
