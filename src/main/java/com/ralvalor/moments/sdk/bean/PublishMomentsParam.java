/*
 * Collects the values sent when a new moment is published: text, location, one media file,
 * pictures, a share link, mentioned users, category and visibility. It extends BaseParams, so
 * whatever that base class holds is sent as well. Unlike MomentsBean, list-like data travels as
 * single strings (momentPicturePath, atIds) and momentType is a String. Only getMomentPicturePath
 * changes a value on the way out, turning a null or empty path into "".
 */
package com.ralvalor.moments.sdk.bean;

import android.text.TextUtils;

import com.ralvalor.baselibrary.base.BaseParams;

/**
 * All fields start null, apart from momentFileSize, which starts at 0, so a caller sets only the
 * fields that apply to the kind of moment being published.
 */
public class PublishMomentsParam extends BaseParams {

    private String momentContent;
    private String longitude;
    private String latitude;
    private String address;
    private String addressDetail;
    private String momentFilePath;
    private String momentFileType;
    /**
     * A long defaulting to 0, so a text-only publish sends a size of 0 unless something else
     * handles it.
     */
    private long momentFileSize;
    private String momentFileName;
    private String momentVideoTime;
    /**
     * A single string, not the ImageBean list used by the read-side beans. Any joining of several
     * paths must be done by the caller before calling the setter.
     */
    private String momentPicturePath;
    private String momentShareUrl;
    private String momentShareContent;
    private String momentSharePicture;
    /**
     * Mentioned users are carried as one string, unlike atInfoList in MomentsBean, which is a list
     * of UserInfoBean.
     */
    private String atIds;
    private String classifyId;
    /**
     * A String here, while MomentsBean and the other read-side beans hold momentType as an int, so
     * callers convert between the two.
     */
    private String momentType;
    private String browseAuth;
    /**
     * Sent next to browseAuth. This class does not check that the two agree with each other.
     */
    private String browseAuthValue;
    private String shareFlag;
    private String shareSource;

    public String getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(String momentContent) {
        this.momentContent = momentContent;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public long getMomentFileSize() {
        return momentFileSize;
    }

    public void setMomentFileSize(long momentFileSize) {
        this.momentFileSize = momentFileSize;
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

    public String getMomentPicturePath() {
        // TextUtils.isEmpty is true for both null and "", so a never-set path comes back as ""
        // rather than null. The field itself still holds null.
        return (TextUtils.isEmpty(momentPicturePath)) ? "" : momentPicturePath;
    }

    public void setMomentPicturePath(String momentPicturePath) {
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

    public String getAtIds() {
        return atIds;
    }

    public void setAtIds(String atIds) {
        this.atIds = atIds;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getMomentType() {
        return momentType;
    }

    public void setMomentType(String momentType) {
        this.momentType = momentType;
    }

    public String getBrowseAuth() {
        return browseAuth;
    }

    public void setBrowseAuth(String browseAuth) {
        this.browseAuth = browseAuth;
    }

    public String getBrowseAuthValue() {
        return browseAuthValue;
    }

    public void setBrowseAuthValue(String browseAuthValue) {
        this.browseAuthValue = browseAuthValue;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
