/*
 * A TextView whose text holds clickable name spans. It shows one of three things: users joined by
 * "、", the likers' names or a like count, or a "reply name：" prefix for a comment. Each name span
 * passes its user to the given MemberClickListener. The constructor turns off the view's
 * clickable, long-clickable and focusable flags after setting the movement method, so touches
 * outside a name fall through to the parent.
 */
package com.ralvalor.moments.sdk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.utils.spannable.CircleMovementMethod;
import com.ralvalor.moments.sdk.utils.spannable.SpannableClickable;

import java.util.List;

/**
 * 人名可点击的文本：@人员列表、点赞人列表、评论的回复对象。
 * 只有人名响应点击，按在其它文字上时触摸交给父控件（列表项）
 */
public class MomentsSpanTextView extends AppCompatTextView {

    public interface MemberClickListener {
        void onMemberClick(UserInfoBean userInfoBean);
    }

    public MomentsSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int clickableColor = getResources().getColor(R.color.moments_clickable_color);
        // The movement method dispatches clicks to the name spans.
        setMovementMethod(new CircleMovementMethod(clickableColor, clickableColor));
        //setMovementMethod会让TextView可点击，这里取消，使非人名处的点击交给父控件
        setClickable(false);
        setLongClickable(false);
        setFocusable(false);
    }

    /**
     * @人员列表，人名以“、”分隔
     */
    public void setUserList(List<UserInfoBean> userList, MemberClickListener listener) {
        // BufferType.SPANNABLE keeps the spans intact; an empty list gives empty text.
        setText(buildNames(userList, listener), BufferType.SPANNABLE);
    }

    /**
     * 点赞人列表
     *
     * @param showNames 为true时显示点赞人的名字，否则只显示点赞人数
     */
    public void setBasePraiseText(List<UserInfoBean> praiseList, int praiseCount, boolean showNames,
                                  MemberClickListener listener) {
        if (showNames) {
            setText(buildNames(praiseList, listener), BufferType.SPANNABLE);
        } else {
            // Only the count, formatted with praiseCount, is shown here; this branch does not use
            // the listener.
            setText(getResources().getString(R.string.moments_praise_count, praiseCount));
        }
    }

    /**
     * 评论的前缀：回复他人时为“回复 某人：”，人名可点击；直接评论时为空，评论内容由调用方append
     */
    public void setCommentText(CommentBean commentBean, MemberClickListener listener) {
        UserInfoBean toUserInfo = commentBean.getToUserInfo();
        if (toUserInfo == null) {
            // The text is cleared, so a recycled view does not keep the reply prefix from a
            // previous comment.
            setText("", BufferType.SPANNABLE);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.moments_comment_reply)).append(" ");
        builder.append(buildName(toUserInfo, listener));
        // This is a full-width colon, unlike the ASCII ": " that CommentListView uses.
        builder.append("：");
        setText(builder, BufferType.SPANNABLE);
    }

    private CharSequence buildNames(List<UserInfoBean> userList, MemberClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Users A, B and C become "A、B、C", with one span per name.
        for (int i = 0; i < userList.size(); i++) {
            if (i > 0) {
                builder.append("、");
            }
            builder.append(buildName(userList.get(i), listener));
        }
        return builder;
    }

    private SpannableString buildName(UserInfoBean userInfoBean, MemberClickListener listener) {
        SpannableString name = new SpannableString(userInfoBean.getUserName());
        name.setSpan(new SpannableClickable(getResources().getColor(R.color.moments_text_blue)) {
            @Override
            public void onClick(View widget) {
                // The listener must be non-null whenever a name can be tapped.
                listener.onMemberClick(userInfoBean);
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name;
    }
}
