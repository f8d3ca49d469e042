/*
 * Binds the comments of a moment detail screen into a RecyclerView, one row per CommentBean, each
 * showing an avatar, a name, a relative time and the comment text. A row's place in the list
 * decides its look: the first row shows the leading icon and a background chosen by the
 * showPraiseView flag, and the last row hides its divider. Taps on the avatar, the name or a
 * member named in the comment open that user's detail page, while row taps and long presses go to
 * listeners set by the caller. An empty-comments footer can be added and removed, and its
 * separator line also follows showPraiseView.
 */
package com.ralvalor.moments.sdk.flow.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.baselibrary.base.adapter.XRecyclerViewAdapter;
import com.ralvalor.baselibrary.base.adapter.XViewHolder;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.utils.DateUtil;
import com.ralvalor.moments.sdk.utils.UrlUtils;
import com.ralvalor.moments.sdk.utils.spannable.CircleMovementMethod;
import com.ralvalor.moments.sdk.utils.spannable.SpannableClickable;
import com.ralvalor.moments.sdk.widget.MomentsSpanTextView;

import java.util.List;

public class MomentsDetailAdapter extends XRecyclerViewAdapter<CommentBean> {
    private Context context;
    private RecyclerView recyclerView;

    /**
     * Null until the first showEmptyFooter call, and set back to null by removeEmptyFooter.
     */
    private View emptyFooter;

    private OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    /**
     * False by default and changed only through setShowPraiseView; it is read when binding the
     * first row and when showing the footer.
     */
    private boolean showPraiseView;

    public MomentsDetailAdapter(@NonNull RecyclerView recyclerView, List<CommentBean> list) {
        super(recyclerView, list, R.layout.moments_detail_comment_item_layout);
        this.recyclerView = recyclerView;
        // The context comes from the RecyclerView and is used for image loading, navigation,
        // colours and inflating the footer.
        context = recyclerView.getContext();
    }


    @Override
    protected void bindData(XViewHolder holder, final CommentBean bean, int position) {

        ImageView icon = holder.getView(R.id.icon);
        TextView mTvName = holder.getView(R.id.tv_name);
        final MomentsSpanTextView mTvComment = holder.getView(R.id.tv_comment);
        TextView mTvCommentTime = holder.getView(R.id.tv_comment_time);
        ImageView mIvHead = holder.getView(R.id.iv_head);

        /**
         * 用于区分评论和点赞
         */
        if (dataLists.indexOf(bean) == 0) {
            // The row's place comes from indexOf on the bean, not from the position argument. Only
            // the first comment shows the icon. Its background is the item drawable when
            // showPraiseView is false, and otherwise the plain comment colour that every other row
            // uses.
            icon.setVisibility(View.VISIBLE);
            if (!showPraiseView) {
                holder.getView(R.id.contentLayout).setBackgroundResource(R.drawable.moments_comment_item_bg);
            } else {
                holder.getView(R.id.contentLayout).setBackgroundResource(R.color.moments_detail_comment_bg);
            }
        } else {
            icon.setVisibility(View.INVISIBLE);
            holder.getView(R.id.contentLayout).setBackgroundResource(R.color.moments_detail_comment_bg);
        }

        /**
         * 用于区分最后一条评论
         */
        if (dataLists.indexOf(bean) + 1 == dataLists.size()) {
            // Example: with three comments, the bean at index 2 gives 2 + 1 == 3, so only that row
            // hides its divider; a single comment is both first and last.
            holder.setVisible(R.id.divider,false);
        } else {
            holder.setVisible(R.id.divider,true);
        }


        // The comment view's own handler, which sees its touches; the click handlers below read its isPassToTv state.
        final CircleMovementMethod circleMovementMethod = (CircleMovementMethod) mTvComment.getMovementMethod();

        UserInfoBean userInfoBean = bean.getUserInfo();
        holder.setImageUrl(context,R.id.iv_head,userInfoBean.getUserAvatar(),R.drawable.moments_person_default,true,true);
        String name = userInfoBean.getUserName();
        // A blank name and the literal text "null" both fall back to the deleted-user label.
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            name = "已删除的用户";
        }

        mTvName.setText(name);
        mTvCommentTime.setText(DateUtil.getTimeStringFromNow(bean.getCreateTime()));
        /**
         * 设置评论属性  父级 子级
         */
        mTvComment.setCommentText(bean, new MomentsSpanTextView.MemberClickListener() {
            @Override
            public void onMemberClick(UserInfoBean userInfoBean) {
                // A member clicked inside the comment text opens that member's detail page, not
                // the commenter's.
                Navigation.navigationPersonDetail(context, userInfoBean.getUserId());
            }
        });

        /**
         * 评论内容
         */
        String contentBodyStr = bean.getCommentContent();
        // The body is appended after the text that setCommentText wrote, with URLs formatted by
        // UrlUtils; an empty body leaves only that text.
        if (!TextUtils.isEmpty(contentBodyStr)) {
            mTvComment.append(UrlUtils.formatUrlString(contentBodyStr));
        }

        holder.getConvertView().setOnClickListener(v -> {
            // Row clicks reach the listener only when isPassToTv is true; with no listener set,
            // the click is ignored.
            if (circleMovementMethod.isPassToTv()) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(v -> {
            // Returning true consumes the long press even with no listener set; returning false
            // when isPassToTv is false lets the press go on to other handling.
            if (circleMovementMethod.isPassToTv()) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(bean);
                }
                return true;
            } else {
                return false;
            }

        });

        // The avatar and the name both open the commenter's own detail page, using the
        // userInfoBean read above.
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigationPersonDetail(context, userInfoBean.getUserId());
            }
        });
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigationPersonDetail(context, userInfoBean.getUserId());
            }
        });
    }


    /**
     * 为文本添加可点击事件
     *
     * @param textStr
     * @return
     */
    private SpannableString setClickableSpan(String textStr, String id) {
        // Wraps the whole string in one clickable span coloured moments_text_blue that opens the
        // detail page for the given id; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge outside the span.
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new SpannableClickable(context.getResources()
                .getColor(R.color.moments_text_blue)) {

            @Override
            public void onClick(View widget) {
                Navigation.navigationPersonDetail(context, id);
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return subjectSpanText;
    }


    public void showEmptyFooter() {
        // The footer is inflated once, with the RecyclerView as parent for layout params but not
        // attached, and the same view is reused on later calls until removeEmptyFooter clears it.
        if (emptyFooter == null) {
            emptyFooter = LayoutInflater.from(context).inflate(R.layout.moments_detail_no_comment, recyclerView, false);
        }

        // The separator line is hidden when the praise view is shown and visible otherwise; it
        // reflects the flag as it is at the time of this call.
        if (showPraiseView) {
            emptyFooter.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            emptyFooter.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        addFooterView(emptyFooter);

    }

    public void removeEmptyFooter() {
        if (emptyFooter != null) {
            removeFooterView(emptyFooter);

            // Clearing the reference makes the next showEmptyFooter inflate a fresh view; with no
            // footer present, this method does nothing.
            emptyFooter = null;
        }
    }

    public void setShowPraiseView(boolean showPraiseView) {
        this.showPraiseView = showPraiseView;

        // A full rebind lets the first row pick up the background that matches the new flag.
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(CommentBean bean);
    }

    /**
     * Replaces any earlier listener; null is allowed because bindData checks for it before
     * calling.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemLongClickListener {
        void onItemLongClick(CommentBean bean);
    }

    /**
     * With a null listener, long presses are still consumed but unhandled while isPassToTv is
     * true.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

}
