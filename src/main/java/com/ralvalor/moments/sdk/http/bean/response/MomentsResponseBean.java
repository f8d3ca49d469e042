/*
 * Holds one moment as received in a response: author, text, location, attached media,
 * recommendation and review state, share data, like and comment counts, and the embedded comment
 * and praise lists with comment paging markers. Most fields are stored and returned unchanged. The
 * file size is the exception: it is kept as text and exposed as a long. The hot, praise and elite
 * flags start as the text "2" rather than null. Flags and codes mix int and String types, so any
 * comparison must use the type each field declares.
 */
package com.ralvalor.moments.sdk.http.bean.response;

import android.text.TextUtils;

import com.ralvalor.moments.sdk.bean.PraiseBean;

import java.util.List;

public class MomentsResponseBean {

    /**@Description 朋友圈动态id（UUID）*/
    private String momentId;
    /**@Description 用户id*/
    private String userId;
    /**@Description 文字内容*/
    private String momentContent;
    /**@Description 经度*/
    private String longitude;
    /**@Description 纬度*/
    private String latitude;
    /**@Description 地理位置*/
    private String address;
    /**@Description 具体地址*/
    private String addressDetail;
    /**@Description 图片保存路径*/
    private String momentFilePath;
    /**@Description 图片文件类型*/
    private String momentFileType;
    /**@Description 图片文件大小*/
    private String momentFileSize;
    /**@Description 图片文件名称*/
    private String momentFileName;
    /**@Description 视频播放时长*/
    private String momentVideoTime;
    /**@Description 视频首帧图片保存路径*/
    private String momentPicturePath;
    /**@Description 推荐标志，1：未推荐；3：推荐*/
    private int recommendFlag;
    /**@Description 推荐时间*/
    private long recommendTime;
    /**@Description 推荐类型，1：单条时间；2：周期*/
    private int recommendType;
    /**@Description 推荐时间段，格式：yyyy-mm-dd,yyyy-mm-dd*/
    private String recommendPeriod;
    /**@Description 创建时间*/
    private long createTime;
    /**@Description 删除标志，3：已删除*/
    private String deleteFlag;
    /**@Description 圈子id（UUID）*/
    private String classifyId;
    /**@Description 动态类型，1:文本；2:文本+图片；3-文本+单个视频；4-文本+分享*/
    private int momentType;
    /**@Description 可见标志*/
    private String browseAuth;
    /**@Description 分享标志，2-不分享，1-允许被分享*/
    private String shareFlag;
    /**@Description 允许分享的来源*/
    private String shareSource;
    /**@Description 内容热点标识*/
    private String hotFlag = "2";
    /**@Description 用户点赞标识*/
    private String praiseFlag = "2";
    /**@Description 内容精品标识*/
    private String eliteFlag = "2";
    /**@Description 动态审核状态，1：待审核，2：审核不通过，3：审核通过*/
    private int momentVerifyStatus;
    /**@Description 动态审核意见*/
    private String momentVerifyContent;
    /**@Description 审核时间*/
    private long momentVerifyTime;
    /**@Description 直接点赞数量*/
    private int praiseCount;
    /**@Description 直接评论数量*/
    private int commentCount;
    /**@Description 被@的用户id集合，多个以”,”分割*/
    private String atIds;
    /**@Description 主动评论列表*/
    private List<CommentResponseBean> commentList;
    /**@Description 是否已经是该评论最后一页*/
    private boolean commentIsLastPage;
    /**@Description 评论最后一条的创建时间*/
    private long commentLastRecodeTimeStamp;
    /**@Description 主动点赞列表*/
    private List<PraiseBean> praiseList;
    /**@Description 分享内容，分享时必传*/
    private String momentShareContent;
    /**@Description 分享地址、分享时必传*/
    private String momentShareUrl;
    /**@Description 分享图片、分享时必传*/
    private String momentSharePicture;
    /**@Description 租户id*/
    private String tenantId;

    /**
     * Uses the is prefix of a boolean bean property; a bean whose flag was never set reads false,
     * the primitive default.
     */
    public boolean isCommentIsLastPage() {
        return commentIsLastPage;
    }

    public void setCommentIsLastPage(final boolean commentIsLastPage) {
        this.commentIsLastPage = commentIsLastPage;
    }

    /**
     * Returns the time exactly as stored and does not compute it from commentList. It therefore
     * reads 0 until set, even when comments are present.
     */
    public long getCommentLastRecodeTimeStamp() {
        return commentLastRecodeTimeStamp;
    }

