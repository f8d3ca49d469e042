/*
 * Callback interface that receives the bytes read so far, the total length, and whether the
 * transfer has finished.
 */
package com.ralvalor.moments.sdk.http.download.DownLoadListener;

public interface DownloadProgressListener {
    void update(long bytesRead,long countLength,boolean done);
}
