/*
 * Turns emoji tags of the form [emoji_NNN] into image spans for display, removes either a whole
 * tag or one character before the cursor in an EditText, and shows or hides the soft keyboard. The
 * list from getEmojiList is the shared vocabulary: getSpannableStr builds the same tag text that
 * deleteSpannableStr later recognises by looking it up in that list. The text itself keeps the tag
 * characters, and only the span makes them render as an image.
 */
package com.ralvalor.moments.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralvalor.moments.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 *表情处理展示工具类
 *
 *
 */
public class EmojiUtil {

    /**
     * Matches the length of one tag: "[emoji_" is 7 characters, and three digits plus "]" bring it
     * to 11.
     */
    public final static int EMOJI_UNITE_LENGTH = 11;

    /**
     * Built on first use and then cached, so every caller gets this same list object.
     */
    private static List<String> emojiList;
    /**
     * 返回一个List用于显示表情
     * @return
     */

    public static List<String> getEmojiList() {
        if (emojiList == null) {
            emojiList = new ArrayList<>();
            // Numbers run from 1 to 72 with three-digit padding, so the list is [emoji_001]
            // through [emoji_072].
            for (int i = 0; i < 72; i++) {
                emojiList.add("[emoji_" + String.format("%03d", i + 1) + "]");
            }
        }
        return emojiList;
    }

    /**
     * 显示软键盘
     * @param editText
     */
    public static void showKeyboard(View editText) {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     *关闭键盘
     *
     * @param editText
     */

    public static void hidKeyboard(View editText) {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 根据表情位置获取图片，生成可以显示表情的字符串
     *
     * @param facesPos
     * @return
     * @throws NoSuchFieldException
     * @throws NumberFormatException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static SpannableString getSpannableStr(Context context, int facesPos) throws NoSuchFieldException, NumberFormatException,
            IllegalArgumentException, IllegalAccessException {
        // facesPos is 1-based like the tags, so 5 loads the drawable named emoji_005. The scale
        // factor comes from a string resource, so a non-numeric value throws
        // NumberFormatException.
        Bitmap b = BitmapUtils.getBitmapWithName("emoji_" + String.format("%03d", facesPos), context.getResources());
        b = BitmapUtils.small(b, Float.parseFloat(context.getResources().getString(R.string.moments_faceitem_small)));
        ImageSpan imageSpan = new ImageSpan(context, b);
        String t = "[emoji_" + String.format("%03d", facesPos) + "]";
        SpannableString spannableString = new SpannableString(t);
        // The span covers the whole tag, so the tag text is what gets stored while the image is
        // what is shown.
        spannableString.setSpan(imageSpan, 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 删除一个表情（只识别表情表字符串）或一个字符
     * @param editText
     */
    public static void deleteSpannableStr(EditText editText) {
        int curnsorIndex = editText.getSelectionStart();
        int leftIndex = 0;
        // A cursor at 0 has nothing before it, and -1 also stops here. Only the selection start is
        // used, so a selected range is not removed.
        if (curnsorIndex <= 0) {
            return;
        }
        String inputStr = editText.getText().toString();
        if (TextUtils.isEmpty(inputStr)) {
            return;
        }
        inputStr = inputStr.substring(0, curnsorIndex);
        int rightIndex = inputStr.lastIndexOf("]");
        // When the text before the cursor does not end in ']', only one character is removed.
        if (rightIndex == -1 || rightIndex != (inputStr.length()-1)) {
           leftIndex = curnsorIndex-1;
            //一个字符
        }  else {
            // Example: for text "hi[emoji_005]" with the cursor at 13, '[' is at 2 and the
            // substring is a known tag, so 2 to 13 is deleted. Unknown bracketed text such as
            // "[x]" loses only its ']'.
            leftIndex = inputStr.lastIndexOf("[");
            //一个表情
            if (leftIndex != -1) {
                String emojiStr = inputStr.substring(leftIndex, rightIndex+1);
                if (getEmojiList().contains(emojiStr)) {

                } else {
                    leftIndex = curnsorIndex-1;
                }
            } else {
                leftIndex = curnsorIndex-1;
            }
        }
        editText.getEditableText().delete(leftIndex, curnsorIndex);

    }
}
