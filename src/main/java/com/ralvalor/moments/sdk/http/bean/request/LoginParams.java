package com.ralvalor.moments.sdk.http.bean.request;

import com.ralvalor.baselibrary.base.BaseParams;

/**
 * 登录请求，携带登录人的身份信息
 */
public class LoginParams extends BaseParams {

    /**@Description 用户id*/
    private String userId;
    /**@Description 部门id*/
    private String userDeptId;
    /**@Description 单位id*/
    private String userOrgId;
    /**@Description 租户id*/
    private String userTenantId;
    /**@Description 完整部门id*/
    private String userFullDeptId;
    /**@Description 通讯录租户id*/
    private String userContactTenantId;

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setUserDeptId(final String userDeptId) {
        this.userDeptId = userDeptId;
    }

    public void setUserOrgId(final String userOrgId) {
        this.userOrgId = userOrgId;
    }

    public void setUserTenantId(final String userTenantId) {
        this.userTenantId = userTenantId;
    }

    public void setUserFullDeptId(final String userFullDeptId) {
        this.userFullDeptId = userFullDeptId;
    }

    public void setUserContactTenantId(final String userContactTenantId) {
        this.userContactTenantId = userContactTenantId;
    }
}
