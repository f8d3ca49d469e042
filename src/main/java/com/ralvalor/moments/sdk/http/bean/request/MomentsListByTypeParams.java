package com.ralvalor.moments.sdk.http.bean.request;

/**
 * 按分类(圈子)查询动态列表
 */
public class MomentsListByTypeParams extends BaseListParams {

    /**@Description 分类id*/
    private String classifyId;

    public void setClassifyId(final String classifyId) {
        this.classifyId = classifyId;
    }
}
