/*
 * Renders a post's comments as stacked TextViews, one per comment. Each row is a spannable line of
 * "name: content" or "name reply name: content", with emoji text converted to images by
 * FaceManager. Tapping a name span opens the person detail page; taps and long presses elsewhere
 * on the line go to the listeners set by the caller. One CircleMovementMethod is shared by all
 * rows and reports whether the touch landed outside a span, and each row's click handlers check
 * that before calling back. setDatas rebuilds every row on each call.
 */
package com.ralvalor.moments.sdk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.manager.FaceManager;
import com.ralvalor.moments.sdk.utils.spannable.CircleMovementMethod;
import com.ralvalor.moments.sdk.utils.spannable.SpannableClickable;

import java.util.List;

/**
 * 列表项中的评论列表，每条一行：“某人: 内容”或“某人 回复 某人: 内容”，
 * 人名点击进入人员详情，其余部分点击/长按回调给调用方
 */
public class CommentListView extends LinearLayout {

    /**
     * 评论在详情页查看时，列表项中最多显示的评论条数
     */
    private static final int MAX_PREVIEW_COUNT = 5;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * This instance is shared by every row; each row's click handlers read its isPassToTv flag to
     * tell name taps apart from taps on the rest of the line.
     */
    private final CircleMovementMethod circleMovementMethod;

    public interface OnItemClickListener {
        void onItemClick(CommentBean commentBean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(CommentBean commentBean);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int clickableColor = getResources().getColor(R.color.moments_clickable_color);
        // The same clickable color is passed for both arguments of the movement method.
        circleMovementMethod = new CircleMovementMethod(clickableColor, clickableColor);
    }

    /**
     * @param isShowInDetail 评论是否在详情页查看（评论方式为"2"），是则只显示前几条
     */
    public void setDatas(List<CommentBean> datas, boolean isShowInDetail) {
        // Rows are rebuilt rather than reused, so repeated calls on a recycled list item do not
        // pile up old rows.
        removeAllViews();
        // For example, 8 comments with isShowInDetail true add 5 rows, and with false add all 8.
        // An empty list adds no rows.
        int count = isShowInDetail ? Math.min(datas.size(), MAX_PREVIEW_COUNT) : datas.size();
        for (int i = 0; i < count; i++) {
            addView(getItemView(datas.get(i)));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private View getItemView(final CommentBean commentBean) {
        TextView textView = new AppCompatTextView(getContext());
        // Vertical padding is 2dp converted to whole pixels.
        int padding = (int) (2 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getNameSpan(commentBean.getUserInfo()));
        // Only a reply, meaning a non-null target user, gets the reply word and a second clickable
        // name.
        if (commentBean.getToUserInfo() != null) {
            builder.append(" ").append(getResources().getString(R.string.moments_comment_reply)).append(" ");
            builder.append(getNameSpan(commentBean.getToUserInfo()));
        }
        builder.append(": ");
        builder.append(FaceManager.getInstance().convertNormalStringToSpannableString(getContext(),
                commentBean.getCommentContent()));
        textView.setText(builder);
        // The movement method is what routes touches to the name spans; without it the spans would
        // not receive clicks.
        textView.setMovementMethod(circleMovementMethod);

        //按在人名上时由人名处理，不再回调整条评论的点击
        textView.setOnClickListener(v -> {
            // With no listener set, a tap on the comment text does nothing.
            if (circleMovementMethod.isPassToTv() && onItemClickListener != null) {
                onItemClickListener.onItemClick(commentBean);
            }
        });
        textView.setOnLongClickListener(v -> {
            if (circleMovementMethod.isPassToTv() && onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(commentBean);
                // Returning true consumes the long press. A press on a name, or one with no
                // listener set, returns false and leaves the event unconsumed.
                return true;
            }
            return false;
        });
        return textView;
    }

    /**
     * The span covers the whole name, colors it blue, and opens the person detail page for that
     * user's id when clicked.
     */
    private SpannableString getNameSpan(final UserInfoBean userInfoBean) {
        SpannableString name = new SpannableString(userInfoBean.getUserName());
        name.setSpan(new SpannableClickable(getResources().getColor(R.color.moments_text_blue)) {
            @Override
            public void onClick(View widget) {
                Navigation.navigationPersonDetail(getContext(), userInfoBean.getUserId());
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name;
    }
}
