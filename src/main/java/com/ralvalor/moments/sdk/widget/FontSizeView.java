/*
 * Draws a horizontal line with five tick marks and a blue circle at the selected step. Touch down
 * and move snap the circle to the nearest tick, and lifting the finger reports the step to the
 * listener. setDefaultPosition sets the step from code and also reports it, so the listener must
 * be set first if it is to receive the initial step. Step x-positions are computed from the
 * current width on every draw and every touch.
 */
package com.ralvalor.moments.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralvalor.moments.sdk.R;

/**
 * 字体大小选择条：一条横线上有5个档位（0–4），点击或拖动滑块选择，抬起时回调所选档位
 */
public class FontSizeView extends View {

    private static final int STEP_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to scale every size in the view.
     */
    private final float density;
    /**
     * The selected step index; touch always yields a value from 0 to STEP_COUNT - 1.
     */
    private int position;
    private OnChangeCallbackListener changeCallbackListener;

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * 设置当前档位，并回调给监听者，使其按该档位生效
     */
    public void setDefaultPosition(int position) {
        this.position = position;
        invalidate();
        if (changeCallbackListener != null) {
            changeCallbackListener.onChangeListener(position);
        }
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        this.changeCallbackListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec. Height defaults to 56dp unless the spec fixes or limits
        // it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(getResources().getColor(R.color.moments_text_gray));
        paint.setStrokeWidth(density);
        canvas.drawLine(getStepX(0), centerY, getStepX(STEP_COUNT - 1), centerY, paint);
        for (int i = 0; i < STEP_COUNT; i++) {
            canvas.drawLine(getStepX(i), centerY - 5 * density, getStepX(i), centerY + 5 * density, paint);
        }
        paint.setColor(getResources().getColor(R.color.moments_text_blue));
        // The 10dp circle radius fits inside the 20dp margin that getStepX keeps at each end.
        canvas.drawCircle(getStepX(position), centerY, 10 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the rest of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                position = getNearestStep(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The callback fires only on finger up, so dragging only redraws the circle.
                position = getNearestStep(event.getX());
                invalidate();
                if (changeCallbackListener != null) {
                    changeCallbackListener.onChangeListener(position);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 档位的横坐标，两端各留出滑块的宽度
     */
    private float getStepX(int step) {
        float start = getPaddingLeft() + 20 * density;
        float end = getWidth() - getPaddingRight() - 20 * density;
        // Example: width 1000px, no padding, density 2. Then start is 40 and end is 960, so step 2
        // sits at 40 + 920 * 2 / 4 = 500.
        return start + (end - start) * step / (STEP_COUNT - 1);
    }

    private int getNearestStep(float x) {
        int nearest = 0;
        for (int i = 1; i < STEP_COUNT; i++) {
            // Strict less-than keeps the lower step on a tie. With steps at 40, 270, 500, 730 and
            // 960, x = 385 is 115 from both 270 and 500, so the result is step 1.
            if (Math.abs(getStepX(i) - x) < Math.abs(getStepX(nearest) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }
}
