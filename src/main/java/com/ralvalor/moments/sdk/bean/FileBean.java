/*
 * Holds the download url, name, extension and byte size of an attachment. Being Serializable, it
 * can travel in an Intent or Bundle extra to the screen that shows the file.
 */
package com.ralvalor.moments.sdk.bean;

import java.io.Serializable;

/**
 * 附件文件信息，传给文件详情页(file_bean)
 */
public class FileBean implements Serializable {

    /**@Description 下载地址*/
    private String downLoadUrl;
    /**@Description 文件扩展名*/
    private String fileExt;
    /**@Description 文件名*/
    private String fileName;
    /**@Description 文件大小，字节*/
    private long fileSize;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * A primitive long, so it reads 0 until set and an unset size looks like an empty file.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
