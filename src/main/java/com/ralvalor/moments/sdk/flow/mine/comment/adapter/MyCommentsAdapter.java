/*
 * Binds each comment record into a row: the commenter's avatar and name, a comment area, and a
 * preview of the moment it belongs to. ifComment and commentFlag choose what the comment area
 * shows: deleted-comment text, comment text with clickable links, a praise icon, or an at-mine
 * text. Row and comment clicks both go through enterToDetail. It only navigates when the classify
 * list and config pushed in by onClassifyPowerChanged and onMomentConfigChanged allow it. The
 * longClick flag is shared by all rows, so a link tap that ends a long press is ignored.
 */
package com.ralvalor.moments.sdk.flow.mine.comment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.ralvalor.baselibrary.base.adapter.XRecyclerViewAdapter;
import com.ralvalor.baselibrary.base.adapter.XViewHolder;
import com.ralvalor.baselibrary.util.DensityUtil;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.MyCommentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.manager.FaceManager;
import com.ralvalor.moments.sdk.manager.enums.MomentsItemType;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyCommentsAdapter extends XRecyclerViewAdapter<MyCommentsBean> {

    private Activity activity;
    private Drawable drawablePraise;
    private int imageSize;
    /**
     * Set by a long press on any comment text and cleared by the next link click, which it
     * suppresses; one flag serves every row.
     */
    private boolean longClick;
    /**
     * Null until the first classify update; while it is null, hasReadPower denies every row.
     */
    private List<MomentsClassify> momentsClassifyList;
    /**
     * Null until the first config update; enterToDetail refuses to navigate while it is null.
     */
    private MomentsConfig momentsConfig;

    private FaceManager faceManager;

    public MyCommentsAdapter(@NonNull RecyclerView mRecyclerView, List<MyCommentsBean> dataLists, Activity activity) {
        super(mRecyclerView, dataLists, R.layout.moments_comment_item);
        this.activity = activity;
        drawablePraise = activity.getResources().getDrawable(R.drawable.moments_receive_praise);
        // Bounds are set once at the drawable's minimum size, because TextView compound drawables
        // set this way need bounds already in place.
        drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(), drawablePraise.getMinimumHeight());
        // Pixel size used as both width and height of the moment thumbnail request.
        imageSize = (int) activity.getResources().getDimension(R.dimen.moments_60dp);
        faceManager = FaceManager.getInstance();
    }

    @Override
    protected void bindData(XViewHolder holder, MyCommentsBean data, int position) {
        // Shared by the name and avatar clicks below; both open the commenter's profile by user
        // id.
        View.OnClickListener toPersonDetailAdapter = v -> Navigation.navigationPersonDetail(activity, data.getUserInfo().getUserId());

        UserInfoBean userInfo = data.getUserInfo();

        holder.setImageUrl(activity, R.id.iv_head_image, userInfo.getUserAvatar(), R.drawable.moments_person_default, true, true);
        holder.setVisible(R.id.iv_auxpolice_mark, userInfo.isAuxPolice());
        // An empty user name falls back to a deleted-user label.
        holder.setText(R.id.tv_topic_user_name, TextUtils.isEmpty(userInfo.getUserName()) ? "已删除用户" : userInfo.getUserName());
        holder.setText(R.id.tv_comment_time, data.getTimeString());
        holder.setOnClickListener(R.id.tv_topic_user_name, toPersonDetailAdapter);
        holder.setOnClickListener(R.id.iv_head_image, toPersonDetailAdapter);


        // Set for every row kind, so a recycled row never keeps another row's listener.
        holder.setOnClickListener(R.id.tv_comment_content, v -> enterToDetail(data));
        if (TextUtils.isEmpty(data.getIfComment()) || "1".equals(data.getIfComment())) {
            // A commentFlag of "1" or empty marks the comment as deleted, so placeholder text is
            // shown instead.
            if ("1".equals(data.getCommentFlag()) || TextUtils.isEmpty(data.getCommentFlag())) {
                //评论我的时候，评论可能已经被删除
                holder.setText(R.id.tv_comment_content, "该评论已删除");
                holder.setBackgroundRes(R.id.tv_comment_content, R.drawable.moments_comment_delete_item_background);
                holder.setPadding(R.id.tv_comment_content, DensityUtil.dip2px(activity, 4.0f), DensityUtil.dip2px(activity, 2.0f),
                        DensityUtil.dip2px(activity, 4.0f), DensityUtil.dip2px(activity, 2.0f));
            } else {
                // Clears the background and padding that a recycled deleted-comment row may still
                // carry.
                holder.setBackgroundColor(R.id.tv_comment_content, activity.getResources().getColor(R.color.moments_transparent));
                holder.setPadding(R.id.tv_comment_content, 0, 0, 0, 0);

                TextView textView = holder.getView(R.id.tv_comment_content);
                // The face converter returns a plain "" for empty text, so its result is wrapped
                // rather than cast.
                SpannableString spannableString = SpannableString.valueOf(faceManager.convertNormalStringToSpannableString(activity, data.getCommentContent()));
                if (spannableString != null) {
                    /**
                     * 正则表达式匹配url
                     */
                    String regex = "((http|https|rtsp)://)?(((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)|([A-Za-z0-9-_]+\\.)+([A-Za-z]{2,6}))(:[0-9]{1,5})?((/[\\S&&[^,;\\s]]+)+)?";
                    Pattern mentionsPattern = Pattern.compile(regex);
                    Matcher matcher = mentionsPattern.matcher(spannableString);
                    // Each match gets its own span over exactly the matched range, so several
                    // links in one comment are each clickable.
                    while (matcher.find()) {
                        MyUrlSpan myUrlSpan = new MyUrlSpan(matcher.group());
                        spannableString.setSpan(myUrlSpan, matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Autolinking is turned off so the TextView doesn't add its own link spans beside
                // these. LinkMovementMethod is what delivers taps to the ClickableSpans.
                textView.setAutoLinkMask(0);
                textView.setText(spannableString, TextView.BufferType.SPANNABLE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Consuming the long press and raising longClick makes the next MyUrlSpan.onClick
                // return without opening the link. LinkMovementMethod fires that onClick when the
                // finger lifts.
                textView.setOnLongClickListener(v -> {
                    longClick = true;
                    return true;
                });
            }
            // The text variants never show an icon, so a recycled praise row loses its praise
            // drawable here.
            holder.setCompoundDrawables(R.id.tv_comment_content, null, null, null, null);
        } else if ("2".equals(data.getIfComment())) {
            holder.setBackgroundColor(R.id.tv_comment_content, activity.getResources().getColor(R.color.moments_transparent));
            holder.setPadding(R.id.tv_comment_content, 0, 0, 0, 0);
            holder.setText(R.id.tv_comment_content, "");
            // A praise shows no text, only the praise drawable in the last compound-drawable
            // position.
            holder.setCompoundDrawables(R.id.tv_comment_content, null, null, null, drawablePraise);
        } else {
            // Undoes a recycled praise or deleted-comment row's icon, background and padding.
            holder.setBackgroundColor(R.id.tv_comment_content, activity.getResources().getColor(R.color.moments_transparent));
            holder.setPadding(R.id.tv_comment_content, 0, 0, 0, 0);
            holder.setCompoundDrawables(R.id.tv_comment_content, null, null, null, null);
            holder.setText(R.id.tv_comment_content, activity.getString(R.string.moments_at_mine_text));
        }

        // Only the first picture is previewed, as a square thumbnail of imageSize on each side;
        // with no pictures the url stays empty.
        List<ImageBean> momentPicturePath = data.getMomentPicturePath();
        String imageUrl = "";
        if (momentPicturePath.size() > 0) {
            imageUrl = MomentImageUtil.getThumbnail(momentPicturePath.get(0).getPath(), imageSize, imageSize);
        }
        //默认 1 文字  2 图片  3 视频 4 文件 5 转发（转发只有文字）
        switch (data.getMomentType()) {
            case MomentsItemType.MOMENT_TYPE_IMAGE: //图片
                holder.setVisible(R.id.iv_video_play, false);
                holder.setVisible(R.id.tv_moments_content, false);
                holder.setVisible(R.id.iv_moment_image, true);
                holder.setImageUrl(activity, R.id.iv_moment_image, imageUrl, R.drawable.moments_img_pic_default, false);
                break;
            case MomentsItemType.MOMENT_TYPE_VIDEO: //视频
                holder.setVisible(R.id.tv_moments_content, false);
                // Video shows the thumbnail with the play overlay on top of it.
                holder.setVisible(R.id.iv_video_play, true);

                holder.setVisible(R.id.iv_moment_image, true);
                holder.setImageUrl(activity, R.id.iv_moment_image, imageUrl, R.drawable.moments_img_pic_default, false);
                break;
            case MomentsItemType.MOMENT_TYPE_FILE: //文件
                holder.setVisible(R.id.iv_video_play, false);
                holder.setVisible(R.id.tv_moments_content, false);
                holder.setVisible(R.id.iv_moment_image, true);
                // Files show an icon chosen by file type instead of a downloaded thumbnail.
                holder.setImageResource(R.id.iv_moment_image, FileUtil.getFileDrawable(data.getMomentFileType()));
                break;
            case MomentsItemType.MOMENT_TYPE_LINK: //转发
                holder.setVisible(R.id.iv_video_play, false);
                holder.setVisible(R.id.tv_moments_content, true);
                holder.setVisible(R.id.iv_moment_image, false);
                holder.setText(R.id.tv_moments_content,
                        TextUtils.isEmpty(data.getMomentShareContent()) ? "工作圈内容" : data.getMomentShareContent());
                break;
            // default has no break and sits right before the text case, so any unknown type is
            // shown as text, with the same fallback label when the content is empty.
            default: //其他
            case MomentsItemType.MOMENT_TYPE_TEXT: //文本
                holder.setVisible(R.id.iv_video_play, false);
                holder.setVisible(R.id.tv_moments_content, true);
                holder.setVisible(R.id.iv_moment_image, false);
                holder.setText(R.id.tv_moments_content,
                        TextUtils.isEmpty(data.getMomentContent()) ? "工作圈内容" : data.getMomentContent());
                break;
        }
        // The whole row also goes to enterToDetail, with the same permission checks as a tap on
        // the comment text.
        holder.itemView.setOnClickListener(v -> enterToDetail(data));
    }

    /**
     * 可点击的链接
     */
    private class MyUrlSpan extends ClickableSpan {
        private String mUrl;

        MyUrlSpan(String url) {
            this.mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn in one fixed blue with no underline.
            ds.setColor(Color.rgb(0, 130, 203));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // A click that ends a long press only clears the flag, so the next plain tap opens the
            // link.
            if (longClick) {
                longClick = false;
                return;
            }
            // Opens the matched text in an in-app page with the detail title. The text may have no
            // scheme, because the regex makes the scheme optional.
            Navigation.navigationUrlDetailActivity(activity, "详情", mUrl);
            widget.clearFocus();
        }
    }

    /**
     * 进入详情
     */
    private void enterToDetail(MyCommentsBean data) {
        // All three must hold: the moment's classify is known and has look power "1", the config
        // has arrived, and its switchShowCommentWay is "2". Otherwise the click only writes a
        // debug log.
        if (hasReadPower(data.getClassifyId())
                && momentsConfig != null
                && "2".equals(momentsConfig.getSwitchShowCommentWay())) {
            Navigation.navigationMomentDetail(data.getMomentId(), data.getCommentId());
        } else {
            Logger.d("没有权限查看该工作圈");
        }
    }

    /**
     * 判断是否有查看权限
     */
    private boolean hasReadPower(String classifyId) {
        //判断查看权限
        MomentsClassify myMomentsClassify = getClassIfyById(classifyId);
        // An unknown classify counts as no permission, including one missing because the list
        // hasn't arrived yet.
        if (myMomentsClassify == null) {
            return false;
        } else if ("1".equals(myMomentsClassify.getLookMomentPower())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查看所属分组
     */
    private MomentsClassify getClassIfyById(String classifyId) {
        if (momentsClassifyList == null) {
            return null;
        }
        // Linear scan that returns the first classify whose id equals the given one; a null
        // classifyId never matches.
        for (MomentsClassify classify : momentsClassifyList) {
            if (classify.getClassifyId().equals(classifyId)) {
                return classify;
            }
        }
        return null;
    }

    public void onClassifyPowerChanged(List<MomentsClassify> momentsClassifyList) {
        // Permissions are read from this field at click time; the rebind below refreshes the
        // visible rows after the swap.
        this.momentsClassifyList = momentsClassifyList;
        notifyDataSetChanged();
    }

    public void onMomentConfigChanged(MomentsConfig momentsConfig) {
        // Stored for enterToDetail's check at click time; the fragment drops null configs before
        // they reach this method.
        this.momentsConfig = momentsConfig;
        notifyDataSetChanged();
    }
}
