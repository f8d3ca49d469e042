/*
 * Stores and reads int values in the private moments_sp preferences file; every key shares that
 * one file.
 */
package com.ralvalor.baselibrary.util;

import android.content.Context;

/**
 * SharedPreferences读写（调用方存取的都是int值）
 */
public class SPUtils {

    private static final String FILE_NAME = "moments_sp";

    public static void put(Context context, String key, Object value) {
        // value must be an Integer, or the cast throws ClassCastException. apply writes to disk in
        // the background.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, (Integer) value).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // defaultValue must be an Integer too. getInt throws ClassCastException if the key holds a
        // non-int value.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, (Integer) defaultValue);
    }
}
