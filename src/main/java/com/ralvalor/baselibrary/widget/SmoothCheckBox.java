/*
 * Draws a circular check box whose only state is the checked flag. A click calls toggle, which
 * goes through setChecked; setChecked redraws and notifies the listener only when the flag really
 * changes. onDraw derives every size from the smaller side of the view, so the box scales to
 * whatever space the layout gives it.
 */
package com.ralvalor.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.ralvalor.moments.sdk.R;

/**
 * 圆形的选择框：未选中为灰色圆圈，选中为填充的圆和白色的勾；点击切换选中状态
 */
public class SmoothCheckBox extends View implements Checkable {

    private boolean checked;

    private OnCheckedChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path tickPath = new Path();

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicks toggle the box with no outside wiring. Calling setOnClickListener again would
        // replace this listener and end the toggling.
        setOnClickListener(v -> toggle());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = getResources().getDimensionPixelSize(R.dimen.base_check_box_size);
        // The dimension is the preferred size: an EXACTLY spec overrides it, AT_MOST caps it, and
        // UNSPECIFIED keeps it.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Example: a 48x60 view gives size 48, stroke 4 and radius 20. The ring then reaches 22 px
        // from the center and stays inside the 24 px half-width.
        float stroke = size / 12f;
        float radius = size / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.base_check_checked));
            canvas.drawCircle(cx, cy, radius, paint);
            // 勾
            tickPath.reset();
            // The tick's points are fractions of the radius. With radius 20 they are (cx-10, cy),
            // (cx-2, cy+8) and (cx+10, cy-7), stroked 6 px wide.
            tickPath.moveTo(cx - radius * 0.5f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            tickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.5f);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.base_check_tick));
            canvas.drawPath(tickPath, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.base_check_unchecked));
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early when the value is unchanged avoids a redundant redraw and a duplicate
        // listener call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            // The listener runs after the field and invalidate are updated, so it already reads
            // the new isChecked value.
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