    public void setCommentLastRecodeTimeStamp(final long commentLastRecodeTimeStamp) {
        this.commentLastRecodeTimeStamp = commentLastRecodeTimeStamp;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(final String momentId) {
        this.momentId = momentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public String getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(final String momentContent) {
        this.momentContent = momentContent;
    }

    /**
     * Longitude and latitude are kept as text and returned as stored; nothing here parses or
     * range-checks them, so a caller that needs numbers must convert.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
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

    /**
     * Converts the text size to a number on each call. Null or empty text gives 0; otherwise
     * Long.valueOf parses it, so "2048" gives 2048. Text with letters, spaces or a decimal point
     * throws NumberFormatException. The returned Long is unboxed to long.
     */
    public long getMomentFileSize() {
        if (TextUtils.isEmpty(momentFileSize)) {
            return 0;
        }
        return Long.valueOf(momentFileSize);
    }

    /**
     * Stores the number as decimal text, so 2048 becomes "2048" and reads back as 2048. Storing 0
     * gives "0", which reads back the same as an unset size.
     */
    public void setMomentFileSize(final long momentFileSize) {
        this.momentFileSize = String.valueOf(momentFileSize);
    }

    public String getMomentFileName() {
        return momentFileName;
    }

    public void setMomentFileName(final String momentFileName) {
        this.momentFileName = momentFileName;
    }

    /**
     * Returned as stored text, not converted the way the file size is.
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
     * An int, while deleteFlag is a String, so code checks here compare numbers, such as 3, and
     * not text.
     */
    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(final int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public long getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(final long recommendTime) {
        this.recommendTime = recommendTime;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(final int recommendType) {
        this.recommendType = recommendType;
    }

    /**
     * Returns the period as one raw string in the two-date format from its comment; splitting on
     * the comma and parsing the dates is left to the caller.
     */
    public String getRecommendPeriod() {
        return recommendPeriod;
    }

    public void setRecommendPeriod(final String recommendPeriod) {
        this.recommendPeriod = recommendPeriod;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    /**
     * Text, so a deleted check compares with "3" using equals rather than ==, and must allow for a
     * null flag.
     */
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(final String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(final String classifyId) {
        this.classifyId = classifyId;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(final int momentType) {
        this.momentType = momentType;
    }

    /**
     * The visibility, share flag and share source values pass through unparsed. shareFlag is null,
     * not "2", when never set, unlike the three flags that start at "2".
     */
    public String getBrowseAuth() {
        return browseAuth;
    }

    public void setBrowseAuth(final String browseAuth) {
        this.browseAuth = browseAuth;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(final String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(final String shareSource) {
        this.shareSource = shareSource;
    }

    /**
     * Reads "2" when nothing has set it, because the field starts with that text; setting null
     * replaces the default with null.
     */
    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(final String hotFlag) {
        this.hotFlag = hotFlag;
    }

    /**
     * Same default as the hot flag: "2" until set.
     */
    public String getEliteFlag() {
        return eliteFlag;
    }

    public void setEliteFlag(final String eliteFlag) {
        this.eliteFlag = eliteFlag;
    }

    /**
     * A primitive int, so an unset status reads 0, outside the three codes in its comment;
     * MomentReviewStatusParams sends a field of the same name when a review is recorded.
     */
    public int getMomentVerifyStatus() {
        return momentVerifyStatus;
    }

    public void setMomentVerifyStatus(final int momentVerifyStatus) {
        this.momentVerifyStatus = momentVerifyStatus;
    }

    public String getMomentVerifyContent() {
        return momentVerifyContent;
    }

    public void setMomentVerifyContent(final String momentVerifyContent) {
        this.momentVerifyContent = momentVerifyContent;
    }

    public long getMomentVerifyTime() {
        return momentVerifyTime;
    }

    public void setMomentVerifyTime(final long momentVerifyTime) {
        this.momentVerifyTime = momentVerifyTime;
    }

    /**
     * praiseCount and commentCount are separate numbers, not the sizes of praiseList or
     * commentList. Setting a list does not update its count, so a bean can hold a count of 12 with
     * three comments embedded.
     */
    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(final int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(final int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the ids as one comma-separated string; the caller splits it, and null means no ids
     * were set.
     */
    public String getAtIds() {
        return atIds;
    }

    public void setAtIds(final String atIds) {
        this.atIds = atIds;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean; it is null, not
     * empty, until a list is set.
     */
    public List<PraiseBean> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(final List<PraiseBean> praiseList) {
        this.praiseList = praiseList;
    }

    /**
     * Follows the same rules as praiseList for CommentResponseBean entries: it returns the stored
     * reference, which is null until set.
     */
    public List<CommentResponseBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(final List<CommentResponseBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * Each share field is set on its own; none is checked against or filled from the others.
     */
    public String getMomentShareContent() {
        return momentShareContent;
    }

    public void setMomentShareContent(final String momentShareContent) {
        this.momentShareContent = momentShareContent;
    }

    public String getMomentShareUrl() {
        return momentShareUrl;
    }

    public void setMomentShareUrl(final String momentShareUrl) {
        this.momentShareUrl = momentShareUrl;
    }

    public String getMomentSharePicture() {
        return momentSharePicture;
    }

    public void setMomentSharePicture(final String momentSharePicture) {
        this.momentSharePicture = momentSharePicture;
    }

    /**
     * Starts as "2" like the hot and elite flags, and is a String like the praiseFlag in
     * MomentPraiseParams.
     */
    public String getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(final String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    /**
     * Kept apart from address and returned as stored; neither field is derived from the
     * coordinates.
     */
    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(final String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
