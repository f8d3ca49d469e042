/*
 * Declares Room queries for the moments_power table: a Flowable that reads one row and a statement
 * that deletes every row, alongside the operations BaseDao provides.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.ralvalor.moments.sdk.database.domain.MomentsPower;

import io.reactivex.Flowable;

@Dao
public interface MomentsPowerDao extends BaseDao<MomentsPower> {
    /**
     * 查询
     */
    @Query("SELECT * FROM moments_power LIMIT 1")
    Flowable<MomentsPower> getMomentsPower();


    /**
     * 删除
     */
    @Query("DELETE FROM moments_power")
    void deleteAll();
}
