/*
 * Feeds a grid of picked media attachments followed by an add tile, capped at MAX_NUM cells.
 * getCount decides whether the add tile appears, and getView draws an entry for each index below
 * the data size and the add tile at any index past it. Preview, delete and add clicks go to the
 * OnItemClickListener given to setListener. A delete removes the entry from the list itself before
 * notifying the listener.
 */
package com.ralvalor.moments.sdk.flow.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvalor.baselibrary.media.AppendixBean;
import com.ralvalor.moments.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoReleaseGridAdapter extends BaseAdapter {

    /**
     * Most cells shown: with this many items or more no add tile appears, and items beyond it are
     * not shown.
     */
    public static final int MAX_NUM = 9;
    private Context context;
    private ArrayList<AppendixBean> dataLists;
    private LayoutInflater mLayoutInflater;


    private OnItemClickListener listener;

    public PhotoReleaseGridAdapter(Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.context = mContext;
        this.dataLists = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Examples: one image gives 2 cells (image plus add), one video gives 1 (no add tile), 4
        // items give 5, and 9 or more give 9 with no add tile.
        if (dataLists.size() == 0) {
            return 0;
        } else if (dataLists.size() == 1) {
            AppendixBean appendixBean = dataLists.get(0);
            switch (appendixBean.getType()) {
                case VIDEO:
                    return 1;
                case IMAGE:
                    return 2;
                default:
                    // A single item of any other type shows nothing, not even the add tile.
                    return 0;
            }
        } else if (dataLists.size() < MAX_NUM) {
            return dataLists.size() + 1;
        } else {
            return MAX_NUM;
        }
    }

    @Override
    public AppendixBean getItem(int i) {
        // Only valid below the data size; the add-tile position has no item and would throw here.
        return dataLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        MyGridViewHolder viewHolder;
        // A fresh view gets its child views looked up once and stored as its tag; recycled views
        // reuse that holder.
        if (convertView == null) {
            viewHolder = new MyGridViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.moments_item_media, viewGroup, false);
            viewHolder.content = convertView.findViewById(R.id.iv_content);
            viewHolder.play = convertView.findViewById(R.id.iv_video_play);
            viewHolder.delete = convertView.findViewById(R.id.btn_delete);
            viewHolder.gifSign = convertView.findViewById(R.id.gif_sign);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyGridViewHolder) convertView.getTag();
        }
        // Since getCount adds at most one extra cell, the only index that reaches the else branch
        // is the last one, the add tile.
        if (i < dataLists.size()) {
            AppendixBean bean = dataLists.get(i);
            viewHolder.delete.setVisibility(View.VISIBLE);

            // Image entries cache both source and resized result on disk; other types cache only
            // the resized result.
            Glide.with(context).load(bean.getPath())
                    .fitCenter()
                    .error(R.drawable.moments_img_pic_default)
                    .placeholder(R.drawable.moments_img_pic_default)
                    .diskCacheStrategy((bean.getType() == AppendixBean.TYPE.IMAGE) ? DiskCacheStrategy.ALL : DiskCacheStrategy.RESULT).into(viewHolder.content);
            viewHolder.content.setOnClickListener(view -> {
                if (null != listener) {
                    listener.onViewClick(bean);
                }
            });
            viewHolder.delete.setOnClickListener(view -> {
                // Looks up the entry by the bound index when the click happens;
                // ArrayList.remove(Object) then drops the first entry equal to it.
                AppendixBean deleteBean = getItem(i);
                dataLists.remove(deleteBean);
                // Refreshes before the callback, so the grid already reflects the removal when the
                // listener runs.
                notifyDataSetChanged();
                if (null != listener) {
                    listener.onDeleteClick(deleteBean);
                }
            });
            if (bean.getType() == AppendixBean.TYPE.VIDEO) {
                viewHolder.play.setVisibility(View.VISIBLE);
            } else {
                viewHolder.play.setVisibility(View.GONE);
            }
        } else {
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.play.setVisibility(View.GONE);
            // Cancels any pending load on a recycled view so a late image does not replace the add
            // icon.
            Glide.clear(viewHolder.content);
            viewHolder.content.setImageResource(R.drawable.moments_picture_add);
            viewHolder.content.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
        }
        return convertView;
    }

    public void add(AppendixBean o) {
        if (dataLists != null) {
            dataLists.add(o);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (dataLists != null) {
            dataLists.clear();
            notifyDataSetChanged();
        }
    }

    public void addAll(List<AppendixBean> data) {
        if (dataLists != null) {
            // No cap is applied here; getCount simply shows no more than MAX_NUM cells.
            dataLists.addAll(data);
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onDeleteClick(AppendixBean data);

        void onAddClick();

        void onViewClick(AppendixBean data);
    }


    private static class MyGridViewHolder {
        private ImageView content;
        private ImageView play;
        private View delete;
        private View gifSign;
    }

    public ArrayList<AppendixBean> getDataLists() {
        // Returns the live list, not a copy, so changes made by callers show once
        // notifyDataSetChanged is next called.
        return dataLists;
    }

    public void setDataLists(ArrayList<AppendixBean> dataLists) {
        // Copies the entries into the existing list, so later changes to the caller's list do not
        // reach the adapter.
        this.dataLists.clear();
        this.dataLists.addAll(dataLists);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
