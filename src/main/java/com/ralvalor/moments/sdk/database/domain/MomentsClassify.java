/*
 * Room entity for moments_classify: one row per category, keyed by classifyId, carrying its name,
 * number, status, type, tenant, update time and five permission fields for publishing, viewing,
 * commenting, praising and verifying moments. Every column is a String, numeric-looking ones
 * included, so any comparison or arithmetic on them needs parsing by the caller. toString prints
 * every field for logging.
 */
package com.ralvalor.moments.sdk.database.domain;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 动态分类信息实体.
 */
@Entity(tableName = "moments_classify")
public class MomentsClassify{

    /**
     * String primary key, so inserting a second row with an existing classifyId conflicts; whether
     * it replaces or fails depends on the DAO's insert strategy.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "classify_id")
    private String classifyId;

    @ColumnInfo(name = "classify_name")
    private String classifyName;

    /**
     * classifyNum and updateTime are text, so sorting by these columns in SQL orders them as
     * strings: "10" comes before "9".
     */
    @ColumnInfo(name = "classify_num")
    private String classifyNum;

    @ColumnInfo(name = "classify_status")
    private String classifyStatus;

    @ColumnInfo(name = "classify_type")
    private String classifyType;

    @ColumnInfo(name = "tenant_id")
    private String tenantId;

    /**
     * publish_moment_power and verify_moment_power reuse the column names of moments_power, but
     * the two tables are separate and nothing here keeps their values in sync.
     */
    @ColumnInfo(name = "publish_moment_power")
    private String publishMomentPower;

    @ColumnInfo(name = "look_moment_power")
    private String lookMomentPower;

    @ColumnInfo(name = "comment_moment_power")
    private String commentMomentPower;

    @ColumnInfo(name = "praise_moment_power")
    private String praiseMomentPower;

    @ColumnInfo(name = "update_time")
    private String updateTime;

    @ColumnInfo(name = "verify_moment_power")
    private String verifyMomentPower;

    public String getClassifyId() {
        return classifyId;
    }

    /**
     * Null is accepted here, but the column is NOT NULL, so a row with a null id cannot be
     * inserted.
     */
    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyNum() {
        return classifyNum;
    }

    public void setClassifyNum(String classifyNum) {
        this.classifyNum = classifyNum;
    }

    public String getClassifyStatus() {
        return classifyStatus;
    }

    public void setClassifyStatus(String classifyStatus) {
        this.classifyStatus = classifyStatus;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getPublishMomentPower() {
        return publishMomentPower;
    }

    public void setPublishMomentPower(String publishMomentPower) {
        this.publishMomentPower = publishMomentPower;
    }

    public String getLookMomentPower() {
        return lookMomentPower;
    }

    public void setLookMomentPower(String lookMomentPower) {
        this.lookMomentPower = lookMomentPower;
    }

    public String getCommentMomentPower() {
        return commentMomentPower;
    }

    public void setCommentMomentPower(String commentMomentPower) {
        this.commentMomentPower = commentMomentPower;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVerifyMomentPower() {
        return verifyMomentPower;
    }

    public void setVerifyMomentPower(String verifyMomentPower) {
        this.verifyMomentPower = verifyMomentPower;
    }

	public String getPraiseMomentPower() {
		return praiseMomentPower;
	}

	public void setPraiseMomentPower(String praiseMomentPower) {
		this.praiseMomentPower = praiseMomentPower;
	}

	@Override
	public String toString() {
		// Wraps each value in single quotes; a null field prints as 'null', which looks the same
		// as the text null.
		return "MomentsClassify{" + "classifyId='" + classifyId + '\'' + ", classifyName='"
				+ classifyName + '\'' + ", classifyNum='" + classifyNum + '\''
				+ ", classifyStatus='" + classifyStatus + '\'' + ", classifyType='" + classifyType
				+ '\'' + ", tenantId='" + tenantId + '\'' + ", publishMomentPower='"
				+ publishMomentPower + '\'' + ", lookMomentPower='" + lookMomentPower + '\''
				+ ", commentMomentPower='" + commentMomentPower + '\'' + ", praiseMomentPower='"
				+ praiseMomentPower + '\'' + ", updateTime='" + updateTime + '\''
				+ ", verifyMomentPower='" + verifyMomentPower + '\'' + '}';
	}
}
