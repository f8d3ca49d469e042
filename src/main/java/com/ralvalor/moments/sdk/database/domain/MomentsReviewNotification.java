/*
 * Room entity for the moments_review table, one row per stored review notification, with the
 * moment id, classify id, review type string and creation time.
 */
package com.ralvalor.moments.sdk.database.domain;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 用于存入审核通知的实体类，type 为 ReviewType(新的待审核 / 审核未通过)
 */
@Entity(tableName = "moments_review")
public class MomentsReviewNotification {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "c_id")
    private int id;

    @ColumnInfo(name = "moments_id")
    private String momentsId;

    @ColumnInfo(name = "classify_id")
    private String classifyId;

    @ColumnInfo(name = "type")
    private String type;

    @ColumnInfo(name = "create_time")
    private long createTime;

    public int getId() {
        return id;
    }

    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
