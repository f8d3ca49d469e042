/*
 * Shows a popup menu with two entries, the user's own comments and comments awaiting review, each
 * with a count badge. The constructor builds the window once. It computes the window's position
 * from the anchor view and subscribes both badges to the view model's counts for the activity's
 * lifecycle. Tapping an entry dismisses the window, notifies the item listener and then asks the
 * view model to clear the matching review type.
 */
package com.ralvalor.moments.sdk.widget.popwindow;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvalor.baselibrary.util.DensityUtil;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.viewmodel.MomentsReviewViewModel;

/**
 * 朋友圈的弹出窗口
 */
public class MomentsMainPop {
    private AppCompatActivity context;
    private PopupWindow mPopupWindow;
    private OnItemClickListener listener;
    /**
     * Computed once at construction. x counts from the right screen edge and y is just below the
     * anchor; show adds its own offsets to these.
     */
    private int[] windowPos;
    private View parentView;
    private MomentsReviewViewModel momentsVm;

    /**
     * The anchor's position is read only here, so later moves of the anchor do not change where
     * the window appears.
     */
    public MomentsMainPop(AppCompatActivity context, View view) {
        this.context = context;
        // Obtained through the activity's ViewModelProvider, so this instance is scoped to the
        // activity and shared with other users of that provider.
        momentsVm = ViewModelProviders.of(context).get(MomentsReviewViewModel.class);
        this.parentView = view;
        makePopupWindow();
    }

    public void show() {
        show(0, 0, -1);
    }

    public void show(int anim) {
        show(0, 0, anim);
    }

    /**
     * An anim of -1 keeps the current animation style, and any other value is applied as a style
     * resource. With Gravity.END the x value counts from the right edge of the screen, so a
     * positive xOff moves the window left.
     */
    public void show(int xOff, int yOff, int anim) {
        if (anim != -1) {
            mPopupWindow.setAnimationStyle(anim);
        }

        mPopupWindow.showAtLocation(parentView,
                Gravity.TOP | Gravity.END,
                windowPos[0] + xOff, windowPos[1] + yOff);
    }

    public void hide() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    private void makePopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.moments_main_pop, null);
        windowPos = calculatePopWindowPos(parentView, contentView);
        TextView myComments = contentView.findViewById(R.id.tv_my_comments_count);
        TextView reviewComments = contentView.findViewById(R.id.tv_review_momments_count);
        // Taps are ignored while no listener is set, and the window then stays open.
        contentView.findViewById(R.id.ll_my_momments).setOnClickListener(v -> {
            if (listener != null) {
                hide();
                listener.onMyCommentsClick();//跳转我的评论
                momentsVm.removeReviewByType("reviewFail");//清空评论审核未通过的数据
            }
        });

        contentView.findViewById(R.id.ll_review_momments).setOnClickListener(v -> {
            if (listener != null) {
                hide();
                listener.onReviewCommentsClick();//评论审核界面
                momentsVm.removeReviewByType("reviewNew");//清空评论审核界面
            }
        });

        /**
         * 评论审核的监听
         */
        momentsVm.getNewReviewCount().observe(context, count -> {
            // The badge shows the number only when the count is positive. Zero or less hides it
            // with GONE, so it takes no space in the row.
            if (count > 0) {
                reviewComments.setVisibility(View.VISIBLE);
                reviewComments.setText(count + "");
            } else {
                reviewComments.setVisibility(View.GONE);
            }

        });

        /**
         * 我的评论审核的监听
         */
        momentsVm.getReviewFailCount().observe(context, count -> {
            // Same badge rule as above, applied to the failed-review count on the own-comments
            // entry.
            if (count > 0) {
                myComments.setVisibility(View.VISIBLE);
                myComments.setText(count + "");
            } else {
                myComments.setVisibility(View.GONE);
            }

        });

        mPopupWindow = new PopupWindow(context);

        // A background drawable, even a transparent one, lets PopupWindow handle outside touches.
        // Transparent keeps the layout's own appearance.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPopupWindow.setContentView(contentView);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable together with outside-touchable lets a tap outside the window, or the back
        // key, dismiss it.
        mPopupWindow.setFocusable(true);

        mPopupWindow.setTouchable(true);

        mPopupWindow.setOutsideTouchable(true);

    }

    /**
     * Must be set for either entry to react. The click lambdas read the field on each tap, so
     * replacing it takes effect at once.
     */
    public void setOnItemClickLsitener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onMyCommentsClick();

        void onReviewCommentsClick();
    }

    /**
     * Only the anchor's on-screen top and its measured size feed the result. Example: an anchor
     * 80px wide and 120px tall at screen y 300, with DensityUtil.dip2px(context, 2) returning 4,
     * gives x = 40 - 4 = 36 from the right edge and y = 420.
     */
    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // Measuring with UNSPECIFIED gives the anchor's natural size, which can differ from its
        // laid-out size.
        anchorView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        final int anchorViewWidth = anchorView.getMeasuredWidth();
        final int anchorViewHeight = anchorView.getMeasuredHeight();
        windowPos[0] = (anchorViewWidth / 2) - DensityUtil.dip2px(context, 2);
        windowPos[1] = anchorLoc[1] + anchorViewHeight;


        return windowPos;
    }
}
