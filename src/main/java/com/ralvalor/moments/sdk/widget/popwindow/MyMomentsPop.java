/*
 * Shows a dropdown menu below an anchor view with four entries: own moments, mentions, own
 * comments and received likes. Each show call inflates a fresh layout and builds a new
 * PopupWindow, so the position follows the current anchor, including one swapped in by
 * resetParentView. Entry taps go to the item listener without closing the window. Any dismissal is
 * reported through the optional dismiss listener.
 */
package com.ralvalor.moments.sdk.widget.popwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvalor.moments.sdk.R;

/**
 * 朋友圈的弹出窗口
 */
public class MyMomentsPop {
    private AppCompatActivity context;
    private PopupWindow mPopupWindow;
    private int[] windowPos;
    private OnItemClickListener listener;
    private OnDisMissListener onDisMissListener;
    private View parentView;

    /**
     * The window is created only in show, so show must run before hide.
     */
    public MyMomentsPop(AppCompatActivity context, View view) {
        this.context = context;
        this.parentView = view;
    }

    public void show() {
        show(0, 0, -1);
    }

    public void show(int anim) {
        show(0, 0, anim);
    }

    /**
     * Rebuilds the window before each showing, so a new content view and new listeners replace the
     * previous ones. The window is placed under the anchor and moved horizontally by windowPos[0]
     * + xOff; an anim of -1 keeps the default animation.
     */
    public void show(int xOff, int yOff, int anim) {
        makePopupWindow();
        if (anim != -1) {
            mPopupWindow.setAnimationStyle(anim);
        }

        mPopupWindow.showAsDropDown(parentView,
                windowPos[0] + xOff, 0);
    }

    public void hide() {
        mPopupWindow.dismiss();
    }

    /**
     * Takes effect on the next show, because the position is recomputed there from this view.
     */
    public void resetParentView(View view) {
        this.parentView = view;
    }

    private void makePopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.moments_my_moments_pop, null);
        windowPos = calculatePopWindowPos(parentView, contentView);
        TextView myMoments = contentView.findViewById(R.id.tv_my_moment);
        TextView atMine = contentView.findViewById(R.id.tv_at_mine);
        TextView myComments = contentView.findViewById(R.id.tv_my_comments);
        TextView receivePraise = contentView.findViewById(R.id.tv_receive_praise);
        // The item listener is read at tap time, so it must be set before an entry is touched.
        // Tapping an entry does not dismiss the window.
        myMoments.setOnClickListener(v -> {
            listener.onMyMomentsClick();//跳转我的动态
        });
        atMine.setOnClickListener(v -> {
            listener.onAtMineClick();//跳转@我的
        });
        myComments.setOnClickListener(v -> {
            listener.onMyCommentsClick();//跳转我的评论
        });
        receivePraise.setOnClickListener(v -> {
            listener.onReceivePraiseClick();//跳转收到的赞
        });
        mPopupWindow = new PopupWindow(context);
        // Fires for every dismissal, whether through hide, an outside touch or the back key. The
        // listener is checked for null each time.
        mPopupWindow.setOnDismissListener(() -> {
            if (onDisMissListener != null) {
                onDisMissListener.onPopDisMiss();
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPopupWindow.setContentView(contentView);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);

        mPopupWindow.setTouchable(true);

        mPopupWindow.setOutsideTouchable(true);

    }

    public void setOnItemClickLsitener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnDisMissListener(OnDisMissListener listener) {
        this.onDisMissListener = listener;
    }

    public interface OnDisMissListener {
        void onPopDisMiss();
    }

    public interface OnItemClickListener {
        void onMyMomentsClick();

        void onAtMineClick();

        void onMyCommentsClick();

        void onReceivePraiseClick();
    }

    /**
     * Centres the window horizontally on the anchor. Example: an anchor 200px wide with content
     * 300px wide gives x = 100 - 150 = -50, so the window starts 50px left of the anchor's left
     * edge.
     */
    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        anchorView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        final int anchorViewWidth = anchorView.getMeasuredWidth();

        // The content is measured with UNSPECIFIED before it is attached, which gives its natural
        // width from the layout.
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        final int contentwWidth = contentView.getMeasuredWidth();

        windowPos[0] = (anchorViewWidth / 2) - (contentwWidth / 2);
        //使用mPopWindow.showAsDropDown(v); PopWindow已经对位置进行处理过
        windowPos[1] = anchorLoc[1];

        return windowPos;
    }
}
