/*
 * Subclasses fill the protected dataLists directly and still implement item count and binding;
 * remove deletes the first element equal to the item and redraws the whole list.
 */
package com.ralvalor.baselibrary.base.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的列表适配器基类，数据放在dataLists中
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> dataLists = new ArrayList<>();

    public T getItem(int position) {
        return dataLists.get(position);
    }

    /**
     * 删除一项并刷新
     */
    public void remove(T item) {
        dataLists.remove(item);
        notifyDataSetChanged();
    }
}
