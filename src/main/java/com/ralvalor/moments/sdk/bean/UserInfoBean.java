/*
 * Carries a person's id, name, avatar, department and auxPolice flag, and is Serializable for
 * passing between screens. Identity rests on userId alone: equals and hashCode ignore every other
 * field. As a result, contains, remove and indexOf on a list find a person by id even when the
 * name or avatar differs.
 */
package com.ralvalor.moments.sdk.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 人员信息，由宿主通过 QueryDataListener 按用户Id提供
 * 两个人员以 userId 判断是否为同一人(点赞列表按登录人增删)
 */
public class UserInfoBean implements Serializable {

    /**@Description 用户id*/
    private String userId;
    /**@Description 用户姓名*/
    private String userName;
    /**@Description 用户头像地址*/
    private String userAvatar;
    /**@Description 部门id*/
    private String deptId;
    /**@Description 部门名称*/
    private String deptName;
    /**@Description 是否辅警*/
    private boolean auxPolice;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public boolean isAuxPolice() {
        return auxPolice;
    }

    public void setAuxPolice(boolean auxPolice) {
        this.auxPolice = auxPolice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserInfoBean)) {
            return false;
        }
        // TextUtils.equals is null-safe. Two beans with a null userId count as equal, while null
        // and "u1" do not.
        return TextUtils.equals(userId, ((UserInfoBean) o).userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, which keeps equal beans consistent in a
        // HashSet or HashMap. A null id hashes to 0.
        return userId == null ? 0 : userId.hashCode();
    }
}
