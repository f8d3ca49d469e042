/*
 * Draws a ring progress indicator. A full track circle is drawn in one color, then an arc runs
 * clockwise from the top, covering progress/maxProgress of a full turn. Each setter stores its
 * value and calls invalidate, so the ring is redrawn on the next frame. The ring fits the smaller
 * padded dimension and sits at the top-left of the padded area.
 */
package com.ralvalor.moments.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralvalor.moments.sdk.R;

/**
 * 圆环进度条：灰色圆环上按 进度/最大进度 画出已完成的部分
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int maxProgress = 100;
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3dp stroke is converted to pixels, e.g. 9px at density 3.
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The oval is inset by half the stroke on each side, because the stroke is centered on the
        // oval edge; this keeps the whole stroke inside the padded square.
        float left = getPaddingLeft() + strokeWidth / 2;
        float top = getPaddingTop() + strokeWidth / 2;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        paint.setColor(getResources().getColor(R.color.moments_progress_track));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.moments_text_blue));
        // The arc starts at -90 degrees, which is twelve o'clock. For example, progress 25 of 100
        // sweeps 90 degrees, a quarter turn clockwise.
        canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, paint);
    }
}
