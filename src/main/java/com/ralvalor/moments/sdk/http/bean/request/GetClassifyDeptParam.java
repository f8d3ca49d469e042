/*
 * Carries a circle id and a permission type for a request about a circle's departments. The type
 * starts at 2, the view right in its field comment, so a caller that sets only the id asks about
 * viewing.
 */
package com.ralvalor.moments.sdk.http.bean.request;

import com.ralvalor.baselibrary.base.BaseParams;

public class GetClassifyDeptParam extends BaseParams {


    /**@Description 圈子id*/
    private String classifyId;
    /**@Description 圈子的权限类型，1-发布权，2-查看权*/
    private int classifyPowerType = 2;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(final String classifyId) {
        this.classifyId = classifyId;
    }

    public int getClassifyPowerType() {
        return classifyPowerType;
    }

    public void setClassifyPowerType(final int classifyPowerType) {
        this.classifyPowerType = classifyPowerType;
    }
}
