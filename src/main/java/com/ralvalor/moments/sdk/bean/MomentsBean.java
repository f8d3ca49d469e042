/*
 * Models one moment in a feed: author, content, location, attached media, recommendation and
 * review data, counters, and the lists of praises, mentions and comments. It also keeps the paging
 * position for the moment's comments, so loading more comments can resume where the last page
 * ended. Values are stored as given with two exceptions: getCommentList replaces a null list with
 * an empty one, and getPraiseColor derives a colour int from praiseFlag. Counts and lists are
 * independent fields, and nothing keeps praiseCount equal to praiseList's size or commentCount
 * equal to commentList's size.
 */
package com.ralvalor.moments.sdk.bean;

import com.ralvalor.moments.sdk.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MomentsBean {

    private String momentId;
    private UserInfoBean userInfo;
    private String momentContent;
    private String longitude;
    private String latitude;
    private String address;
    private String addressDetail;
    private String momentFilePath;
    private String momentFileType;
    /**
     * A long that defaults to 0 when the response leaves it out, so 0 cannot be told apart from an
     * unset size.
     */
    private long momentFileSize;
    private String momentFileName;
    private String momentVideoTime;
    /**
     * May be null when never set; the getter returns it as is, with no empty-list fallback like
     * the one used for comments.
     */
    private List<ImageBean> imageBeans;
    private int recommendFlag;
    private long recommendTime;
    private int recommendType;
    private String recommendPeriod;
    private long createTime;
    private String deleteFlag;
    private String classifyId;
    private int momentType;
    private String browseAuth;
    private String shareFlag;
    private String shareSource;
    private String momentShareContent;
    private String momentShareUrl;
    private String momentSharePicture;

    /**
     * Starts at "2", so a bean built without a server value still reads as not flagged. Only "1"
     * is treated specially anywhere in this class, and only for praiseFlag.
     */
    private String hotFlag = "2";

    /**
     * Read by getPraiseColor, which calls equals on it, so this field must not be set to null
     * before a colour is requested.
     */
    private String praiseFlag = "2";

    /**
     * Has the same "2" default as hotFlag. No method in this class interprets it.
     */
    private String eliteFlag = "2";

    private int momentVerifyStatus;
    private String momentVerifyContent;
    private long momentVerifyTime;

    /**
     * Set independently of praiseList. A caller that adds a praise must update both fields itself.
     */
    private int praiseCount;
    /**
     * Set independently of commentList. A caller that appends a comment must update both fields
     * itself.
     */
    private int commentCount;
    private List<UserInfoBean> atInfoList;
    private String tenantId;
    private List<UserInfoBean> praiseList;
    /**
     * May hold null. Reads should go through getCommentList, which never returns null.
     */
    private List<CommentBean> commentList;
    //评论获取的分页信息
    private boolean commentIsLastPage;
    /**
     * Stored with commentIsLastPage. Neither field is changed by setCommentList, so a caller that
     * appends a page must update all three fields.
     */
    private long commentLastRecodeTimeStamp;

    public boolean isCommentIsLastPage() {
        return commentIsLastPage;
    }

    public void setCommentIsLastPage(boolean commentIsLastPage) {
        this.commentIsLastPage = commentIsLastPage;
    }

    public long getCommentLastRecodeTimeStamp() {
        return commentLastRecodeTimeStamp;
    }

    public void setCommentLastRecodeTimeStamp(long commentLastRecodeTimeStamp) {
        this.commentLastRecodeTimeStamp = commentLastRecodeTimeStamp;
    }

    /**
     * Computed from createTime on each call through DateUtil, so the text is not stored in the
     * bean.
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

    public List<ImageBean> getImageBeans() {
        return imageBeans;
    }

    public void setImageBeans(List<ImageBean> imageBeans) {
        this.imageBeans = imageBeans;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public long getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(long recommendTime) {
        this.recommendTime = recommendTime;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getRecommendPeriod() {
        return recommendPeriod;
    }

    public void setRecommendPeriod(String recommendPeriod) {
        this.recommendPeriod = recommendPeriod;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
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

    public String getBrowseAuth() {
        return browseAuth;
    }

    public void setBrowseAuth(String browseAuth) {
        this.browseAuth = browseAuth;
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

    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getEliteFlag() {
        return eliteFlag;
    }

    public void setEliteFlag(String eliteFlag) {
        this.eliteFlag = eliteFlag;
    }

    public int getMomentVerifyStatus() {
        return momentVerifyStatus;
    }

    public void setMomentVerifyStatus(int momentVerifyStatus) {
        this.momentVerifyStatus = momentVerifyStatus;
    }

    public String getMomentVerifyContent() {
        return momentVerifyContent;
    }

    public void setMomentVerifyContent(String momentVerifyContent) {
        this.momentVerifyContent = momentVerifyContent;
    }

    public long getMomentVerifyTime() {
        return momentVerifyTime;
    }

    public void setMomentVerifyTime(long momentVerifyTime) {
        this.momentVerifyTime = momentVerifyTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<UserInfoBean> getAtInfoList() {
        return atInfoList;
    }

    public void setAtInfoList(List<UserInfoBean> atInfoList) {
        this.atInfoList = atInfoList;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<UserInfoBean> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<UserInfoBean> praiseList) {
        this.praiseList = praiseList;
    }

    public List<CommentBean> getCommentList() {
        // When no list is stored, this returns a new empty list that is not saved to the field.
        // Adding items to that returned list does not affect the bean; call setCommentList to
        // store a list first.
        if (commentList == null) {
            return new ArrayList<>();
        }
        return commentList;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public String getMomentShareContent() {
        return momentShareContent;
    }

    public void setMomentShareContent(String momentShareContent) {
        this.momentShareContent = momentShareContent;
    }

    public String getMomentShareUrl() {
        return momentShareUrl;
    }

    public void setMomentShareUrl(String momentShareUrl) {
        this.momentShareUrl = momentShareUrl;
    }

    public String getMomentSharePicture() {
        return momentSharePicture;
    }

    public void setMomentSharePicture(String momentSharePicture) {
        this.momentSharePicture = momentSharePicture;
    }

    public String getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public int getPraiseColor() {
        // Compares against "1" with praiseFlag as the receiver, so a null praiseFlag throws
        // NullPointerException. Both results are ARGB ints with alpha 0xff, meaning fully opaque.
        // The value "1" gives 0xfff46533, and any other value, including the default "2", gives
        // 0xff999999.
        return praiseFlag.equals("1") ? 0xfff46533 : 0xff999999;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

}
