/*
 * Room entity for new_comments: one row per unread comment notice, linking a comment, its moment,
 * classify and commenting user with a creation time.
 */
package com.ralvalor.moments.sdk.database.domain;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 用于存入未读的新评论的实体类，
 */

@Entity(tableName = "new_comments")
public class NewCommentsNotification {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "c_id")
    private int id;

    @ColumnInfo(name = "comment_id")
    private String commentId;

    @ColumnInfo(name = "moments_id")
    private String momentsId ;

    @ColumnInfo(name = "classify_id")
    private String classifyId ;

    @ColumnInfo(name = "comment_user_id")
    private String commentUserId;

    /**
     * Primitive long, 0 when not set.
     */
    @ColumnInfo(name = "create_time")
    private long createTime;

	public int getId() {
		return id;
	}

	/**
	 * Setting a nonzero id before insert makes Room store that value instead of generating one.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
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

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}
}
