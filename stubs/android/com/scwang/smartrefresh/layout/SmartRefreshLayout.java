// Stand-in for SmartRefreshLayout 1.1 (no registry serves it): a FrameLayout around the list that turns a pull
// down at the top into onRefresh and a pull up at the end into onLoadMore, showing the header or footer meanwhile.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private View footer;
    private float downY;

    /**
     * Only FrameLayout reads attrs here; the real SmartRefreshLayout also reads its own srl
     * attributes such as srlEnableRefresh and srlEnableLoadMore, so those XML settings have no
     * effect in this stub.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        this.header = replace(this.header, (View) header, Gravity.TOP);
        return this;
    }

    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        this.footer = replace(this.footer, (View) footer, Gravity.BOTTOM);
        return this;
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        return view;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * Hides the header at once, where the real layout finishes after a short delay and animates
     * the header back.
     */
    public RefreshLayout finishRefresh() {
        show(header, false);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        show(footer, false);
        return this;
    }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshListener == null) {
            return false;
        }
        show(header, true);
        // like the real layout, which calls back once its header has come down
        post(() -> refreshListener.onRefresh(this));
        return true;
    }

    private boolean autoLoadMore() {
        if (!enableLoadMore || loadMoreListener == null) {
            return false;
        }
        show(footer, true);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    private void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
            view.bringToFront();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY() - downY);
            return pull > 0 ? autoRefresh() : pull < 0 && autoLoadMore();
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, 0 otherwise. */
    private int pull(float dy) {
        View content = content();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -slop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }
}
