/*
 * Decides on ACTION_DOWN whether the touch hit a ClickableSpan. If it did, it keeps that span,
 * tints it and the whole TextView, and consumes the following events until UP or CANCEL clears the
 * tint. onClick fires only when UP lands on the same span. State lives in the pressed fields, so
 * one instance tracks one gesture at a time.
 */
package com.ralvalor.moments.sdk.utils.spannable;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理文字中可点击部分（ClickableSpan）的触摸：按在可点击文字上时高亮并在抬起时触发点击；
 * 按在其它文字上时不处理，触摸交给TextView或其父控件，isPassToTv()此时为true
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int textViewBgColor;
    private final int clickableSpanBgColor;
    /**
     * 最近一次按下是否没有落在可点击文字上，没有按下过时为true
     */
    private boolean isPassToTv = true;
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBgSpan;
    private Drawable textViewBg;

    /**
     * @param textViewBgColor      按住可点击文字时整个TextView的背景色
     * @param clickableSpanBgColor 按住可点击文字时该文字的背景色
     */
    public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgColor = clickableSpanBgColor;
    }

    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = getSpan(widget, buffer, event);
            // Recomputed on every press, so after a press on plain text a caller reading
            // isPassToTv sees true.
            isPassToTv = pressedSpan == null;
            if (pressedSpan != null) {
                //高亮按下的文字
                pressedBgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                buffer.setSpan(pressedBgSpan, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The current background is kept so clearPressed can put it back exactly.
                textViewBg = widget.getBackground();
                widget.setBackgroundColor(textViewBgColor);
            }
            // A press on plain text is not consumed here.
            return pressedSpan != null;
        }
        // Moves and other events of a gesture that began off a span are not consumed either.
        if (pressedSpan == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // The span is copied first because clearPressed sets pressedSpan to null.
            ClickableSpan span = pressedSpan;
            clearPressed(widget, buffer);
            if (span == getSpan(widget, buffer, event)) {
                span.onClick(widget);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(widget, buffer);
        }
        return true;
    }

    private void clearPressed(TextView widget, Spannable buffer) {
        buffer.removeSpan(pressedBgSpan);
        widget.setBackground(textViewBg);
        pressedSpan = null;
        pressedBgSpan = null;
        textViewBg = null;
    }

    /**
     * 取触摸点下的可点击文字，没有时返回null
     */
    private ClickableSpan getSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates are shifted by padding and scroll into layout coordinates.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        // Without this check a tap past the end of a short line would map to its last character
        // and could hit a span there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
