/*
 * Holds the metadata of one video: title, preview path, file id and duration. Each value is stored
 * and returned unchanged. It implements Serializable, so instances can be written to a stream or
 * passed across components that require serializable data.
 */
package com.ralvalor.moments.sdk.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {

    private String title;
    private String videoPrevPath;
    private String videoFileId;
    /**
     * An int that defaults to 0 when never set. The class applies no unit conversion or range
     * check to it.
     */
    private int videoDuration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoPrevPath() {
        return videoPrevPath;
    }

    public void setVideoPrevPath(String videoPrevPath) {
        this.videoPrevPath = videoPrevPath;
    }

    public String getVideoFileId() {
        return videoFileId;
    }

    public void setVideoFileId(String videoFileId) {
        this.videoFileId = videoFileId;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }
}
