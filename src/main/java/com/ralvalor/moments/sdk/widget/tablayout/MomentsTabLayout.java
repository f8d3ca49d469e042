/*
 * A tab bar for a ViewPager. setupWithViewPager creates one TextView tab per adapter page inside a
 * horizontal TabStrip, titled from getPageTitle. Every page change, by swipe or by tapping another
 * tab, goes through selectTab, which recolors the tabs, moves the strip's underline and scrolls
 * the selected tab toward the center. Tapping the tab that is already selected calls
 * OnCurrentTabTapListener instead of changing pages. Fixed mode, the default, shares width equally
 * among tabs, and scrollable mode gives each tab its text width. Badges are small ovals drawn to
 * the right of a tab's text.
 */
package com.ralvalor.moments.sdk.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.moments.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的标签栏：标签文字取自adapter的页面标题，选中的标签文字变色并在下方画指示线；
 * 可在标签上显示小红点；点击已选中的标签时回调OnCurrentTabTapListener
 */
public class MomentsTabLayout extends HorizontalScrollView {

    /**
     * 标签按文字宽度排列，超出时可横向滚动
     */
    private static final int MODE_SCROLLABLE = 0;
    /**
     * 标签平分宽度
     */
    private static final int MODE_FIXED = 1;

    /**
     * The scroll view's only child; it holds the tab TextViews and draws the underline.
     */
    private final TabStrip tabStrip;
    /**
     * The tab at index i has position i and matches the strip child at index i.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private int tabMode = MODE_FIXED;
    private ViewPager viewPager;
    private OnCurrentTabTapListener onCurrentTabTapListener;
    /**
     * A single listener instance, so it can be removed from a previous pager before being attached
     * to a new one.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public interface OnCurrentTabTapListener {
        void onCurrentTabTap(Tab tab);
    }

    /**
     * 一个标签
     */
    public static class Tab {
        private final int position;
        private final TextView textView;

        Tab(int position, TextView textView) {
            this.position = position;
            this.textView = textView;
        }
    }

    public MomentsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport lets the strip span the visible width, so weighted tabs in fixed mode
        // share that width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param mode 0 可滚动，1 平分宽度
     */
    public void setTabMode(int mode) {
        tabMode = mode;
        for (Tab tab : tabs) {
            tab.textView.setLayoutParams(getTabLayoutParams());
        }
    }

    /**
     * 按viewPager当前adapter的页面标题重建标签，并跟随页面切换
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // The old pager is detached so it no longer drives tab selection.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Tabs are rebuilt from scratch; the pager must already have an adapter.
        tabs.clear();
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView textView = new AppCompatTextView(getContext());
            textView.setText(adapter.getPageTitle(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setPadding(padding, 0, padding, 0);
            // The badge dot is spaced a quarter of the padding from the text, i.e. 3dp.
            textView.setCompoundDrawablePadding(padding / 4);
            final Tab tab = new Tab(i, textView);
            textView.setOnClickListener(v -> {
                // A tap is compared against the pager's current item, not the tab's own state.
                if (tab.position == viewPager.getCurrentItem()) {
                    if (onCurrentTabTapListener != null) {
                        onCurrentTabTapListener.onCurrentTabTap(tab);
                    }
                } else {
                    // setCurrentItem fires onPageSelected, which then calls selectTab.
                    viewPager.setCurrentItem(tab.position);
                }
            });
            tabs.add(tab);
            tabStrip.addView(textView, getTabLayoutParams());
        }
        // This call is needed because onPageSelected does not fire for the page already showing.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * 在标签上显示小红点
     */
    public void setTabBadgeNew(int position) {
        // The dot is 6dp wide and 6dp high.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(getResources().getColor(R.color.moments_badge_color));
        dot.setSize(size, size);
        // position must be a valid tab index; this replaces whatever right-hand drawable was set
        // before.
        tabs.get(position).textView.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }

    /**
     * 去掉标签上的小红点
     */
    public void removeBadge(int position) {
        // This clears every compound drawable on the tab, not just the badge.
        tabs.get(position).textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setOnCurrentTabTapListener(OnCurrentTabTapListener onCurrentTabTapListener) {
        this.onCurrentTabTapListener = onCurrentTabTapListener;
    }

    private LinearLayout.LayoutParams getTabLayoutParams() {
        if (tabMode == MODE_SCROLLABLE) {
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // Zero width with weight 1 gives every tab an equal share of the strip.
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    private void selectTab(int position) {
        for (Tab tab : tabs) {
            tab.textView.setTextColor(getResources().getColor(tab.position == position ?
                    R.color.moments_text_blue : R.color.moments_text_gray));
        }
        // The strip reads this value in onDraw, and invalidate makes it draw the underline under
        // the new tab.
        tabStrip.selectedPosition = position;
        tabStrip.invalidate();
        // Skips scrolling for a position that has no tab, for example before setupWithViewPager.
        if (position < tabs.size()) {
            // Scrolling is posted so left and width hold laid-out values. Example: tab left 300,
            // width 200, view width 400 scrolls to 300 + 100 - 200 = 200, which centers the tab.
            final View tabView = tabs.get(position).textView;
            //滚动使选中的标签居中可见
            post(() -> smoothScrollTo(tabView.getLeft() + tabView.getWidth() / 2 - getWidth() / 2, 0));
        }
    }

    /**
     * 放置标签的横向布局，在选中标签下方画指示线
     */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int selectedPosition;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default; this enables the underline.
            setWillNotDraw(false);
            indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
            indicatorPaint.setColor(getResources().getColor(R.color.moments_text_blue));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (selectedPosition < getChildCount()) {
                View selected = getChildAt(selectedPosition);
                // The underline spans the tab horizontally and is indicatorHeight (2dp) tall at
                // the bottom of the strip.
                canvas.drawRect(selected.getLeft(), getHeight() - indicatorHeight, selected.getRight(), getHeight(),
                        indicatorPaint);
            }
        }
    }
}
