/*
 * Base for clickable text spans that draw in a given colour without underline, leaving onClick to
 * subclasses.
 */
package com.ralvalor.moments.sdk.utils.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击的文字（如人名），使用指定颜色且不带下划线，点击动作由子类实现
 */
public abstract class SpannableClickable extends ClickableSpan {

    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
