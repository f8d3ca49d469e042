/*
 * Copies text to the clipboard and opens URLs with an ACTION_VIEW intent.
 */
package com.ralvalor.moments.sdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 网页相关操作
 */
public class WebUtils {

    /**
     * 复制文字到剪贴板
     */
    public static void clipSimpleText(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, only the plain text.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 用浏览器打开网址
     */
    public static void openWithExplorer(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no app handles the URL, startActivity throws and the user sees a toast instead of a
        // crash.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "未找到相应页面", Toast.LENGTH_SHORT).show();
        }
    }
}
