package com.ralvalor.moments.sdk.http.bean.request;

/**
 * 查询某人发布的动态列表
 */
public class OthersMomentsParams extends BaseListParams {

    /**@Description 被查看人的用户id*/
    private String userId;

    public void setUserId(final String userId) {
        this.userId = userId;
    }
}
