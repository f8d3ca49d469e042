/*
 * RecyclerView version of the media grid: picked attachments followed by an add tile, at most 9
 * cells. getItemCount uses the same rule as PhotoReleaseGridAdapter: one video alone gets no add
 * cell, one image gets one, and fewer than 9 items add one more cell. Entries live in the
 * dataLists inherited from BaseRecyclerViewAdapter. onBindViewHolder draws either an entry or the
 * add tile and reports view, delete and add clicks to the listener.
 */
package com.ralvalor.moments.sdk.flow.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvalor.baselibrary.base.adapter.BaseRecyclerViewAdapter;
import com.ralvalor.baselibrary.media.AppendixBean;
import com.ralvalor.moments.sdk.R;

public class PublishFileAdapter extends BaseRecyclerViewAdapter<AppendixBean, PublishFileAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    public PublishFileAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the item root's layout_width and layout_height attributes
        // are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.moments_item_media,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Same as position < dataLists.size(): any position past the data is the add tile.
        if((position+1)<=dataLists.size()){
            AppendixBean bean = dataLists.get(position);
            viewHolder.delete.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getPath())
                    .fitCenter()
                    .error(R.drawable.moments_img_pic_default)
                    .placeholder(R.drawable.moments_img_pic_default)
                    .diskCacheStrategy((bean.getType() == AppendixBean.TYPE.IMAGE) ? DiskCacheStrategy.ALL : DiskCacheStrategy.RESULT)
                    .into(viewHolder.content);
            viewHolder.content.setOnClickListener(view -> {
                if (null != listener) {
                    listener.onViewClick(bean);
                }
            });
            viewHolder.delete.setOnClickListener(view -> {
                // Uses the position captured at bind time; the listener hears about the deletion
                // only after remove has run.
                AppendixBean deleteBean = getItem(position);
                remove(deleteBean);
                if (null != listener) {
                    listener.onDeleteClick(deleteBean);
                }
            });

            if (bean.getType() == AppendixBean.TYPE.VIDEO) {
                viewHolder.play.setVisibility(View.VISIBLE);
            } else {
                viewHolder.play.setVisibility(View.GONE);
            }


        }else{
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.play.setVisibility(View.GONE);
            // Cancels any pending load for a reused holder so a late image does not cover the add
            // icon.
            Glide.clear(viewHolder.content);
            viewHolder.content.setImageResource(R.drawable.moments_picture_add);
            viewHolder.content.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
        }



    }

    @Override
    public int getItemCount() {
        // Example: one image gives 2 (image plus add), one video gives 1, 5 items give 6.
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
                    // A single item of any other type shows no cells at all.
                    return 0;
            }
        } else if (dataLists.size() < 9) {
            return dataLists.size() + 1;
        } else {
            // Nine or more items show only the first nine and no add tile.
            return 9;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the three child views once per created item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView content;
        Button delete;
        ImageView play;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.iv_content);
            delete = itemView.findViewById(R.id.btn_delete);
            play = itemView.findViewById(R.id.iv_video_play);
        }
    }


    public interface OnItemClickListener {
        void onDeleteClick(AppendixBean data);

        void onAddClick();

        void onViewClick(AppendixBean data);
    }
}
