/*
 * Reads a user's draft as a Flowable and inherits the shared write operations.
 */
package com.ralvalor.moments.sdk.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.ralvalor.moments.sdk.database.domain.MomentDraft;

import io.reactivex.Flowable;

/**
 * <br/>功能简述:  动态草稿相关 dao
 */
@Dao
public interface MomentDraftDao extends BaseDao<MomentDraft> {

    /**
     * Room re-runs this query and emits again when the moments_draft table changes.
     */
    @Query("SELECT * FROM moments_draft where userId = :userId")
    Flowable<MomentDraft> getMomentDraft(String userId);
}
