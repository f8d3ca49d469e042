/*
 * Owns the transient UI of one Activity: it inflates loading covers, state layouts and dialogs on
 * demand and keeps references so they can be swapped or dismissed later. Cover loading and the
 * state layout both go through setStateView, which removes the previous view first, and stateKind
 * records which one is up so hideLoading and hideEmptyLayout remove only their own kind. The
 * loading dialog is built once and reused, while the alert and bottom menu are rebuilt on each
 * call. dismissAll closes every dialog but leaves the state view in place.
 */
package com.ralvalor.baselibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.moments.sdk.R;

import java.util.List;

/**
 * BaseActivity和BaseFragment共用的界面部分：加载（整页覆盖/对话框）、空/错误/无网络布局（点击重试）、
 * toast、提示对话框、底部菜单。
 * 整页加载和空/错误/无网络布局共用一个位置：同一时间只显示其中一个，加在getErrorParentView()的最上层。
 */
final class BaseViewHelper {

    /**
     * Values of stateKind; 0 means no state view or an error/no-network layout, which neither hide
     * method removes.
     */
    private static final int STATE_EMPTY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Receives the adapter position of the tapped menu item.
     */
    interface OnBottomMenuClick {
        void onClick(int position);
    }

    private final Activity activity;

    /**
     * 点击空/错误/无网络布局时执行（重新请求）
     */
    private final Runnable retry;

    /**
     * The single view currently added by setStateView, or null; stateKind tags what it is.
     */
    private View stateView;
    private int stateKind;

    /**
     * One-shot override consumed by the next showLoading and then cleared.
     */
    private LoadingType onceLoadingType;

    /**
     * Built lazily on the first dialog-type load and kept; loadingDialogText points into its
     * layout.
     */
    private Dialog loadingDialog;
    private TextView loadingDialogText;

    private AlertDialog alertDialog;

    private Dialog bottomMenuDialog;

    BaseViewHelper(Activity activity, Runnable retry) {
        this.activity = activity;
        this.retry = retry;
    }

    /**
     * 只对下一次加载生效的加载方式
     */
    void setOnceLoadingType(LoadingType type) {
        onceLoadingType = type;
    }

    void showLoading(LoadingType defaultType, ViewGroup parent, String msg) {
        // Example: after setOnceLoadingType(LOAD_TYPE_DIALOG), a call with default LOAD_TYPE_COVER
        // shows the dialog, and the call after that falls back to the cover.
        LoadingType type = onceLoadingType != null ? onceLoadingType : defaultType;
        // Cleared before branching so the override applies to exactly one call, even when it is
        // LOAD_TYPE_NONE and nothing is shown.
        onceLoadingType = null;
        if (type == LoadingType.LOAD_TYPE_COVER) {
            // Inflated with the parent only for layout params; setStateView appends it as the last
            // child at MATCH_PARENT.
            View cover = LayoutInflater.from(activity).inflate(R.layout.base_layout_loading, parent, false);
            ((TextView) cover.findViewById(R.id.base_loading_text)).setText(msg);
            setStateView(parent, cover, STATE_LOADING);
        } else if (type == LoadingType.LOAD_TYPE_DIALOG) {
            // Created once; later calls only change its text and show it again.
            if (loadingDialog == null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.base_dialog_loading, null);
                loadingDialogText = view.findViewById(R.id.base_dialog_loading_text);
                loadingDialog = new AlertDialog.Builder(activity).setView(view).create();
                // Touches outside the dialog do not dismiss it.
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialogText.setText(msg);
            loadingDialog.show();
        }
    }

