/*
 * Base class for emoji menus. It holds the listener that subclasses call when an emoji or the
 * delete key is tapped. Subclasses read the protected field directly, so it stays null until
 * setEmojiconMenuListener is called.
 */
package com.ralvalor.moments.sdk.widget.easemob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 表情菜单的基类，持有表情点击、删除键点击的回调
 */
public abstract class EaseEmojiconMenuBase extends LinearLayout {

    protected EaseEmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the menu to whatever handles the input.
     */
    public interface EaseEmojiconMenuListener {
        /**
         * 表情被点击
         */
        void onExpressionClicked(EaseEmojicon emojicon);

        /**
         * 删除键被点击
         */
        void onDeleteImageClicked();
    }
}
