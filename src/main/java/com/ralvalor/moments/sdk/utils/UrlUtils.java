/*
 * Builds paging keys and turns web addresses in text into clickable link spans.
 */
package com.ralvalor.moments.sdk.utils;

import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * 请求路径与文字中网址的处理
 */
public class UrlUtils {

    /**
     * 分页请求的标识：请求路径 + "/" + extType，列表以此认领自己的分页信息
     */
    public static String buildRequestPath(String messageId, String extType) {
        // E.g. messageId "m1" and extType "2" give "m1/2"; nothing is escaped, so a "/" inside
        // either part stays as it is.
        return messageId + "/" + extType;
    }

    /**
     * 将文字中的网址转为可点击的链接
     */
    public static SpannableString formatUrlString(String text) {
        SpannableString spannableString = new SpannableString(text);
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);
        return spannableString;
    }
}
