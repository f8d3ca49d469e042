/*
 * Maps attachment URLs to local paths and formats file sizes, mostly by delegating to the base
 * library's FileUtils; getSavePath joins both cases so isLocalHasFile works for remote and local
 * files alike.
 */
package com.ralvalor.moments.sdk.utils;

import android.support.annotation.DrawableRes;

import com.ralvalor.baselibrary.constant.ConstantUrl;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.util.FileUtils;
import com.ralvalor.moments.sdk.manager.FileTypeManager;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 工作圈文件工具：网络文件保存在 MomentsConstants.PICTURE_FOLDER 下，本地文件就在原路径
 */
public class FileUtil {

    /**
     * 根据文件扩展名获取图标
     */
    @DrawableRes
    public static int getFileDrawable(String fileExt) {
        return FileTypeManager.getFileIconRes(fileExt);
    }

    /**
     * 文件大小的显示，如 512B、1.5KB、2.36MB
     */
    public static String getSizeString(long size) {
        // The #.## pattern keeps at most two decimals and drops trailing zeros: 1536 gives 1.5KB,
        // 1024 gives 1KB, 2474639 gives 2.36MB.
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean isFileExist(String path) {
        return FileUtils.isFileExist(path);
    }

    /**
     * 本地保存路径：网络地址保存到 PICTURE_FOLDER 下，以地址中的文件名命名；本地路径原样返回
     */
    public static String getSavePath(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new File(MomentsConstants.PICTURE_FOLDER, getFileName(url)).getAbsolutePath();
        }
        return url;
    }

    /**
     * 本地是否已有该文件(网络文件已下载，或本地文件存在)
     */
    public static boolean isLocalHasFile(String url) {
        // Remote URLs check their downloaded copy, local paths check themselves.
        return isFileExist(getSavePath(url));
    }

    /**
     * 扩展名(不含点)，没有时返回 ""
     */
    public static String getFileExtension(String path) {
        return FileUtils.getFileExtension(path);
    }

    /**
     * 文件大小，文件不存在时为 -1
     */
    public static long getFileSize(String path) {
        return FileUtils.getFileSize(path);
    }

    /**
     * FastDFS 文件地址去掉服务地址前缀后的 fileId
     */
    public static String getFastdfsFileId(String url) {
        String fastdfsUrl = ConstantUrl.getFastdfsUrl();
        // Strips the FastDFS base URL when it is the prefix, e.g. base + "group1/x.jpg" gives
        // "group1/x.jpg"; other strings come back unchanged.
        if (url.startsWith(fastdfsUrl)) {
            return url.substring(fastdfsUrl.length());
        }
        return url;
    }

    /**
     * 路径或地址中最后一个 / 之后的文件名
     */
    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }
}
