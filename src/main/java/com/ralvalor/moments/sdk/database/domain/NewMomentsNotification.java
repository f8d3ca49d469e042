/*
 * Room entity for the new_moments table, one row per unread moment with its classify id and
 * creation time.
 */
package com.ralvalor.moments.sdk.database.domain;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 用于存入未读的新动态的实体类，按分类统计未读数
 */
@Entity(tableName = "new_moments")
public class NewMomentsNotification {

    /**
     * The moment id is the key, so at most one row exists per moment. Saving a second object with
     * the same id hits that row, and the result depends on the DAO's conflict strategy.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "moments_id")
    private String momentsId;

    @ColumnInfo(name = "classify_id")
    private String classifyId;

    @ColumnInfo(name = "create_time")
    private long createTime;

    @NonNull
    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(@NonNull String momentsId) {
        this.momentsId = momentsId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
