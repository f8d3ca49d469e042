/*
 * Holds one moment as shown in an at-or-praise listing: who acted (userInfo), when (createTime),
 * and a copy of the moment's content, media, share and category fields. It is a plain holder with
 * no checks. Every setter stores its argument as given, null included, and every getter returns
 * the stored value. The only computed value is getTimeString, which formats createTime through
 * DateUtil each time it is called.
 */
package com.ralvalor.moments.sdk.bean;

import com.ralvalor.moments.sdk.utils.DateUtil;

import java.util.List;

public class AtPraiseMomentBean {
    /**
     * The user attached to this entry. It is a separate object from the moment's own fields below,
     * so changing it does not change any moment data.
     */
    private UserInfoBean userInfo;
    /**
     * Raw timestamp, passed unchanged to DateUtil by getTimeString. It defaults to 0 when never
     * set.
     */
    private long createTime;
    private String momentId;
    private String momentContent;
    private String momentFilePath;
    private String momentFileType;
    private String momentFileName;
    private String momentVideoTime;
    /**
     * Images are kept here as a list of ImageBean, while PublishMomentsParam sends its picture
     * paths as one string.
     */
    private List<ImageBean> momentPicturePath;
    private String momentShareUrl;
    private String momentShareContent;
    private String momentSharePicture;
    private String classifyId;
    /**
     * Kept as an int here, while PublishMomentsParam carries momentType as a String.
     */
    private int momentType;

    /**
     * Builds the text fresh on each call rather than caching it, so a bean kept on screen gives
     * newer text each time it is read.
     */
    public String getTimeString() {
        return DateUtil.getTimeStringFromNow(createTime);
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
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
}
