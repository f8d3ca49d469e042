/*
 * Reports whether external storage is mounted by comparing its state string with MEDIA_MOUNTED.
 */
package com.ralvalor.moments.sdk.utils;

import android.os.Environment;

/**
 * 设备相关工具
 */
public class DeviceUtil {

    /**
     * SD卡是否可用
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
