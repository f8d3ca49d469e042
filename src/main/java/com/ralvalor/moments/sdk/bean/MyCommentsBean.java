/*
 * Describes one comment written by the user together with a snapshot of the commented moment's
 * content, media, share fields and category. It lets one row show both the comment and what it was
 * on without fetching the moment separately. Values are stored as given, except that ifComment
 * starts as "1" and getTimeString formats createTime on each call.
 */
package com.ralvalor.moments.sdk.bean;

import com.ralvalor.moments.sdk.utils.DateUtil;

import java.util.List;

public class MyCommentsBean {
    private String commentId;
    /**
     * The field is named userInfoBean, but its accessors are getUserInfo and setUserInfo, the same
     * names the other beans use for their author field.
     */
    private UserInfoBean userInfoBean;
    private String commentContent;
    private String momentId;
    private long createTime;
    /**
     * A plain string stored unchanged. No method in this class interprets its value.
     */
    private String commentFlag;
    private String momentContent;
    private String momentFilePath;
    private String momentFileType;
    private String momentFileName;
    private String momentVideoTime;
    /**
     * Holds ImageBean objects as a list, the same shape AtPraiseMomentBean uses for pictures.
     */
    private List<ImageBean> momentPicturePath;
    private String momentShareUrl;
    private String momentShareContent;
    private String momentSharePicture;
    private String classifyId;
    private int momentType;

    /**
     * Defaults to "1" when no value is supplied. Nothing in this class reads it other than its
     * getter.
     */
    private String ifComment = "1";

    public String getIfComment() {
        return ifComment;
    }

    public void setIfComment(String ifComment) {
        this.ifComment = ifComment;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public UserInfoBean getUserInfo() {
        return userInfoBean;
    }

    public void setUserInfo(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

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

    public List<ImageBean> getMomentPicturePath() {
        return momentPicturePath;
    }

    public void setMomentPicturePath(List<ImageBean> momentPicturePath) {
        this.momentPicturePath = momentPicturePath;
    }

    public String getMomentShareUrl() {
        return momentShareUrl;
    }

    public void setMomentShareUrl(String momentShareUrl) {
        this.momentShareUrl = momentShareUrl;
    }

    public String getMomentShareContent() {
        return momentShareContent;
    }

    public void setMomentShareContent(String momentShareContent) {
        this.momentShareContent = momentShareContent;
    }

    public String getMomentSharePicture() {
        return momentSharePicture;
    }

    public void setMomentSharePicture(String momentSharePicture) {
        this.momentSharePicture = momentSharePicture;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    /**
     * Formats createTime, the comment's time, not a time for the moment. Recomputed through
     * DateUtil on each call.
     */
    public String getTimeString() {
        return DateUtil.getTimeStringFromNow(createTime);
    }
}
