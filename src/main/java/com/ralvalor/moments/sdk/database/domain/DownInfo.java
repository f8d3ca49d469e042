/*
 * Room entity holding the resume record for one file download: where the file is saved, its total
 * and already-read byte counts, the timeout, the download state and whether progress is reported.
 * Rows are keyed by fileId, so saving a record for the same id again targets the same row. The
 * state is stored as an int and turned back into DownState through getState and setState, while
 * the listener exists only in memory.
 */
package com.ralvalor.moments.sdk.database.domain;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.ralvalor.moments.sdk.http.download.DownLoadListener.HttpDownOnNextListener;
import com.ralvalor.moments.sdk.http.download.DownState;

/**
 * 文件下载记录，以下载地址为主键，用于断点续传
 */
@Entity(tableName = "download_info")
public class DownInfo {

    /**@Description 文件id(下载地址)*/
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String fileId;

    /**@Description 本地保存路径*/
    @ColumnInfo(name = "save_path")
    private String savePath;

    /**@Description 文件总长度*/
    @ColumnInfo(name = "file_length")
    private long countLength;

    /**@Description 已下载长度*/
    @ColumnInfo(name = "read_length")
    private long readLength;

    /**@Description 超时时间，秒*/
    @ColumnInfo(name = "connection_time")
    private int connectionTime = 6;

    /**@Description 下载状态，DownState 的序号*/
    @ColumnInfo(name = "state")
    private int stateInte;

    @ColumnInfo(name = "url")
    private String url;

    /**@Description 是否回调进度*/
    @ColumnInfo(name = "update_progress")
    private boolean updateProgress;

    /**@Description 下载回调*/
    @Ignore
    private HttpDownOnNextListener listener;

    @NonNull
    public String getFileId() {
        return fileId;
    }

    public void setFileId(@NonNull String fileId) {
        this.fileId = fileId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(int connectionTime) {
        this.connectionTime = connectionTime;
    }

    public int getStateInte() {
        return stateInte;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }

    /**
     * Maps the stored ordinal back to DownState. stateInte must lie between 0 and the number of
     * constants minus one, or the array lookup throws ArrayIndexOutOfBoundsException. A fresh
     * record holds 0, so it reads as the first constant.
     */
    public DownState getState() {
        return DownState.values()[stateInte];
    }

    /**
     * Stores the constant's ordinal, so reordering DownState's constants would change what
     * existing rows mean.
     */
    public void setState(DownState state) {
        this.stateInte = state.ordinal();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUpdateProgress() {
        return updateProgress;
    }

    public void setUpdateProgress(boolean updateProgress) {
        this.updateProgress = updateProgress;
    }

    public HttpDownOnNextListener getListener() {
        return listener;
    }

    public void setListener(HttpDownOnNextListener listener) {
        this.listener = listener;
    }
}
