/*
 * Holds the authorization value that a login response returns, read back through its single
 * getter.
 */
package com.ralvalor.moments.sdk.http.bean.response;

/**
 * 登录结果
 */
public class LoginResponseBean {

    /**@Description 授权认证码，之后的请求都要携带*/
    private String authorization;

    public String getAuthorization() {
        return authorization;
    }
}
