/*
 * Declares the queries on the new_moments table, with insert, delete and update taken from
 * BaseDao; the read queries return Flowables that emit again when the table changes.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.ralvalor.moments.sdk.database.domain.NewMomentsNotification;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface NewMomentsDao extends BaseDao<NewMomentsNotification> {

    @Query("SELECT * FROM new_moments")
   Flowable<List<NewMomentsNotification>> getNewMoments();


    @Query("SELECT distinct classify_id FROM new_moments")
    Flowable<List<String>> getNewMomentClassify();

    /**
     * Counts rows whose classify_id equals the argument; a null argument compares with NULL and so
     * counts 0.
     */
    @Query("SELECT  COUNT(*) FROM new_moments where classify_id=:classifyId")
    Flowable<Integer> getNewMomentsCount(String classifyId);

    @Query("SELECT  COUNT(*) FROM new_moments ")
    Flowable<Integer> getNewMomentsCount();

    @Query("DELETE FROM new_moments where classify_id=:classifyId")
    void deleteNewMomentsByClassify(String classifyId);

    @Query("DELETE FROM new_moments")
    void  deleteAll();


}
