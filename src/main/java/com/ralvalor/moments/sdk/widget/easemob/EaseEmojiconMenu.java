/*
 * Builds a seven-column grid of emoji images from all groups in order, plus one trailing cell that
 * shows the platform delete icon. Tapping an emoji cell passes that emoji to the listener held by
 * the base class; tapping the last cell calls the listener's delete callback. The listener must be
 * set before the first tap.
 */
package com.ralvalor.moments.sdk.widget.easemob;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情菜单：所有表情排成网格，最后一格为删除键
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    private static final int COLUMNS = 7;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        // Groups are flattened in order. For example, groups of 20 and 10 give 30 emojis and 31
        // cells.
        final List<EaseEmojicon> emojicons = new ArrayList<>();
        for (EaseEmojiconGroupEntity groupEntity : groupEntities) {
            emojicons.addAll(groupEntity.getEmojiconList());
        }
        // Each row is 40dp tall.
        final int itemSize = (int) (40 * getResources().getDisplayMetrics().density);
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(COLUMNS);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                //最后一格为删除键
                return emojicons.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                // The extra last cell is the delete key and has no item.
                return position < emojicons.size() ? emojicons.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView can only be an ImageView created below, so it is reused and only its
                // image is changed.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                imageView.setImageResource(position < emojicons.size() ? emojicons.get(position).getIcon()
                        : android.R.drawable.ic_input_delete);
                return imageView;
            }
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The position equal to emojicons.size() is the delete cell.
            if (position < emojicons.size()) {
                listener.onExpressionClicked(emojicons.get(position));
            } else {
                listener.onDeleteImageClicked();
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
