/*
 * Carries the session credential and the request key shared by request bodies; subclasses add
 * their own fields. Authorization has only a setter here, so it is written into the body and never
 * read back through this class.
 */
package com.ralvalor.baselibrary.base;

/**
 * 请求参数基类，作为请求的json body（字段名即json的key）
 */
public class BaseParams {

    /**
     * 会话凭证
     */
    private String authorization;

    /**
     * 请求标识，与请求路径相同
     */
    private String messageId;

    /**
     * 区分同一请求的不同列表（如分类id），与messageId一起组成分页信息的标识
     */
    private String extType;

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getExtType() {
        return extType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }
}
