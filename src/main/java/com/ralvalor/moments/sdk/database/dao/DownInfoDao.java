/*
 * Adds a lookup of one download record by id to the shared write operations.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.ralvalor.moments.sdk.database.domain.DownInfo;

/**
 * <br/>功能简述:  文件下载相关 dao
 */
@Dao
public interface DownInfoDao extends BaseDao<DownInfo> {

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM download_info where id = :fileId")
    DownInfo getDownInfo(String fileId);
}
