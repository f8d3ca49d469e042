/*
 * Immutable value describing one loaded page: the request it belongs to, the timestamp to send for
 * the next page, and whether it was the first or the last page.
 */
package com.ralvalor.moments.sdk.eventbus;

/**
 * 分页信息，每个分页请求返回后由 MomentsRxTransformer 发出
 * messageId 为请求路径(有 extType 时为 路径/extType)，列表按它认领自己的分页信息
 */
public class MomentsPageInfo {

    private String messageId;
    /**@Description 下一页请求使用的时间戳*/
    private long timeStamp;
    /**
     * Set once in the constructor and never changed afterwards, so each page needs a new instance.
     */
    private boolean isLastPage;
    private boolean isFirstPage;

    public MomentsPageInfo(String messageId, long timeStamp, boolean isLastPage, boolean isFirstPage) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.isLastPage = isLastPage;
        this.isFirstPage = isFirstPage;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    @Override
    public String toString() {
        // Builds a readable dump of all four fields for logging.
        return "MomentsPageInfo{" + "messageId='" + messageId + '\'' + ", timeStamp=" + timeStamp
                + ", isLastPage=" + isLastPage + ", isFirstPage=" + isFirstPage + '}';
    }
}
