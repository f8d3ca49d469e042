/*
 * Wraps one row view and caches child lookups by id, so each found id is searched with
 * findViewById once per holder. The typed setters all go through getView, which casts to whatever
 * type the caller expects; a wrong type surfaces as ClassCastException where the result is
 * assigned. Image URLs are loaded with Glide, with the placeholder shown while loading and on
 * error.
 */
package com.ralvalor.baselibrary.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvalor.baselibrary.util.GlideCircleTransform;

/**
 * 通用ViewHolder，按id缓存子View，并提供常用的设置方法
 */
public class XViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; a lookup that found nothing is stored as null, and the next call searches
     * again.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public XViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the real type check happens at the caller's assignment.
        return (V) view;
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * true为VISIBLE，false为GONE
     */
    public void setVisible(@IdRes int viewId, boolean visible) {
        // GONE, not INVISIBLE, so the hidden view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    public void setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    /**
     * 加载网络图片
     *
     * @param placeholder 加载中和加载失败时显示的图片
     * @param centerCrop  true 居中裁剪，false 完整显示
     */
    public void setImageUrl(Context context, @IdRes int viewId, String url, @DrawableRes int placeholder, boolean centerCrop) {
        setImageUrl(context, viewId, url, placeholder, centerCrop, false);
    }

    /**
     * 加载网络图片
     *
     * @param placeholder 加载中和加载失败时显示的图片
     * @param centerCrop  true 居中裁剪，false 完整显示
     * @param circle      true 圆形图片（头像）
     */
    public void setImageUrl(Context context, @IdRes int viewId, String url, @DrawableRes int placeholder, boolean centerCrop, boolean circle) {
        // DiskCacheStrategy.ALL caches both the source and the transformed image, so a reload on
        // rebind can be served from disk.
        DrawableRequestBuilder<String> builder = Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // circle wins: when it is true, centerCrop is ignored and only the circle transform
        // applies.
        if (circle) {
            builder.transform(new GlideCircleTransform(context));
        } else if (centerCrop) {
            builder.centerCrop();
        } else {
            builder.fitCenter();
        }
        // The id must point at an ImageView, else this cast throws.
        builder.into((ImageView) getView(viewId));
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setChecked(@IdRes int viewId, boolean checked) {
        // The view must implement Checkable, as CheckBox or Switch do.
        Checkable view = getView(viewId);
        view.setChecked(checked);
    }

    /**
     * 设置TextView四周的图片（图片需已setBounds），顺序为 上、右、下、左
     */
    public void setCompoundDrawables(@IdRes int viewId, Drawable top, Drawable right, Drawable bottom, Drawable left) {
        TextView view = getView(viewId);
        // Arguments are reordered: callers pass top, right, bottom, left, while TextView takes
        // left, top, right, bottom.
        view.setCompoundDrawables(left, top, right, bottom);
    }

    public void setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    /**
     * 内边距(px)
     */
    public void setPadding(@IdRes int viewId, int left, int top, int right, int bottom) {
        getView(viewId).setPadding(left, top, right, bottom);
    }
}
