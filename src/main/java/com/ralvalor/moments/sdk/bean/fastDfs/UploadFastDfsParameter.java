/*
 * Holds what an upload request needs: the target url, the local path, the file name and the total
 * size kept as a string. It also holds the file id the server assigned, plus perm and expires
 * values, which this class only reads.
 */
package com.ralvalor.moments.sdk.bean.fastDfs;

/**
 * FastDFS 分片上传参数，fileId 在首片上传后由服务端返回
 */
public class UploadFastDfsParameter {

    /**@Description 上传地址*/
    private String url;
    /**@Description 本地文件路径*/
    private String filePath;
    /**@Description 文件名*/
    private String fileName;
    /**@Description 文件总大小，字节*/
    private String fileSize;
    /**@Description 服务端返回的文件id*/
    private String fileId;
    /**
     * perm and expires have getters only; nothing in this class assigns them.
     */
    private String perm;
    private String expires;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * The size is a String, so callers convert the byte count themselves, for example
     * String.valueOf(file.length()).
     */
    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPerm() {
        return perm;
    }

    public String getExpires() {
        return expires;
    }
}
