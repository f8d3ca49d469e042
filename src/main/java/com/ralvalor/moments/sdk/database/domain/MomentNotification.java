/*
 * Plain, unpersisted carrier for one moments notification received by the host: a type code, its
 * time, the ids it refers to (moment, classify, comment, commenter) and a review type string. It
 * has no Room annotations and no logic. Each field is read and written through its own getter and
 * setter, and fields never set stay 0 or null.
 */
package com.ralvalor.moments.sdk.database.domain;

/**
 * 宿主收到的工作圈通知，通过 MomentsManager.addMomentNofication 交给 SDK
 * notificationType 取 MomentNotificationType：1 配置变更，2 权限变更，3 审核，4 新评论，5 新动态
 */
public class MomentNotification {

    /**@Description 通知类型*/
    private int notificationType;
    /**@Description 通知时间*/
    private long createTime;
    /**@Description 朋友圈动态id*/
    private String momentId;
    /**@Description 审核类型，ReviewType：reviewNew / reviewFail*/
    private String reviewType;
    /**@Description 分类id*/
    private String classifyId;
    /**@Description 评论id*/
    private String commentId;
    /**@Description 评论人id*/
    private String commentUserId;

    /**
     * Returns the raw int code; nothing here checks it against known types, so any int that was
     * set is kept.
     */
    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getReviewType() {
        return reviewType;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }
}
