/*
 * Adds four string fields to UserInfoBean: an organisation id, a user tenant id, a full department
 * id and a contact tenant id. Each field is stored and returned unchanged, with no validation.
 */
package com.ralvalor.moments.sdk.bean;

/**
 * Because it extends UserInfoBean, an instance can be passed anywhere a UserInfoBean is expected,
 * while still carrying the extra ids.
 */
public class LoginUserInfo extends UserInfoBean {

    private String orgId;

    private String userTenantId;

    private String userFullDeptId;

    private String userContactTenantId;

    public String getUserFullDeptId() {
        return userFullDeptId;
    }

    public void setUserFullDeptId(String userFullDeptId) {
        this.userFullDeptId = userFullDeptId;
    }

    public String getUserContactTenantId() {
        return userContactTenantId;
    }

    public void setUserContactTenantId(String userContactTenantId) {
        this.userContactTenantId = userContactTenantId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserTenantId() {
        return userTenantId;
    }

    public void setUserTenantId(String userTenantId) {
        this.userTenantId = userTenantId;
    }
}
