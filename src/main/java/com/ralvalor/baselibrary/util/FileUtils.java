/*
 * Small path helpers. Size and existence checks ask the file system through java.io.File, while
 * name and extension are pure string work on the last File.separator and the last dot. Every
 * method except makeDirs handles a null or empty path up front.
 */
package com.ralvalor.baselibrary.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * 文件大小（字节），文件不存在时返回-1
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File file = new File(path);
        // A directory and a missing path both give -1, so the result can't tell them apart.
        return file.exists() && file.isFile() ? file.length() : -1;
    }

    /**
     * 带扩展名的文件名，如 /sdcard/a/b.jpg -> b.jpg
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int separator = path.lastIndexOf(File.separator);
        return separator == -1 ? path : path.substring(separator + 1);
    }

    /**
     * 不带点的扩展名，如 /sdcard/a/b.jpg -> jpg；没有扩展名时返回""
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int separator = path.lastIndexOf(File.separator);
        // A dot before the last separator belongs to a directory: /sdcard/a.b/c has its dot at 9
        // and its separator at 11, so the result is "".
        if (dot == -1 || separator >= dot) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /**
     * 创建目录（包括不存在的上级目录）
     */
    public static boolean makeDirs(String dirPath) {
        File folder = new File(dirPath);
        // dirPath must be non-null, because new File(null) throws NullPointerException. The result
        // is false when a plain file already holds that name or mkdirs fails.
        return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
    }

    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }
}
