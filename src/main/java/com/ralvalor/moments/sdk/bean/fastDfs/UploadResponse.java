/*
 * Holds one chunk's reply: the file id the server assigned and the saved byte count, which here
 * can be set but not read.
 */
package com.ralvalor.moments.sdk.bean.fastDfs;

/**
 * FastDFS 每片上传的响应
 */
public class UploadResponse {

    private String fileid;
    /**@Description 已保存的字节数*/
    private long size;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
