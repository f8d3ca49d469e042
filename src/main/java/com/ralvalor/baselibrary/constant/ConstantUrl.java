/*
 * Static fields that must be set before use; getFastdfsUrl reads them on each call, and an unset
 * field appears as the text null in the URL.
 */
package com.ralvalor.baselibrary.constant;

/**
 * 服务地址，由宿主通过MomentsManager设置
 */
public class ConstantUrl {

    /**
     * 工作圈服务地址、端口
     */
    public static String MOMENTS_HOST;
    public static String MOMENTS_PORT;

    /**
     * 文件服务(FastDFS)地址、端口及上传凭证
     */
    public static String FASTDFS_HOST;
    public static String FASTDFS__PORT;
    public static String FASTDFS_USER_ID;
    public static String FASTDFS_USER_SECRET;

    /**
     * 文件服务的地址，以"/"结尾，后面直接拼文件id
     */
    public static String getFastdfsUrl() {
        return "http://" + FASTDFS_HOST + ":" + FASTDFS__PORT + "/";
    }
}
