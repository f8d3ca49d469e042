/*
 * Room DAO for stored new-comment notifications: a live query that returns all rows newest first
 * and emits again whenever the table changes, plus a delete that empties the table.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.ralvalor.moments.sdk.database.domain.NewCommentsNotification;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface NewCommentsDao extends BaseDao<NewCommentsNotification> {

    @Query("SELECT  * FROM new_comments order by create_time desc")
    Flowable<List<NewCommentsNotification>> getNewComments();

    @Query("DELETE FROM new_comments")
    void deleteAll();
}
