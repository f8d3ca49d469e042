package com.ralvalor.moments.sdk.http.download;

/**
 * 下载状态，以序号存入 download_info.state
 */
public enum DownState {
    /** 未开始 */
    START,
    /** 下载中 */
    DOWN,
    /** 已暂停 */
    PAUSE,
    /** 出错 */
    ERROR,
    /** 已完成 */
    FINISH
}
