/*
 * Shows body text that collapses to six lines, with a toggle below it when the text is longer.
 * setText and toggle clicks both set mRelayout and request a layout. The next onMeasure measures
 * with no line limit to count the lines. If there are more than six, it applies the limit when
 * collapsed and shows the toggle labeled for the current state. Collapse state is read from and
 * written to the caller's SparseBooleanArray, keyed by list position, so recycled views restore
 * each item's state. setText must run before the toggle is clicked, because the click writes into
 * that array.
 */
package com.ralvalor.moments.sdk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.moments.sdk.R;

/**
 * 可折叠的正文：超过MAX_COLLAPSED_LINES行时折叠，并在下方显示“全文/收起”切换。
 * 折叠状态按列表位置保存在调用方的SparseBooleanArray中，列表复用时保持各项的状态
 */
public class ExpandableTextView extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 6;

    private final TextView mContentView;
    private final TextView mToggleView;
    /**
     * true means collapsed.
     */
    private boolean mCollapsed = true;
    /**
     * This is set whenever the text or the collapse state changes. onMeasure recounts lines only
     * while it is set, so ordinary measure passes keep the current line limit.
     */
    private boolean mRelayout;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentView = new AppCompatTextView(context);
        mContentView.setId(R.id.tv_moments_content);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggleView = new AppCompatTextView(context);
        mToggleView.setTextColor(getResources().getColor(R.color.moments_text_blue));
        mToggleView.setVisibility(GONE);
        mToggleView.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            // The state is written back by position, so a recycled view that is bound to this
            // position again gets the same state.
            mCollapsedStatus.put(mPosition, mCollapsed);
            mRelayout = true;
            requestLayout();
        });
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param collapsedStatus 各列表位置的折叠状态，没有记录的位置为折叠
     * @param position        本项在列表中的位置
     */
    public void setText(CharSequence text, TextView.BufferType type, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // A position with no stored state defaults to collapsed.
        mCollapsed = collapsedStatus.get(position, true);
        mRelayout = true;
        mContentView.setText(text, type);
        requestLayout();
    }

    public CharSequence getText() {
        return mContentView.getText();
    }

    public void setAutoLinkMask(int mask) {
        mContentView.setAutoLinkMask(mask);
    }

    public void setMovementMethod(MovementMethod movement) {
        mContentView.setMovementMethod(movement);
    }

    public void setContentOnClickListener(OnClickListener listener) {
        mContentView.setOnClickListener(listener);
    }

    public void setContentOnLongClickListener(OnLongClickListener listener) {
        mContentView.setOnLongClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The flag is cleared first, so later measure passes take the plain path.
        mRelayout = false;
        //先按全部行数测量，得到正文的行数
        mToggleView.setVisibility(GONE);
        mContentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text of six lines or fewer leaves the toggle hidden and shows in full. For example, 4
        // lines returns here, while 10 lines goes on.
        if (mContentView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        // When expanded, the unlimited max lines set above stays in effect.
        if (mCollapsed) {
            mContentView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggleView.setText(mCollapsed ? R.string.moments_expand_all : R.string.moments_collapse);
        mToggleView.setVisibility(VISIBLE);
        // A second measure is needed because max lines and toggle visibility changed after the
        // first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
