/*
 * Room entity for moments_permission, keyed by an int user id, with a long read value and string
 * values for releasing moments and reviewing information.
 */
package com.ralvalor.moments.sdk.database.domain;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "moments_permission")
public class MomentsPermission {

	/**
	 * int key with a primitive default of 0, so an unset userId is stored as user 0 rather than
	 * rejected.
	 */
	@PrimaryKey
	@NonNull
	@ColumnInfo(name = "user_id")
	private int userId;

	/**
	 * Column moments_read maps to the field and accessors named createRead; SQL uses the column
	 * name, Java code uses the accessor name.
	 */
	@ColumnInfo(name = "moments_read")
	private long createRead;

	/**  发布动态权限 */
	@ColumnInfo(name="moments_release")
	private String momentsRelease;

	/** 审核信息权限 */
	@ColumnInfo(name="moments_review")
	private String momentsReview;

	@NonNull
	public int getUserId() {
		return userId;
	}

	public void setUserId(@NonNull int userId) {
		this.userId = userId;
	}

	public long getCreateRead() {
		return createRead;
	}

	public void setCreateRead(long createRead) {
		this.createRead = createRead;
	}

	public String getMomentsRelease() {
		return momentsRelease;
	}

	public void setMomentsRelease(String momentsRelease) {
		this.momentsRelease = momentsRelease;
	}

	public String getMomentsReview() {
		return momentsReview;
	}

	public void setMomentsReview(String momentsReview) {
		this.momentsReview = momentsReview;
	}
}
