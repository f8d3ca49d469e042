/*
 * Holds one comment: its id, author, text, time and an optional reply target. Two comments are the
 * same when their commentIds match. That equality lets list operations such as contains and remove
 * find a comment by id. Display time is derived from createTime on each call.
 */
package com.ralvalor.moments.sdk.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralvalor.moments.sdk.utils.DateUtil;

import java.io.Serializable;

public class CommentBean implements Serializable {

    /**
     * Fixed so that streams written before a field change can still be read back, as long as the
     * field changes are compatible.
     */
    private static final long serialVersionUID = 2408390151461552572L;
    private String commentId;
    private UserInfoBean userInfo;
    private String commentContent;
    private long createTime;
    /**
     * The user this comment replies to. It stays null when never set, so callers must allow for
     * null here.
     */
    private UserInfoBean toUserInfo;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserInfoBean getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(UserInfoBean toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    /**
     * Formatted through DateUtil from createTime when called, so the text is not stored in the
     * bean.
     */
    public String getTimeString() {
        return DateUtil.getTimeStringFromNow(createTime);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof CommentBean) {
            return TextUtils.equals(commentId, ((CommentBean) obj).getCommentId());
        }
        return false;
    }
}
