package com.ralvalor.moments.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralvalor.moments.sdk.R;

/**
 * 进度轮：从顶部顺时针画出进度角度（0–360度）的圆弧
 */
public class MyProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress;

    public MyProgressWheel(Context context) {
        this(context, null);
    }

    public MyProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * @param progress 进度角度，0–360
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + strokeWidth / 2;
        float top = getPaddingTop() + strokeWidth / 2;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        paint.setColor(getResources().getColor(R.color.moments_progress_track));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.moments_text_blue));
        canvas.drawArc(oval, -90, progress, false, paint);
    }
}
