/*
 * Holds one moment summary: author id, creation time, text, attached file path, type and name,
 * video length, picture path, share link, share text and share picture, circle id and moment type.
 * Every field goes through a plain getter and setter with no conversion, so the bean returns
 * exactly what was stored. Its fields are the moment fields of MyCommentsResponseBean, without any
 * of that class's comment data.
 */
package com.ralvalor.moments.sdk.http.bean.response;

public class AtPraiseMomentsResponseBean {

    private String userId;
    /**
     * A long, so an unset time reads 0 rather than null.
     */
    private long createTime;
    private String momentId;
    private String momentContent;
    private String momentFilePath;
    private String momentFileType;
    private String momentFileName;
    /**
     * Kept as text like the file fields, so a caller that needs the length as a number must parse
     * it.
     */
    private String momentVideoTime;
    private String momentPicturePath;
    /**
     * The three share fields are independent strings, and nothing here checks that they are set
     * together.
     */
    private String momentShareUrl;
    private String momentShareContent;
    private String momentSharePicture;
    private String classifyId;
    /**
     * A primitive int, so a bean whose type was never set reads 0, which is none of the type codes
     * documented on MomentsResponseBean.
     */
    private int momentType;

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(final int momentType) {
        this.momentType = momentType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(final String momentId) {
        this.momentId = momentId;
    }

    public String getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(final String momentContent) {
        this.momentContent = momentContent;
    }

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
}
