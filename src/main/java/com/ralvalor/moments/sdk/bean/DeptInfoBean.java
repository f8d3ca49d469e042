/*
 * Plain pair of department id and name, with getters and setters only and no checks on either
 * value.
 */
package com.ralvalor.moments.sdk.bean;

/**
 * 部门信息，由宿主通过 QueryDataListener 按部门Id提供
 */
public class DeptInfoBean {

    /**@Description 部门id*/
    private String deptId;
    /**@Description 部门名称*/
    private String deptName;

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
}
