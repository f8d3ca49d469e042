/*
 * Room entity for moments_config: one row of feature switches per user id, covering moment
 * verification, how comments and praises are shown and sorted, friend display, hiding, top count,
 * forwarding, sharing and a look scope with its value. Each switch is stored as a String. Room
 * builds rows through the empty constructor and the setters, because the full constructor is
 * marked @Ignore; that constructor fills every switch except the two look-scope fields, which stay
 * null until their setters run.
 */
package com.ralvalor.moments.sdk.database.domain;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 配置开关的实体类
 */
@Entity(tableName = "moments_config")
public class MomentsConfig {

    /**
     * One row per user: the primary key is user_id, so storing config for the same user again
     * collides with the existing row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "switch_moment_verify")
    private String switchMomentVerify;

    @ColumnInfo(name = "switch_home_show_comment")
    private String switchHomeShowComment;

    @ColumnInfo(name = "switch_show_comment_way")
    private String switchShowCommentWay;

    @ColumnInfo(name = "switch_home_show_praise")
    private String switchHomeShowPraise;

    @ColumnInfo(name = "switch_show_praise_way")
    private String switchShowPraiseWay;

    @ColumnInfo(name = "switch_show_friend")
    private String switchShowFriend;

    @ColumnInfo(name = "switch_hide_moment")
    private String switchHideMoment;

    @ColumnInfo(name = "switch_moment_top_num")
    private String switchMomentTopNum;

    /**
     * Sort-way switches are plain strings; their accepted values are set by whatever writes them
     * and are not checked here.
     */
    @ColumnInfo(name = "switch_comment_sort_way")
    private String switchCommentSortWay;

    @ColumnInfo(name = "switch_praise_sort_way")
    private String switchPraiseSortWay;

    @ColumnInfo(name = "switch_forward_moment")
    private String switchForwardMoment;

    @ColumnInfo(name = "switch_share_moment")
    private String switchShareMoment;

    /**
     * switchLookScope and switchLookScopeValue are the only two columns the long constructor does
     * not take, so a config built that way has both as null until set.
     */
    @ColumnInfo(name = "switch_look_scope")
    private String switchLookScope;

    @ColumnInfo(name = "switch_look_scope_value")
    private String switchLookScopeValue;

    /**
     * No-arg constructor Room uses when reading rows; it leaves every field null, the key
     * included, so userId has to be set before the row is inserted.
     */
    public MomentsConfig() {
    }

