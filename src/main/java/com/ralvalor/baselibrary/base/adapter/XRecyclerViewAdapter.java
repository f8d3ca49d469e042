/*
 * Lists caller-owned data items first and then any footers, so a position is an index into
 * dataLists followed by an index into footerViews. Data rows use their layout id as viewType and
 * are inflated from it, while all footers share one viewType whose holder is an empty FrameLayout;
 * binding moves the matching footer view into that container. Every mutator here ends with
 * notifyDataSetChanged, and taps on data rows go to the single OnItemClickListener with the
 * adapter position.
 */
package com.ralvalor.baselibrary.base.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvalor.moments.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器：数据项之后可以添加footer（包括"没有更多"的footer）。
 * 数据项的布局由getItemLayoutResId决定（默认为构造时传入的布局），布局id同时作为viewType。
 * dataLists直接使用调用方传入的列表，调用方修改列表后notifyDataSetChanged即可。
 */
public abstract class XRecyclerViewAdapter<T> extends RecyclerView.Adapter<XViewHolder> {

    /**
     * footer的viewType
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected List<T> dataLists;

    /**
     * Used only for its context and as the inflation parent of the load-complete footer.
     */
    private final RecyclerView recyclerView;

    private final int layoutId;

    private final List<View> footerViews = new ArrayList<>();

    /**
     * "没有更多"的footer
     */
    private TextView loadCompleteView;

    private OnItemClickListener onItemClickListener;

    /**
     * 多布局时使用，子类需重写getItemLayoutResId
     */
    public XRecyclerViewAdapter(@NonNull RecyclerView recyclerView, List<T> dataLists) {
        this(recyclerView, dataLists, 0);
    }

    public XRecyclerViewAdapter(@NonNull RecyclerView recyclerView, List<T> dataLists, @LayoutRes int layoutId) {
        this.recyclerView = recyclerView;
        this.dataLists = dataLists;
        this.layoutId = layoutId;
    }

    /**
     * 绑定数据项
     */
    protected abstract void bindData(XViewHolder holder, T data, int position);

    /**
     * 数据项的布局
     */
    @LayoutRes
    public int getItemLayoutResId(T data, int position) {
        return layoutId;
    }

    @Override
    public int getItemCount() {
        // Example: 10 items and one load-complete footer give 11 rows, with position 10 the
        // footer.
        return dataLists.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as viewType and is inflated directly; Integer.MIN_VALUE cannot
        // clash with it because resource ids are positive.
        if (position < dataLists.size()) {
            return getItemLayoutResId(dataLists.get(position), position);
        }
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public XViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // footer放在一个容器中，绑定时放入对应的footer
            FrameLayout container = new FrameLayout(parent.getContext());
            // RecyclerView.LayoutParams so the container spans the width and sizes itself to its
            // footer.
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new XViewHolder(container);
        }
        XViewHolder holder = new XViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        // Footer containers get no listener, so taps on them never reach onItemClickListener.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION occurs while the holder is being removed or the data relaid out; such
            // taps are dropped.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull XViewHolder holder, int position) {
        if (position < dataLists.size()) {
            bindData(holder, dataLists.get(position), position);
            return;
        }
        FrameLayout container = (FrameLayout) holder.itemView;
        // Example: with 10 items, position 11 maps to footerViews index 1.
        View footer = footerViews.get(position - dataLists.size());
        // Skips the swap when the footer is already in this container, avoiding a needless
        // relayout on rebind.
        if (footer.getParent() != container) {
            container.removeAllViews();
            // A View can have only one parent, so a footer still inside another recycled container
            // is detached first; otherwise addView throws IllegalStateException.
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            container.addView(footer);
        }
    }

    /**
     * 删除一项并刷新
     */
    public void remove(T item) {
        // List.remove(Object) drops only the first equal element; with no match nothing is
        // removed, yet the list is still redrawn.
        dataLists.remove(item);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        // No duplicate check here, unlike showLoadComplete.
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        footerViews.remove(footer);
        notifyDataSetChanged();
    }

    /**
     * 在列表底部显示"没有更多了"
     */
    public void showLoadComplete() {
        // Default text comes from the base_load_complete string resource.
        showLoadComplete(recyclerView.getContext().getString(R.string.base_load_complete));
    }

    /**
     * 在列表底部显示加载完成的提示
     */
    public void showLoadComplete(String text) {
        if (loadCompleteView == null) {
            // Inflated once, with recyclerView only for layout params, and reused so repeated
            // calls just update the text.
            loadCompleteView = (TextView) LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.base_item_load_complete, recyclerView, false);
        }
        loadCompleteView.setText(text);
        // Keeps a single load-complete footer however often this runs; it sits after any footers
        // added before it.
        if (!footerViews.contains(loadCompleteView)) {
            footerViews.add(loadCompleteView);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
