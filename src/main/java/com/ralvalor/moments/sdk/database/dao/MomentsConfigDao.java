/*
 * Room reads moments_config as Flowables that emit again after writes to the table, and deleteAll
 * clears every row.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.ralvalor.moments.sdk.database.domain.MomentsConfig;

import io.reactivex.Flowable;

/**
 * Data access object for moments_config; insert, update and delete come from BaseDao.
 */
@Dao
public interface MomentsConfigDao extends BaseDao<MomentsConfig> {

    /**
     * Without ORDER BY, the query does not fix which row comes back when several users' rows are
     * stored.
     */
    @Query("SELECT  * FROM moments_config LIMIT 1 ")
    Flowable<MomentsConfig> getMomentsConfig();

    /**
     * Filters on user_id; a null userId binds NULL, and since = NULL never matches, no row is
     * found.
     */
    @Query("SELECT  * FROM moments_config where user_id=:userId ")
    Flowable<MomentsConfig> getMomentsConfig(String userId);

    @Query("DELETE FROM moments_config")
    void deleteAll();
}
