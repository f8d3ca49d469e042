package com.ralvalor.moments.sdk.flow.detail.gallery.fragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头判断图片类型
 */
public class ImageFileTypeUtil {

    /**
     * 文件头为"GIF8"时返回"GIF"，其它类型或读不到文件时返回""
     */
    public static String getImageType(String path) {
        byte[] header = new byte[4];
        try (InputStream inputStream = new FileInputStream(path)) {
            if (inputStream.read(header) == header.length && "GIF8".equals(new String(header, "ISO-8859-1"))) {
                return "GIF";
            }
        } catch (IOException e) {
            //不是本地文件（如网络地址）或读取失败
        }
        return "";
    }
}