    /**
     * 关闭整页加载和加载对话框（空/错误/无网络布局保留）
     */
    void hideLoading() {
        // Only a loading cover is removed; an empty or error layout shown meanwhile stays.
        if (stateKind == STATE_LOADING) {
            removeStateView();
        }
        dismissLoadingDialog();
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示空/错误/无网络布局，点击后移除布局并重新请求
     *
     * @param empty   是否空布局（只有空布局会被hideEmptyLayout移除）
     * @param subText 第二行提示，null时不显示
     */
    void showStateLayout(ViewGroup parent, boolean empty, String text, @DrawableRes int image, String subText) {
        View view = LayoutInflater.from(activity).inflate(R.layout.base_layout_state, parent, false);
        ((ImageView) view.findViewById(R.id.base_state_image)).setImageResource(image);
        ((TextView) view.findViewById(R.id.base_state_text)).setText(text);
        TextView sub = view.findViewById(R.id.base_state_sub);
        // With subText null the sub line keeps whatever visibility the layout declares.
        if (subText != null) {
            sub.setText(subText);
            sub.setVisibility(View.VISIBLE);
        }
        // The view is removed before retry runs, so a cover or state layout that the retry shows
        // is not removed right after.
        view.setOnClickListener(v -> {
            removeStateView();
            retry.run();
        });
        // Error and no-network layouts are stored as kind 0, so only a new setStateView or a click
        // clears them.
        setStateView(parent, view, empty ? STATE_EMPTY : 0);
    }

    void hideEmptyLayout() {
        if (stateKind == STATE_EMPTY) {
            removeStateView();
        }
    }

    private void setStateView(ViewGroup parent, View view, int kind) {
        // Removing first keeps at most one state view; showing a cover replaces an error layout
        // and vice versa.
        removeStateView();
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateView = view;
        stateKind = kind;
    }

    private void removeStateView() {
        // A view already detached by its container is skipped; the fields are reset either way.
        if (stateView != null && stateView.getParent() != null) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
        stateView = null;
        stateKind = 0;
    }

    void showToast(String msg) {
        // Application context, so the toast does not reference the Activity itself.
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 两个按钮的提示对话框，按钮点击后由调用方自行dismissAlertDialog
     */
    void showAlertDialog(String leftText, String rightText, String message, View.OnClickListener leftListener,
                         View.OnClickListener rightListener, boolean cancelableTouchOutside, boolean cancelable) {
        // Closes any alert from an earlier call, so only one is tracked.
        dismissAlertDialog();
        View view = LayoutInflater.from(activity).inflate(R.layout.base_dialog_alert, null);
        ((TextView) view.findViewById(R.id.base_alert_message)).setText(message);
        TextView left = view.findViewById(R.id.base_alert_left);
        left.setText(leftText);
        left.setOnClickListener(leftListener);
        TextView right = view.findViewById(R.id.base_alert_right);
        right.setText(rightText);
        right.setOnClickListener(rightListener);
        // Listeners sit on the custom buttons, not on the builder, so a tap does not close the
        // dialog by itself.
        alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        alertDialog.setCanceledOnTouchOutside(cancelableTouchOutside);
        alertDialog.setCancelable(cancelable);
        alertDialog.show();
    }

    void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Reference dropped even when not showing, so the next call builds a fresh dialog.
        alertDialog = null;
    }

    /**
     * 从底部弹出的菜单，列表或宫格样式
     */
    void showBottomMenu(List<BottomMenuBean> items, BottomDialogType type, OnBottomMenuClick click) {
        hideBottomMenu();
        View view = LayoutInflater.from(activity).inflate(R.layout.base_dialog_bottom_menu, null);
        RecyclerView list = view.findViewById(R.id.base_bottom_menu_list);
        // Any type other than BOTTOM_TYPE_GIRD falls to the vertical list layout.
        boolean grid = type == BottomDialogType.BOTTOM_TYPE_GIRD;
        list.setLayoutManager(grid ? new GridLayoutManager(activity, 4) : new LinearLayoutManager(activity));
        // Item taps only call click; the menu stays open unless the receiver calls hideBottomMenu.
        list.setAdapter(new BottomMenuAdapter(items, grid ? R.layout.base_item_bottom_menu_grid : R.layout.base_item_bottom_menu_list, click));
        view.findViewById(R.id.base_bottom_menu_cancel).setOnClickListener(v -> hideBottomMenu());

        bottomMenuDialog = new AppCompatDialog(activity);
        bottomMenuDialog.setContentView(view);
        Window window = bottomMenuDialog.getWindow();
        // Transparent background, full width and bottom gravity leave only the inflated layout
        // visible, stretched across the screen and anchored to the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        bottomMenuDialog.show();
    }

    void hideBottomMenu() {
        if (bottomMenuDialog != null && bottomMenuDialog.isShowing()) {
            bottomMenuDialog.dismiss();
        }
        bottomMenuDialog = null;
    }

    /**
     * 界面销毁时关闭所有对话框
     */
    void dismissAll() {
        // The loading dialog is only dismissed, not dropped, so a later dialog load reuses it.
        dismissLoadingDialog();
        dismissAlertDialog();
        hideBottomMenu();
    }

    private static class BottomMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<BottomMenuBean> items;
        private final int layoutId;
        private final OnBottomMenuClick click;

        BottomMenuAdapter(List<BottomMenuBean> items, int layoutId, OnBottomMenuClick click) {
            this.items = items;
            this.layoutId = layoutId;
            this.click = click;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // Anonymous subclass because RecyclerView.ViewHolder is abstract; views are looked up
            // again on each bind.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            // Position is read at tap time so it follows moves; it is RecyclerView.NO_POSITION
            // (-1) while the item is being removed, and is passed on as is.
            view.setOnClickListener(v -> click.onClick(holder.getAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BottomMenuBean bean = items.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.base_menu_icon)).setImageResource(bean.getIcon());
            ((TextView) holder.itemView.findViewById(R.id.base_menu_name)).setText(bean.getItemName());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
