/*
 * Pairs an emoji's drawable resource id with its text code; the menu reads the id and the input
 * box reads the text.
 */
package com.ralvalor.moments.sdk.widget.easemob;

/**
 * 一个表情：图片资源和对应的表情文字（如"[emoji_001]"）
 */
public class EaseEmojicon {

    public enum Type {
        /**
         * 普通表情，插入输入框
         */
        NORMAL
    }

    /**
     * The drawable resource id shown in the menu grid.
     */
    private final int icon;
    /**
     * The text code that the input box looks up in EmojiUtil's list to find the emoji's position.
     */
    private final String emojiText;

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
