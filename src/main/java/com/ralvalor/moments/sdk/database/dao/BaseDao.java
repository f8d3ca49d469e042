/*
 * Declares the Room insert, delete and update operations that each entity DAO inherits by
 * extending it with its own entity type.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Update;

import java.util.List;

/**
 * 通用Dao
 */
@Dao
public interface BaseDao<T> {
    /**
     * REPLACE makes an insert whose primary key already exists overwrite that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItem(T t);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItems(List<T> list);

    @Delete
    void deleteItem(T b);

    @Update
    void updateItem(T b);
}
