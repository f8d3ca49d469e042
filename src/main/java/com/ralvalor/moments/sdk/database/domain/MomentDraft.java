/*
 * Room entity for the moments_draft table: one saved, unpublished moment with its text, an
 * attached file or picture, a classify reference, a browse permission, share details and mentioned
 * ids. Because userId is the primary key, the table holds at most one draft per user id; every
 * other column is a nullable String or a primitive that defaults to zero.
 */
package com.ralvalor.moments.sdk.database.domain;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 动态草稿箱实体
 */

@Entity(tableName = "moments_draft")
public class MomentDraft {

    //主键
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "userId")
    private String userId;

    @ColumnInfo(name = "moment_content")
    private String momentContent;

    @ColumnInfo(name = "moment_file_path")
    private String momentFilePath;

    /**
     * File path and file id are separate columns; setting one does not change the other, so both
     * need updating when the attachment changes.
     */
    @ColumnInfo(name = "moment_file_id")
    private String momentFileId;

    @ColumnInfo(name = "moment_file_type")
    private String momentFileType;

    /**
     * Primitive long, so a draft without a file reads back as 0 rather than null.
     */
    @ColumnInfo(name = "moment_file_size")
    private long momentFileSize;

    @ColumnInfo(name = "moment_file_name")
    private String momentFileName;

    /**
     * Video duration kept as text; any parsing into a number is left to callers.
     */
    @ColumnInfo(name = "moment_video_time")
    private String  momentVideoTime;

    @ColumnInfo(name = "moment_picture_path")
    private String momentPicturePath;

    @ColumnInfo(name = "moment_picture_id")
    private String momentPictureId;

    /**
     * Stored as a plain long; the unit is whatever the writer supplies, and an unset value reads
     * as 0.
     */
    @ColumnInfo(name = "create_time")
    private long createTime;

    /**
     * int defaulting to 0 when never set; this class does not define what each value means.
     */
    @ColumnInfo(name = "moment_type")
    private int momentType;

    @ColumnInfo(name = "classify_id")
    private String  classifyId;

    /**
     * Column is named classify_Name here while moments_classify uses classify_name; SQLite matches
     * identifiers case-insensitively, so either spelling reaches it in raw queries.
     */
    @ColumnInfo(name = "classify_Name")
    private String classifyName;

    /**
     * browseAuth holds an int mode and browseAuthValue a string argument for it; they are written
     * by separate setters, so setting only one leaves the other at its previous value.
     */
    @ColumnInfo(name = "browse_auth")
    private int browseAuth;

    @ColumnInfo(name = "browse_auth_value")
    private String browseAuthValue;

    @ColumnInfo(name = "moment_share_content")
    private String momentShareContent;

    @ColumnInfo(name = "moment_share_url")
    private String momentShareUrl;

    @ColumnInfo(name = "moment_share_picture")
    private String momentSharePicture;

    /**
     * All mentioned ids go in one String column; how several ids are joined is decided by the code
     * that builds the value.
     */
    @ColumnInfo(name = "at_ids")
    private String atIds;

    @NonNull
    public String getUserId() {return userId;}

	public void setUserId(@NonNull String userId) {this.userId = userId;}

	public String getMomentContent() {
		return momentContent;
	}

	public void setMomentContent(String momentContent) {
		this.momentContent = momentContent;
	}

	public String getMomentFilePath() {
		return momentFilePath;
	}

	public void setMomentFilePath(String momentFilePath) {
		this.momentFilePath = momentFilePath;
	}

	public String getMomentFileType() {
		return momentFileType;
	}

	public void setMomentFileType(String momentFileType) {
		this.momentFileType = momentFileType;
	}

	public long getMomentFileSize() {
		return momentFileSize;
	}

	public void setMomentFileSize(long momentFileSize) {
		this.momentFileSize = momentFileSize;
	}

	public String getMomentFileName() {
		return momentFileName;
	}

	public void setMomentFileName(String momentFileName) {
		this.momentFileName = momentFileName;
	}

	public String getMomentVideoTime() {
		return momentVideoTime;
	}

	public void setMomentVideoTime(String momentVideoTime) {
		this.momentVideoTime = momentVideoTime;
	}

	public String getMomentPicturePath() {
		return momentPicturePath;
	}

	public void setMomentPicturePath(String momentPicturePath) {
		this.momentPicturePath = momentPicturePath;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getMomentType() {
		return momentType;
	}

	public void setMomentType(int momentType) {
		this.momentType = momentType;
	}

	public int getBrowseAuth() {
		return browseAuth;
	}

	public void setBrowseAuth(int browseAuth) {
		this.browseAuth = browseAuth;
	}

	public String getBrowseAuthValue() {
		return browseAuthValue;
	}

	public void setBrowseAuthValue(String browseAuthValue) {
		this.browseAuthValue = browseAuthValue;
	}

	public String getMomentShareContent() {
		return momentShareContent;
	}

	public void setMomentShareContent(String momentShareContent) {
		this.momentShareContent = momentShareContent;
	}

	public String getMomentShareUrl() {
		return momentShareUrl;
	}

	public void setMomentShareUrl(String momentShareUrl) {
		this.momentShareUrl = momentShareUrl;
	}

	public String getMomentSharePicture() {
		return momentSharePicture;
	}

	public void setMomentSharePicture(String momentSharePicture) {
		this.momentSharePicture = momentSharePicture;
	}

	public String getAtIds() {
		return atIds;
	}

	public void setAtIds(String atIds) {
		this.atIds = atIds;
	}

	public String getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public String getMomentFileId() {
		return momentFileId;
	}

	public void setMomentFileId(String momentFileId) {
		this.momentFileId = momentFileId;
	}

	public String getMomentPictureId() {
		return momentPictureId;
	}

	public void setMomentPictureId(String momentPictureId) {
		this.momentPictureId = momentPictureId;
	}
}
