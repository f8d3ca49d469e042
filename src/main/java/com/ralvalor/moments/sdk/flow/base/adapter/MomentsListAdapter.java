/*
 * Binds moment posts into RecyclerView rows, picking a layout per moment type and filling a shared
 * header, a type-specific body and a footer with praise, comment, location and mention views.
 * bindData runs initHeader, then the type switch, then initFooter, and setContentText is called
 * from inside initHeader. Visibility and click behaviour depend on the MomentsConfig switches, the
 * classify permission list and the multi-select and review flags, all held in fields and changed
 * by the public setters. Taps, long presses and check-box changes either navigate through
 * Navigation or are passed out through the listener interfaces declared at the bottom. Selected
 * moment ids are kept in checkedMoments for the host screen to read.
 */
package com.ralvalor.moments.sdk.flow.base.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.ralvalor.baselibrary.base.adapter.XRecyclerViewAdapter;
import com.ralvalor.baselibrary.base.adapter.XViewHolder;
import com.ralvalor.baselibrary.widget.SmoothCheckBox;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.FileBean;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.bean.VideoBean;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.manager.FaceManager;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.manager.enums.MomentsItemType;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;
import com.ralvalor.moments.sdk.widget.CommentListView;
import com.ralvalor.moments.sdk.widget.ExpandableTextView;
import com.ralvalor.moments.sdk.widget.MomentsSpanTextView;
import com.ralvalor.moments.sdk.widget.PictureGridLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MomentsListAdapter extends XRecyclerViewAdapter<MomentsBean> {
    /**
     * Classify entries searched by getClassIfyById for the praise, comment and read permissions;
     * while null, every permission check returns false.
     */
    private List<MomentsClassify> momentsClassifyList;
    /**
     * Read without a null check in initHeader, initFooter and enterToDetail, so
     * onMomentsConfigChanged must be called before the first row binds.
     */
    private MomentsConfig momentsConfig;
    /**
     * Set by a long press on the content text and consumed by the next MyUrlSpan click, so lifting
     * a long press over a link does not also open it.
     */
    private boolean longClick;
    /**
     * Passed to ExpandableTextView with the row position so that a row's expanded or collapsed
     * state survives view recycling.
     */
    private final SparseBooleanArray mCollapsedStatus;
    private Activity activity;
    /**
     * When true, rows show a check box, hide the more button, and taps toggle selection instead of
     * navigating.
     */
    private boolean multiSelectEnable = false;
    /**
     * 审核列表标志位，复用了列表界面
     */
    private Boolean isReview = false;
    /**
     * Moment ids in the order they were checked; the check-box listener adds an id only if absent,
     * so an id appears at most once.
     */
    private List<String> checkedMoments = new ArrayList<>();
    /**
     * 更多按钮点击事件
     */
    private OnMoreArrowClickListener onMoreArrowClickListener;
    /**
     * 审核界面选中数量变化监听
     */
    private OnCheckNumberChangedClickListener onCheckNumberChangedClickListener;
    /**
     * 点赞按钮点击事件
     */
    private OnPraiseClickListener onPraiseClickListener;
    /**
     * 评论按钮点击事件
     */
    private OnCommentIconClickListener onCommentIconClickListener;
    private FaceManager faceManager;
    private ClipboardManager clipboard;
    /**
     * Read once at construction and used only to decide whether the delete option appears in the
     * comment dialog.
     */
    private String loginUserId;
    private OnDeleteCommentListener onDeleteCommentListener;

    /**
     * The activity must be non-null and a logged-in user must exist, because both are dereferenced
     * here before any row binds.
     */
    public MomentsListAdapter(@NonNull RecyclerView mRecyclerView, List<MomentsBean> dataLists, Activity activity) {
        super(mRecyclerView, dataLists);
        this.activity = activity;
        mCollapsedStatus = new SparseBooleanArray();
        faceManager = FaceManager.getInstance();
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        loginUserId = MomentsManager.getInstance().getLoginer().getUserId();
    }

    @Override
    protected void bindData(XViewHolder holder, MomentsBean data, int position) {
        // The header is bound first for every type, and the content text is set from within it.
        initHeader(holder, data, position);
        holder.setOnClickListener(R.id.content, v -> enterToDetail(holder, data, null));
        // Only the four listed types get extra binding; any other type uses the plain text layout
        // and skips straight to the footer.
        switch (data.getMomentType()) {
            case MomentsItemType.MOMENT_TYPE_IMAGE:
                PictureGridLayout pictureGridLayout = holder.getView(R.id.pictureGridLayout);
                List<ImageBean> imageBeans = data.getImageBeans();
                // With no images the grid is hidden; setPictures shows it again on a recycled row.
                if (imageBeans == null || imageBeans.size() == 0) {
                    pictureGridLayout.setVisibility(View.GONE);
                } else {
                    pictureGridLayout.setPictures(activity, imageBeans);
                }
                break;
            case MomentsItemType.MOMENT_TYPE_VIDEO:
                //解决复用问题
                if (TextUtils.isEmpty(data.getMomentFilePath()) || data.getImageBeans() == null || data.getImageBeans().size() <= 0) {
                    holder.setVisible(R.id.file_group, false);
                } else {
                    final ImageBean videoPrevBean = data.getImageBeans().get(0);
                    holder.setVisible(R.id.file_group, true);
                    View imageView = holder.getView(R.id.iv_video_preview);
                    //调整布局
                    MomentImageUtil.resetLayoutParams(imageView, videoPrevBean);
                    //展示视频预览图
                    holder.setImageUrl(activity, R.id.iv_video_preview, MomentImageUtil.getThumbnail(videoPrevBean.getPath(), videoPrevBean.getWidth(), videoPrevBean.getHeight()), R.drawable.moments_img_pic_default, true);
                    holder.setOnClickListener(R.id.iv_video_preview, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String momentVideoTime = data.getMomentVideoTime();
                            Integer videoDuration;
                            // A missing or non-integer duration, such as null or "12.5", makes
                            // Integer.valueOf throw, and the duration falls back to 0.
                            try {
                                videoDuration = Integer.valueOf(momentVideoTime);
                            } catch (Exception e) {
                                videoDuration = 0;
                            }
                            VideoBean videoBean = new VideoBean();
                            videoBean.setVideoDuration(videoDuration);
                            videoBean.setVideoFileId(data.getMomentFilePath());
                            videoBean.setVideoPrevPath(videoPrevBean.getPath());
                            Navigation.navigationVideoDetailActivity(videoBean);
                        }
                    });
                }
                break;
            case MomentsItemType.MOMENT_TYPE_FILE:
                // The attachment is shown only when name, path and a non-zero size are all
                // present; a size of 0 hides it even if a name exists.
                if (TextUtils.isEmpty(data.getMomentFileName()) ||
                        TextUtils.isEmpty(data.getMomentFilePath()) || data.getMomentFileSize() == 0) {
                    //解决复用问题
                    holder.setVisible(R.id.ly_accessory, false);
                } else {
                    //解决复用问题
                    holder.setVisible(R.id.ly_accessory, true);
                    holder.setText(R.id.tv_file_name, data.getMomentFileName());
                    holder.setImageResource(R.id.img_file_icon, FileUtil.getFileDrawable(data.getMomentFileType()));
                    holder.setOnClickListener(R.id.ly_accessory, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FileBean fileBean = new FileBean();
                            fileBean.setDownLoadUrl(data.getMomentFilePath());
                            fileBean.setFileExt(data.getMomentFileType());
                            fileBean.setFileName(data.getMomentFileName());
                            fileBean.setFileSize(data.getMomentFileSize());
                            Navigation.navigationFileDetail(fileBean);
                        }
                    });

                }
                break;
            case MomentsItemType.MOMENT_TYPE_LINK:
                // A link row needs both a URL and a share title; the title is passed as the detail
                // page's caption.
                if (TextUtils.isEmpty(data.getMomentShareUrl()) ||
                        TextUtils.isEmpty(data.getMomentShareContent())) {
                    //解决复用问题
                    holder.setVisible(R.id.ly_accessory, false);
                } else {
                    //解决复用问题
                    holder.setVisible(R.id.ly_accessory, true);
                    holder.setImageUrl(activity, R.id.img_link, data.getMomentSharePicture(), R.drawable.moments_img_pic_default, true);
                    holder.setText(R.id.tv_link_name, data.getMomentShareContent());
                    holder.setOnClickListener(R.id.ly_accessory, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Navigation.navigationUrlDetailActivity(activity, data.getMomentShareContent(), data.getMomentShareUrl());
                        }
                    });
                }
                break;
        }
        initFooter(holder, data);
        //整个item的点击事件
        holder.itemView.setOnClickListener(view -> enterToDetail(holder, data, null));
    }

    private void initHeader(XViewHolder holder, MomentsBean data, int position) {
        // Built per bind so each listener captures this row's data; the callback fires only if a
        // listener was registered.
        View.OnClickListener onMoreClickListener = view -> {
            if (onMoreArrowClickListener != null)
                onMoreArrowClickListener.onMoreArrowClick(data);
        };

        View.OnClickListener onUserClickListener = view -> Navigation.navigationPersonDetail(activity, data.getUserInfo().getUserId());
        // Keeps checkedMoments in step with the box and reports the new count, e.g. checking two
        // rows then unchecking one reports 1, 2, then 1.
        SmoothCheckBox.OnCheckedChangeListener onCheckedChangeListener = (checkBox, isChecked) -> {
            if (isChecked) {
                if (!checkedMoments.contains(data.getMomentId()))
                    checkedMoments.add(data.getMomentId());
            } else {
                if (checkedMoments.contains(data.getMomentId()))
                    checkedMoments.remove(data.getMomentId());
            }
            if (onCheckNumberChangedClickListener != null)
                onCheckNumberChangedClickListener.OnCheckNumberChanged(checkedMoments.size());
        };
        //显示审核失败原因
        if (3 == data.getMomentVerifyStatus()) {
            holder.setVisible(R.id.tv_reView_fail_reason, true);
            holder.setText(R.id.tv_reView_fail_reason, String.format("审核不通过：%s", data.getMomentVerifyContent()));
        } else {
            holder.setVisible(R.id.tv_reView_fail_reason, false);
        }
        //用户头像
        UserInfoBean userInfo = data.getUserInfo();
        holder.setImageUrl(activity, R.id.iv_head_image, userInfo.getUserAvatar(), R.drawable.moments_person_default, true, true);
        //是否是辅警头像上方标识
        holder.setVisible(R.id.iv_auxpolice_mark, userInfo.isAuxPolice());
        //是否推荐图标
        holder.setVisible(R.id.iv_top, (1 == data.getRecommendFlag()));
        //设置用户姓名
        holder.setText(R.id.tv_topic_user_name, TextUtils.isEmpty(userInfo.getUserName()) ? "已删除用户" : userInfo.getUserName());
        //设置时间表示
        holder.setText(R.id.tv_topic_time, data.getTimeString());
        //设置来源
        holder.setText(R.id.tv_from, TextUtils.isEmpty(data.getShareSource()) ? "来自" + userInfo.getDeptName() : "来自" + data.getShareSource());
        //设置用户名与更多按钮点击事件
        holder.setOnClickListener(R.id.tv_topic_user_name, onUserClickListener);
        holder.setOnClickListener(R.id.iv_moment_more, onMoreClickListener);
        //设置头像点击事件
        holder.setOnClickListener(R.id.iv_head_image, onUserClickListener);
        //设置是否多选框
        holder.setVisible(R.id.cb_review_select, multiSelectEnable);
        //处理转发开关
        if (multiSelectEnable) {
            holder.setVisible(R.id.iv_moment_more, false);
        } else {
            // Without multi-select the more button shows when in review or when forwarding is
            // "on"; otherwise it shows for the user's own post, and for others only when the hide
            // switch is "on".
            if (isReview || "on".equals(momentsConfig.getSwitchForwardMoment())) {
                //若是审核界面或允许转发开启则显示更多
                holder.setVisible(R.id.iv_moment_more, true);
            } else {
                //若本人发布则显示
                if (data.getUserInfo().getUserId().equals(MomentsManager.getInstance().getLoginer().getUserId())) {
                    holder.setVisible(R.id.iv_moment_more, true);
                } else {
                    //若不是本人发布则需要看隐藏操作
                    if ("on".equals(momentsConfig.getSwitchHideMoment()))
                        holder.setVisible(R.id.iv_moment_more, true);
                    else holder.setVisible(R.id.iv_moment_more, false);
                }
            }
        }
        SmoothCheckBox smoothCheckBox = holder.getView(R.id.cb_review_select);
        // The listener is attached before the checked state is restored from checkedMoments, so
        // the box always reflects the stored selection for this moment id.
        smoothCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.setChecked(R.id.cb_review_select, checkedMoments.contains(data.getMomentId()));
        //处理文本显示
        setContentText(holder, data, position);
    }

    private void initFooter(XViewHolder holder, MomentsBean data) {
        // One-element array so that the click lambda and the animation listener can share a
        // mutable flag; true while the praise animation runs.
        final boolean[] isAnimation = {false};
        // Reached only when address, latitude and longitude are all non-empty, which is checked
        // before this listener is attached.
        View.OnClickListener onLocationClickListener = view -> Navigation.navigationLocationDetailActivity(activity, data.getAddress(), data.getAddressDetail(), Double.parseDouble(data.getLongitude()), Double.parseDouble(data.getLatitude()));
        MomentsSpanTextView.MemberClickListener memberClickListener = commentBean -> Navigation.navigationPersonDetail(activity, commentBean.getUserId());
        // Ignored in multi-select mode; with comment way "2" a comment tap opens the detail
        // scrolled to that comment, otherwise the host listener handles it.
        CommentListView.OnItemClickListener onCommentClickListener = commentBean -> {
            if (multiSelectEnable)
                return;
            if ("2".equals(momentsConfig.getSwitchShowCommentWay())) {
                enterToDetail(holder, data, commentBean);
            } else if (onCommentIconClickListener != null) {
                onCommentIconClickListener.onCommentItemClick(data.getMomentId(), commentBean);
            }
        };
        CommentListView.OnItemLongClickListener onCommentLongClickListener = commentBean -> showCommentLongPressDialog(data, commentBean);
        // With comment way "2" the icon opens the detail in its icon mode; otherwise the host gets
        // onCommentIconClick, and nothing happens if no host listener is set.
        View.OnClickListener onReleaseCommentIconClickListener = view -> {
            if (multiSelectEnable)
                return;
            if (onCommentIconClickListener != null) {
                if ("2".equals(momentsConfig.getSwitchShowCommentWay())) {
                    if (multiSelectEnable)
                        return;
                    enterToDetail(holder, data, null, true);
                } else {
                    onCommentIconClickListener.onCommentIconClick(data);
                }
            }
        };

        //点赞的动画
        Animation animation = getAnimation(isAnimation, data);
        // This local name shadows the adapter field; the field is the one invoked from the
        // animation listener. The flag blocks a second tap until onAnimationEnd, so a praise fires
        // once per running animation.
        View.OnClickListener onPraiseClickListener = view -> {
            if (!isAnimation[0]) {
                holder.getView(R.id.tv_praise).startAnimation(animation);
            }
        };

        //判断是否有定位信息
        if (TextUtils.isEmpty(data.getAddress()) || TextUtils.isEmpty(data.getLatitude()) || TextUtils.isEmpty(data.getLongitude())) {
            //解决列表复用问题
            holder.setVisible(R.id.tv_location, false);
        } else {
            //解决列表复用问题
            holder.setVisible(R.id.tv_location, true);
            holder.setText(R.id.tv_location, data.getAddress());
            //设置定位点击事件
            holder.setOnClickListener(R.id.tv_location, onLocationClickListener);
        }

        //@的人员列表
        if (data.getAtInfoList() == null || data.getAtInfoList().size() == 0) {
            //解决列表复用问题
            holder.setVisible(R.id.at_group, false);
        } else {
            //解决列表复用问题
            holder.setVisible(R.id.at_group, true);
            MomentsSpanTextView momentsSpanTextView = holder.getView(R.id.atListView);
            momentsSpanTextView.setUserList(data.getAtInfoList(), memberClickListener);
        }

        //点赞数量
        holder.setText(R.id.tv_praise, String.valueOf(data.getPraiseCount()));
        // A praise flag of "1" marks the current user's praise and selects the highlighted colour
        // and icon; any other value, including null, uses the grey ones.
        holder.setTextColor(R.id.tv_praise, "1".equals(data.getPraiseFlag()) ? activity.getResources().getColor(R.color.moments_praise_color) : activity.getResources().getColor(R.color.moments_text_gray));

        Drawable drawable = activity.getResources().getDrawable("1".equals(data.getPraiseFlag()) ?
                R.drawable.moments_item_praise : R.drawable.moments_item_unpraise);
        // Compound drawables set this way need explicit bounds, taken here from the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.setCompoundDrawables(R.id.tv_praise, null, null, null, drawable);
        holder.setOnClickListener(R.id.tv_praise, onPraiseClickListener);

        //点赞列表
        List<UserInfoBean> praiseList = data.getPraiseList();
        //解决列表复用问题
        if ("on".equals(momentsConfig.getSwitchHomeShowPraise()) && praiseList != null && praiseList.size() > 0) {
            MomentsSpanTextView praiseListView = holder.getView(R.id.praiseListView);
            praiseListView.setBasePraiseText(praiseList, data.getPraiseCount(),
                    "2".equals(momentsConfig.getSwitchShowPraiseWay()),
                    memberClickListener);
            holder.setVisible(R.id.praiseListView, true);
        } else {
            //解决列表复用问题
            holder.setVisible(R.id.praiseListView, false);
        }

        //评论列表
        List<CommentBean> commentList = data.getCommentList();
        //解决列表复用问题
        if ("on".equals(momentsConfig.getSwitchHomeShowComment()) && commentList != null && commentList.size() > 0) {
            holder.setVisible(R.id.commentListView, true);
            CommentListView commentListView = holder.getView(R.id.commentListView);
            // The comment-way switch must be non-null here, because equals is called on it
            // directly.
            commentListView.setDatas(commentList, momentsConfig.getSwitchShowCommentWay().equals("2"));
            commentListView.setOnItemClickListener(onCommentClickListener);
            commentListView.setOnItemLongClickListener(onCommentLongClickListener);

        } else {
            holder.setVisible(R.id.commentListView, false);
        }

        //评论数量
        holder.setText(R.id.tv_comment, String.valueOf(data.getCommentCount()));
        holder.setOnClickListener(R.id.tv_comment, onReleaseCommentIconClickListener);

        // 处理评论列表显示与隐藏,以及点赞评论按钮显示与隐藏
        holder.setVisible(R.id.comment_layout, true);
        if (2 == data.getMomentVerifyStatus()) {
            //同时没有评论数与点赞数时隐藏评论列表
            if (data.getPraiseCount() <= 0 && data.getCommentCount() <= 0)
                holder.setVisible(R.id.comment_layout, false);

            //同时隐藏了点赞评论则也隐藏
            if ("off".equals(momentsConfig.getSwitchHomeShowPraise()) && "off".equals(momentsConfig.getSwitchHomeShowComment()))
                holder.setVisible(R.id.comment_layout, false);

            //点赞隐藏评论显示只有评论数不为0才显示评论列表
            if ("off".equals(momentsConfig.getSwitchHomeShowPraise()) && "on".equals(momentsConfig.getSwitchHomeShowComment()) && data.getCommentCount() <= 0)
                holder.setVisible(R.id.comment_layout, false);

            //评论隐藏点赞显示只有点赞数不为0才显示评论列表
            if ("off".equals(momentsConfig.getSwitchHomeShowComment()) && "on".equals(momentsConfig.getSwitchHomeShowPraise()) && data.getPraiseCount() <= 0)
                holder.setVisible(R.id.comment_layout, false);

            //点赞按钮显示
            if (hasPraisePower(data.getClassifyId())) {
                holder.setVisible(R.id.tv_praise, true);
            } else {
                holder.setVisible(R.id.tv_praise, false);
            }

            //评论按钮显示
            if (hasCommentPower(data.getClassifyId())) {
                holder.setVisible(R.id.tv_comment, true);
            } else {
                holder.setVisible(R.id.tv_comment, false);
            }

            //若开启了点赞与评论显示,且评论与点赞列表都有数量时显示分隔线
            if ("on".equals(momentsConfig.getSwitchHomeShowPraise()) && "on".equals(momentsConfig.getSwitchHomeShowComment()) &&
                    (commentList != null && commentList.size() > 0) && (praiseList != null && praiseList.size() > 0)) {
                holder.setVisible(R.id.praise_split_line, true);
            } else {
                holder.setVisible(R.id.praise_split_line, false);
            }
        } else {
            //解决列表复用问题
            holder.setVisible(R.id.comment_layout, false);
            holder.setVisible(R.id.tv_comment, false);
            holder.setVisible(R.id.tv_praise, false);
        }
    }

    @NonNull
    private Animation getAnimation(boolean[] isAnimation, MomentsBean data) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.moments_praise_scale);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                isAnimation[0] = true;
                //动画开始的时候触发点赞事件
                if (onPraiseClickListener != null)
                    onPraiseClickListener.onPraiseClick(data);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                isAnimation[0] = false;
            }
        });
        return animation;
    }


    @Override
    public int getItemLayoutResId(MomentsBean data, int position) {
        switch (data.getMomentType()) {
            case MomentsItemType.MOMENT_TYPE_IMAGE:
                return R.layout.moments_item_image;
            case MomentsItemType.MOMENT_TYPE_FILE:
                return R.layout.moments_item_file;
            case MomentsItemType.MOMENT_TYPE_LINK:
                return R.layout.moments_item_link;
            case MomentsItemType.MOMENT_TYPE_VIDEO:
                return R.layout.moments_item_video;
            default:
                return R.layout.moments_item_text;
        }
    }

    /**
     * Sets the text twice: first the face-converted text, then the same SpannableString after URL
     * spans are added, both keyed by position into mCollapsedStatus.
     */
    private void setContentText(XViewHolder holder, MomentsBean data, int position) {
        ExpandableTextView expandableTextView = holder.getView(R.id.expand_text_view);
        // Empty content hides the view and returns before any listeners are attached.
        if (TextUtils.isEmpty(data.getMomentContent())) {
            expandableTextView.setVisibility(View.GONE);
            return;
        }
        expandableTextView.setVisibility(View.VISIBLE);
        expandableTextView.setText(faceManager.convertNormalStringToSpannableString(activity, data.getMomentContent()), TextView.BufferType.SPANNABLE, mCollapsedStatus, position);
        // The cast relies on the SPANNABLE buffer type used just above, which makes getText return
        // a SpannableString.
        SpannableString spannableString = (SpannableString) expandableTextView.getText();
        if (spannableString != null) {
            // Matches an optional http, https or rtsp scheme, then a dotted IPv4 address or domain
            // labels ending in a 2 to 6 letter suffix, an optional port of 1 to 5 digits, and
            // optional path segments without commas, semicolons or whitespace.
            String regex = "((http|https|rtsp)://)?(((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)|([A-Za-z0-9-_]+\\.)+([A-Za-z]{2,6}))(:[0-9]{1,5})?((/[\\S&&[^,;\\s]]+)+)?";
            Pattern word = Pattern.compile(regex);
            Matcher match = word.matcher(spannableString);
            // Each match gets its own span over exactly its characters, so "see a.com and b.org"
            // yields two spans holding "a.com" and "b.org".
            while (match.find()) {
                MyUrlSpan myUrlSpan = new MyUrlSpan(match.group());
                spannableString.setSpan(myUrlSpan, match.start(), match.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Clearing the auto-link mask keeps TextView's own link detection from adding spans on top
        // of the custom ones.
        expandableTextView.setAutoLinkMask(0);
        expandableTextView.setText(spannableString, TextView.BufferType.SPANNABLE, mCollapsedStatus, position);
        // LinkMovementMethod is what routes touches to the ClickableSpan instances, so without it
        // the URL spans would not respond.
        expandableTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Consumes long presses on the outer view and raises longClick, so a following span click
        // is swallowed.
        expandableTextView.setOnLongClickListener(arg0 -> {
            longClick = true;
            return true;
        });

        // Long press on the content itself: shows a copy dialog, or a toast when the text is null.
        final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                longClick = true;
                final CharSequence text = expandableTextView.getText();
                if (text == null) {
                    Toast.makeText(activity, "没有内容可以复制", Toast.LENGTH_SHORT).show();
                } else {
                    final AlertDialog dlg = new AlertDialog.Builder(activity).create();
                    dlg.show();
                    Window window = dlg.getWindow();
                    // setContentView is called after show, so the dialog's window exists when the
                    // custom layout replaces its content.
                    window.setContentView(R.layout.moments_alertdialog_copy);

                    TextView copyView = window.findViewById(R.id.tv_copy);
                    copyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                            Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
                            // Copies the text read at the moment of the long press, including any
                            // face or link spans it carries.
                            clipboard.setText(text);
                        }
                    });
                }
                return true;
            }
        };
        View.OnClickListener enterDetailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterToDetail(holder, data, null);
            }
        };

        // Both the content area and the outer view route taps to the same detail handling.
        expandableTextView.setContentOnClickListener(enterDetailClickListener);
        expandableTextView.setOnClickListener(enterDetailClickListener);
        expandableTextView.setContentOnLongClickListener(onLongClickListener);
        holder.setOnClickListener(R.id.tv_moments_content, enterDetailClickListener);
    }

    /**
     * Called from the comment long-press dialog after it closes, only for the logged-in user's own
     * comments.
     */
    public interface OnDeleteCommentListener {
        void onClickDeleteComment(MomentsBean momentsBean, CommentBean commentBean);
    }

    /**
     * Used when the comment-way switch is not "2"; in that mode icon taps and comment taps go to
     * the host instead of to the detail page.
     */
    public interface OnCommentIconClickListener {
        void onCommentIconClick(MomentsBean momentsBean);

        void onCommentItemClick(String momentId, CommentBean commentBean);
    }

    /**
     * Invoked when the praise animation starts, not directly on tap.
     */
    public interface OnPraiseClickListener {
        void onPraiseClick(MomentsBean momentsBean);
    }

    /**
     * Receives checkedMoments.size() after each check-box change.
     */
    public interface OnCheckNumberChangedClickListener {
        void OnCheckNumberChanged(int checkNum);
    }

    /**
     * Receives the moment whose more button was tapped.
     */
    public interface OnMoreArrowClickListener {
        void onMoreArrowClick(MomentsBean momentsBean);
    }

    /**
     * Opens the matched text in the URL detail page, unless the tap ends a long press.
     */
    private class MyUrlSpan extends ClickableSpan {
        private String mUrl;

        MyUrlSpan(String url) {
            mUrl = url;
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Link colour set per draw; the underline is turned off so the link is marked by
            // colour alone.
            ds.setColor(Color.rgb(0x00, 0x82, 0xcb));// 设置字体颜色
            ds.setUnderlineText(false);// 是否显示下划线
        }

        @Override
        public void onClick(View widget) {
            // A pending long press is consumed here and the navigation is skipped once.
            if (longClick) {
                longClick = false;
                return;
            }

            Navigation.navigationUrlDetailActivity(activity, "详情", mUrl);
            widget.clearFocus();
        }
    }

    /**
     * 判断分类下是否有点赞的权限
     */
    private boolean hasPraisePower(String classifyId) {
        MomentsClassify myMomentsClassify = getClassIfyById(classifyId);
        if (myMomentsClassify == null)
            return false;
        if ("1".equals(myMomentsClassify.getPraiseMomentPower())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gates entry to the detail page in enterToDetail; a missing classify yields false.
     */
    private boolean hasReadPower(String classifyId) {
        MomentsClassify myMomentsClassify = getClassIfyById(classifyId);
        if (myMomentsClassify == null)
            return false;
        if ("1".equals(myMomentsClassify.getLookMomentPower())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断分类下是否有评论的权限
     */
    private boolean hasCommentPower(String classifyId) {
        MomentsClassify myMomentsClassify = getClassIfyById(classifyId);
        if (myMomentsClassify == null)
            return false;
        if ("1".equals(myMomentsClassify.getCommentMomentPower())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 遍历分类列表查找指定分类
     */
    private MomentsClassify getClassIfyById(String classifyId) {
        if (momentsClassifyList == null)
            return null;
        for (MomentsClassify classify : momentsClassifyList) {
            if (classify.getClassifyId().equals(classifyId))
                return classify;
        }
        return null;
    }

    /**
     * A tap on the row, its content or a comment; only the comment icon passes iconClick true.
     */
    private void enterToDetail(XViewHolder holder, MomentsBean data, CommentBean commentBean) {
        enterToDetail(holder, data, commentBean, false);
    }

    /**
     * In multi-select mode it flips the row's check box relative to checkedMoments. Otherwise it
     * navigates only with read permission and comment way "2": review mode passes the comment id
     * and icon flag through, an icon tap scrolls to the first comment, a comment tap opens at that
     * comment, and anything else opens the plain detail. Without permission it only logs.
     */
    private void enterToDetail(XViewHolder holder, MomentsBean data, CommentBean commentBean, Boolean iconClick) {
        //若有权限且评论方式选择的为小窗口才进入详情界面
        if (multiSelectEnable) {
            holder.setChecked(R.id.cb_review_select, !checkedMoments.contains(data.getMomentId()));
        } else if (hasReadPower(data.getClassifyId()) && "2".equals(momentsConfig.getSwitchShowCommentWay())) {
            if (isReview)
                Navigation.navigationMomentDetail(data.getMomentId(), (null == commentBean) ? null : commentBean.getCommentId(), true, iconClick, true);
            else if (iconClick) {
                Navigation.navigationMomentDetailAndScrollToFirstComment(data.getMomentId(), true);
            } else if (null != commentBean) {
                Navigation.navigationMomentDetail(data.getMomentId(), commentBean.getCommentId());
            } else {
                Navigation.navigationMomentDetail(data.getMomentId());
            }
        } else {
            Logger.d("没有权限查看该工作圈，栏目权限:" + hasPraisePower(data.getClassifyId()) + "," +
                    "审核状态：" + data.getMomentVerifyStatus() +
                    "评论展示方式：" + momentsConfig.getSwitchShowCommentWay());
        }
    }

    /**
     * Offers copy always and delete only when the comment's author id equals loginUserId, so other
     * users' comments show copy alone.
     */
    private void showCommentLongPressDialog(MomentsBean momentsBean, CommentBean commentBean) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        Window window = dlg.getWindow();
        // A null window leaves the dialog shown without the custom layout or its actions.
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.moments_alertdialog_comment);
        TextView copyView = window.findViewById(R.id.tv_copy);
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                clipboard.setText(commentBean.getCommentContent() + "");
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        final TextView deleteComment = window.findViewById(R.id.tv_delete);
        deleteComment.setVisibility(loginUserId.equals(commentBean.getUserInfo().getUserId()) ? View.VISIBLE : View.GONE);
        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onDeleteCommentListener != null)
                    onDeleteCommentListener.onClickDeleteComment(momentsBean, commentBean);
            }
        });
    }

    /**
     * Replaces the classify list and rebinds every row, so permission-driven buttons update at
     * once.
     */
    public void onMomentsClassifyChanged(List<MomentsClassify> momentsClassify) {
        this.momentsClassifyList = momentsClassify;
        notifyDataSetChanged();
    }

    /**
     * Replaces the config and rebinds every row; this is the call that must come before rows bind.
     */
    public void onMomentsConfigChanged(MomentsConfig momentsConfig) {
        this.momentsConfig = momentsConfig;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so check boxes and more buttons switch together; the current selection is
     * kept.
     */
    public void setMultiSelectEnable(Boolean enable) {
        multiSelectEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller also change the stored
     * selection.
     */
    public List<String> getCheckedMoments() {
        return this.checkedMoments;
    }

    public void clearCheckedMoments() {
        // Empties the selection without rebinding or notifying the count listener; rows show
        // unchecked only after their next bind.
        this.checkedMoments.clear();
    }

    public void setOnMoreArrowClickListener(OnMoreArrowClickListener listener) {
        this.onMoreArrowClickListener = listener;
    }

    public void setOnCheckNumberChangedListener(OnCheckNumberChangedClickListener listener) {
        this.onCheckNumberChangedClickListener = listener;
    }

    /**
     * Does not rebind; the flag takes effect as rows are next bound or tapped.
     */
    public void setIsReview(Boolean isReview) {
        this.isReview = isReview;
    }

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        this.onPraiseClickListener = listener;
    }

    public void setOnCommentClickListener(OnCommentIconClickListener listener) {
        this.onCommentIconClickListener = listener;
    }


    public void setOnDeleteCommentListener(OnDeleteCommentListener onDeleteCommentListener) {
        this.onDeleteCommentListener = onDeleteCommentListener;
    }
}