    @Ignore
    public MomentsConfig(@NonNull String userId, String switchMomentVerify,
                         String switchHomeShowComment, String switchShowCommentWay,
                         String switchHomeShowPraise, String switchShowPraiseWay,
                         String switchShowFriend, String switchHideMoment,
                         String switchMomentTopNum, String switchCommentSortWay,
                         String switchPraiseSortWay, String switchForwardMoment,
                         String switchShareMoment) {
        // Arguments are assigned in declaration order; with thirteen Strings in a row, swapping
        // two at a call site compiles and stores values in the wrong columns without any error.
        this.userId = userId;
        this.switchMomentVerify = switchMomentVerify;
        this.switchHomeShowComment = switchHomeShowComment;
        this.switchShowCommentWay = switchShowCommentWay;
        this.switchHomeShowPraise = switchHomeShowPraise;
        this.switchShowPraiseWay = switchShowPraiseWay;
        this.switchShowFriend = switchShowFriend;
        this.switchHideMoment = switchHideMoment;
        this.switchMomentTopNum = switchMomentTopNum;
        this.switchCommentSortWay = switchCommentSortWay;
        this.switchPraiseSortWay = switchPraiseSortWay;
        this.switchForwardMoment = switchForwardMoment;
        this.switchShareMoment = switchShareMoment;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Accepts null, though the column is NOT NULL, so such a row cannot be inserted.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSwitchLookScope() {
        return switchLookScope;
    }

    public void setSwitchLookScope(String switchLookScope) {
        this.switchLookScope = switchLookScope;
    }

    public String getSwitchLookScopeValue() {
        return switchLookScopeValue;
    }

    public void setSwitchLookScopeValue(String switchLookScopeValue) {
        this.switchLookScopeValue = switchLookScopeValue;
    }

    public String getSwitchMomentVerify() {
        return switchMomentVerify;
    }

    public void setSwitchMomentVerify(String switchMomentVerify) {
        this.switchMomentVerify = switchMomentVerify;
    }

    public String getSwitchHomeShowComment() {
        return switchHomeShowComment;
    }

    public void setSwitchHomeShowComment(String switchHomeShowComment) {
        this.switchHomeShowComment = switchHomeShowComment;
    }

    public String getSwitchShowCommentWay() {
        return switchShowCommentWay;
    }

    public void setSwitchShowCommentWay(String switchShowCommentWay) {
        this.switchShowCommentWay = switchShowCommentWay;
    }

    public String getSwitchHomeShowPraise() {
        return switchHomeShowPraise;
    }

    public void setSwitchHomeShowPraise(String switchHomeShowPraise) {
        this.switchHomeShowPraise = switchHomeShowPraise;
    }

    public String getSwitchShowPraiseWay() {
        return switchShowPraiseWay;
    }

    public void setSwitchShowPraiseWay(String switchShowPraiseWay) {
        this.switchShowPraiseWay = switchShowPraiseWay;
    }

    public String getSwitchShowFriend() {
        return switchShowFriend;
    }

    public void setSwitchShowFriend(String switchShowFriend) {
        this.switchShowFriend = switchShowFriend;
    }

    public String getSwitchHideMoment() {
        return switchHideMoment;
    }

    public void setSwitchHideMoment(String switchHideMoment) {
        this.switchHideMoment = switchHideMoment;
    }

    public String getSwitchMomentTopNum() {
        return switchMomentTopNum;
    }

    public void setSwitchMomentTopNum(String switchMomentTopNum) {
        this.switchMomentTopNum = switchMomentTopNum;
    }

    public String getSwitchCommentSortWay() {
        return switchCommentSortWay;
    }

    public void setSwitchCommentSortWay(String switchCommentSortWay) {
        this.switchCommentSortWay = switchCommentSortWay;
    }

    public String getSwitchPraiseSortWay() {
        return switchPraiseSortWay;
    }

    public void setSwitchPraiseSortWay(String switchPraiseSortWay) {
        this.switchPraiseSortWay = switchPraiseSortWay;
    }

    public String getSwitchForwardMoment() {
        return switchForwardMoment;
    }

    public void setSwitchForwardMoment(String switchForwardMoment) {
        this.switchForwardMoment = switchForwardMoment;
    }

    public String getSwitchShareMoment() {
        return switchShareMoment;
    }

    public void setSwitchShareMoment(String switchShareMoment) {
        this.switchShareMoment = switchShareMoment;
    }

	@Override
	public String toString() {
		// Prints all fifteen fields, look-scope fields included, so a config built by the long
		// constructor shows those two as 'null'.
		return "MomentsConfig{" + "userId='" + userId + '\'' + ", switchMomentVerify='"
				+ switchMomentVerify + '\'' + ", switchHomeShowComment='" + switchHomeShowComment
				+ '\'' + ", switchShowCommentWay='" + switchShowCommentWay + '\''
				+ ", switchHomeShowPraise='" + switchHomeShowPraise + '\''
				+ ", switchShowPraiseWay='" + switchShowPraiseWay + '\''
				+ ", switchShowFriend='" + switchShowFriend + '\'' + ", switchHideMoment='"
				+ switchHideMoment + '\'' + ", switchMomentTopNum='" + switchMomentTopNum + '\''
				+ ", switchCommentSortWay='" + switchCommentSortWay + '\''
				+ ", switchPraiseSortWay='" + switchPraiseSortWay + '\''
				+ ", switchForwardMoment='" + switchForwardMoment + '\''
				+ ", switchShareMoment='" + switchShareMoment + '\'' + ", switchLookScope='"
				+ switchLookScope + '\'' + ", switchLookScopeValue='" + switchLookScopeValue + '\''
				+ '}';
	}
}
