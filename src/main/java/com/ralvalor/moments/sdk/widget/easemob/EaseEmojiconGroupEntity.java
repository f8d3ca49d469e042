/*
 * Holds one group of emojis; the menu joins every group's list into one grid.
 */
package com.ralvalor.moments.sdk.widget.easemob;

import java.util.List;

/**
 * 一组表情，icon为该组的图标
 */
public class EaseEmojiconGroupEntity {

    private final List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        // The given list is stored by reference, and the icon argument is not kept.
        this.emojiconList = emojiconList;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
