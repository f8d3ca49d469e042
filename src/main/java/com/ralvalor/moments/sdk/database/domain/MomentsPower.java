/*
 * Room entity for moments_power holding, per user id, the string values for publishing and
 * verifying moments; toString prints all three fields.
 */
package com.ralvalor.moments.sdk.database.domain;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 动态权限表.
 */
@Entity(tableName = "moments_power")
public class MomentsPower{

    /**
     * User id is the primary key, so each user has at most one power row.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    private String userId;

    /**
     * Values are opaque strings; this class does not check or interpret them.
     */
    @ColumnInfo(name = "publish_moment_power")
    private String publishMomentPower;

    @ColumnInfo(name = "verify_moment_power")
    private String verifyMomentPower;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPublishMomentPower() {
        return publishMomentPower;
    }

    public void setPublishMomentPower(String publishMomentPower) {
        this.publishMomentPower = publishMomentPower;
    }

    public String getVerifyMomentPower() {
        return verifyMomentPower;
    }

    public void setVerifyMomentPower(String verifyMomentPower) {
        this.verifyMomentPower = verifyMomentPower;
    }

	@Override
	public String toString() {
		return "MomentsPower{" + "userId='" + userId + '\'' + ", publishMomentPower='"
				+ publishMomentPower + '\'' + ", verifyMomentPower='" + verifyMomentPower + '\''
				+ '}';
	}
}
