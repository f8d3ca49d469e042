/*
 * Holds one comment together with the moment it belongs to: the comment's id, author, text, time
 * and flag, plus the moment's text, media, share data, circle id and type. Every field passes
 * through a plain getter and setter unchanged. The moment fields match those of
 * AtPraiseMomentsResponseBean.
 */
package com.ralvalor.moments.sdk.http.bean.response;

public class MyCommentsResponseBean {

    /**@Description 评论id*/
    private String commentId;
    /**@Description 评论用户id*/
    private String userId;
    /**@Description 评论内容*/
    private String commentContent;
    /**@Description 朋友圈动态id*/
    private String momentId;
    /**@Description 创建时间*/
    private long createTime;
    /**@Description 评论标志，1：主动评论；2：回复评论*/
    private String commentFlag;
    /**@Description 文字内容*/
    private String momentContent;
    /**@Description 图片保存路径*/
    private String momentFilePath;
    /**@Description 图片文件类型*/
    private String momentFileType;
    /**@Description 图片文件名称*/
    private String momentFileName;
    /**@Description 视频播放时长*/
    private String momentVideoTime;
    /**@Description 视频首帧图片保存路径*/
    private String momentPicturePath;
    /**@Description 分享地址、分享时必传*/
    private String momentShareUrl;
    /**@Description 分享标题、分享时必传*/
    private String momentShareContent;
    /**@Description 分享图片、分享时必传*/
    private String momentSharePicture;
    /**@Description 圈子id（UUID）*/
    private String classifyId;
    /**@Description 动态类型，1:文本；2:文本+图片；3-文本+单个视频；4-文本+分享*/
    private int momentType;
    /**@Description 动态是否有评论，1:有；2:没有*/
    private String ifComment;

    /**
     * Text, so its codes from the field comment are compared as strings such as "1"; it reads null
     * when never set.
     */
    public String getIfComment() {
        return ifComment;
    }

    public void setIfComment(final String ifComment) {
        this.ifComment = ifComment;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(final String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    /**
     * The comment's own text, kept separate from momentContent, which holds the text of the moment
     * that was commented on.
     */
    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(final String commentContent) {
        this.commentContent = commentContent;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(final String momentId) {
        this.momentId = momentId;
    }

    /**
     * A long that reads 0 when unset. It is the comment's time; the bean carries no creation time
     * for the moment itself.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    /**
     * A String while momentType is an int, so its codes compare as text such as "2", and null is
     * possible.
     */
    public String getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(final String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public String getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(final String momentContent) {
        this.momentContent = momentContent;
    }

    /**
     * The file path, type and name are three separate strings with no conversion; this bean
     * carries no file size, unlike MomentsResponseBean.
     */
    public String getMomentFilePath() {
        return momentFilePath;
    }

    public void setMomentFilePath(final String momentFilePath) {
        this.momentFilePath = momentFilePath;
    }

    public String getMomentFileType() {
        return momentFileType;
    }

    public void setMomentFileType(final String momentFileType) {
        this.momentFileType = momentFileType;
    }

    public String getMomentFileName() {
        return momentFileName;
    }

    public void setMomentFileName(final String momentFileName) {
        this.momentFileName = momentFileName;
    }

    /**
     * Kept as text, with no parsing into a number here.
     */
    public String getMomentVideoTime() {
        return momentVideoTime;
    }

    public void setMomentVideoTime(final String momentVideoTime) {
        this.momentVideoTime = momentVideoTime;
    }

    public String getMomentPicturePath() {
        return momentPicturePath;
    }

    public void setMomentPicturePath(final String momentPicturePath) {
        this.momentPicturePath = momentPicturePath;
    }

    /**
     * The share fields are independent and unchecked; nothing here requires them even when
     * momentType marks a share.
     */
    public String getMomentShareUrl() {
        return momentShareUrl;
    }

    public void setMomentShareUrl(final String momentShareUrl) {
        this.momentShareUrl = momentShareUrl;
    }

    public String getMomentShareContent() {
        return momentShareContent;
    }

    public void setMomentShareContent(final String momentShareContent) {
        this.momentShareContent = momentShareContent;
    }

    public String getMomentSharePicture() {
        return momentSharePicture;
    }

    public void setMomentSharePicture(final String momentSharePicture) {
        this.momentSharePicture = momentSharePicture;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(final String classifyId) {
        this.classifyId = classifyId;
    }

    /**
     * A primitive int, so an unset type reads 0, which is not one of the four codes in its
     * comment.
     */
    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(final int momentType) {
        this.momentType = momentType;
    }
}
