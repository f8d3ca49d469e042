/*
 * Holds one permission entry for a circle: which right it grants and the department id it applies
 * to. Unlike GetClassifyDeptParam, the type here has no default and reads 0 until set.
 */
package com.ralvalor.moments.sdk.http.bean.response;

public class ClassifyDeptListResponse {

    /**@Description 圈子的权限类型，1-发布权，2-查看权*/
    private int classifyPowerType;
    /**@Description 权限的deptId*/
    private String classifyPowerDeptId;

    public int getClassifyPowerType() {
        return classifyPowerType;
    }

    public void setClassifyPowerType(final int classifyPowerType) {
        this.classifyPowerType = classifyPowerType;
    }

    public String getClassifyPowerDeptId() {
        return classifyPowerDeptId;
    }

    public void setClassifyPowerDeptId(final String classifyPowerDeptId) {
        this.classifyPowerDeptId = classifyPowerDeptId;
    }
}
