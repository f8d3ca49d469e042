/*
 * Binds each mention or received-praise entry into a row showing the author, time, a short label
 * and a preview of the moment. The isAtMine flag passed to the constructor fixes the mode for the
 * adapter's life. In mention mode the label reads "提到了我". In praise mode the label is empty and a
 * praise icon sits at its end. Taps on the row or on the label go through enterToDetail. That
 * method needs state from two other calls: the circle list set by onClassifyPowerChanged and the
 * config set by onMomentConfigChanged. Each of those calls replaces its field and rebinds every
 * row.
 */
package com.ralvalor.moments.sdk.flow.mine.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralvalor.baselibrary.base.adapter.XRecyclerViewAdapter;
import com.ralvalor.baselibrary.base.adapter.XViewHolder;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.AtPraiseMomentBean;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.manager.enums.MomentsItemType;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;

import java.util.List;

public class AtPraiseMomentListAdapter extends XRecyclerViewAdapter<AtPraiseMomentBean> {

    private Activity mContext;
    /**
     * Circles used to look up read permission by classify id; while null, getClassIfyById returns
     * null and no entry counts as readable.
     */
    private List<MomentsClassify> momentsClassifyList;
    private MomentsConfig momentsConfig;
    private Boolean mIsAtMine;
    /**
     * Loaded only in praise mode, so it stays null for a mention adapter; bindData reads it only
     * in praise mode.
     */
    private Drawable drawablePraise;
    /**
     * Pixel value of the 60dp dimension, used for both width and height of the thumbnail request;
     * at a density of 3 that is 180, so a 180×180 thumbnail is asked for.
     */
    private int imageSize;

    public AtPraiseMomentListAdapter(@NonNull RecyclerView mRecyclerView, List<AtPraiseMomentBean> dataLists, Activity context, boolean isAtMine) {
        super(mRecyclerView, dataLists, R.layout.moments_comment_item);
        this.mContext = context;
        this.mIsAtMine = isAtMine;
        if (!mIsAtMine) {
            drawablePraise = context.getResources().getDrawable(R.drawable.moments_receive_praise);
            // setCompoundDrawables draws a drawable within the bounds it already has, so they are
            // set once here to the drawable's own minimum size.
            drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(), drawablePraise.getMinimumHeight());
        }

        imageSize = (int) context.getResources().getDimension(R.dimen.moments_60dp);
    }


    @Override
    protected void bindData(XViewHolder holder, AtPraiseMomentBean data, int position) {
        UserInfoBean userInfo = data.getUserInfo();
        //根据用户 头像 id , 获取头像
        holder.setImageUrl(mContext,R.id.iv_head_image,userInfo.getUserAvatar(),
                R.drawable.moments_person_default,true,true);
        holder.setVisible(R.id.iv_auxpolice_mark,userInfo.isAuxPolice());
        // A blank user name is shown as "已删除用户".
        holder.setText(R.id.tv_topic_user_name, TextUtils.isEmpty(userInfo.getUserName())?"已删除用户":userInfo.getUserName());

        holder.setText(R.id.tv_comment_time,data.getTimeString());

        holder.setText(R.id.tv_comment_content, mIsAtMine? "提到了我":"");

        holder.setOnClickListener(R.id.tv_comment_content,v -> enterToDetail(data));

        // The else branch clears any end drawable, so a mention row shows none.
        if (!mIsAtMine) {
            holder.setCompoundDrawables(R.id.tv_comment_content,null,null,null,drawablePraise);
        }else {
            holder.setCompoundDrawables(R.id.tv_comment_content,null,null,null,null);
        }

        // The thumbnail is built from the first picture only; with no pictures imageUrl stays
        // empty, and only the image and video branches use it.
        List<ImageBean> momentPicturePath = data.getMomentPicturePath();
        String imageUrl = "";
        if (momentPicturePath.size() > 0) {
            imageUrl = MomentImageUtil.getThumbnail(momentPicturePath.get(0).getPath(),imageSize,imageSize);
        }

        // Every branch sets the visibility of all three preview views because rows are recycled
        // and would otherwise keep the previous entry's state.
        switch (data.getMomentType()) {
            case MomentsItemType.MOMENT_TYPE_TEXT:
                holder.setVisible(R.id.iv_video_play,false);
                holder.setVisible(R.id.tv_moments_content,true);
                holder.setVisible(R.id.iv_moment_image, false);
                holder.setText(R.id.tv_moments_content, TextUtils.isEmpty(data.getMomentContent())?"工作圈内容":data.getMomentContent());
                break;
            case MomentsItemType.MOMENT_TYPE_IMAGE:
                holder.setVisible(R.id.iv_video_play,false);
                holder.setVisible(R.id.tv_moments_content,false);
                holder.setVisible(R.id.iv_moment_image, true);
                holder.setImageUrl(mContext,R.id.iv_moment_image,imageUrl,
                        R.drawable.moments_img_pic_default,false);
                break;
            case MomentsItemType.MOMENT_TYPE_VIDEO:
                holder.setVisible(R.id.tv_moments_content,false);
                holder.setVisible(R.id.iv_video_play,true);
                holder.setVisible(R.id.iv_moment_image, true);
                holder.setImageUrl(mContext,R.id.iv_moment_image,imageUrl,
                        R.drawable.moments_img_pic_default,false);
                break;
            case MomentsItemType.MOMENT_TYPE_FILE:
                holder.setVisible(R.id.iv_video_play,false);
                holder.setVisible(R.id.tv_moments_content,false);
                holder.setVisible(R.id.iv_moment_image, true);
                // File moments show an icon picked by file type instead of a loaded image.
                holder.setImageResource(R.id.iv_moment_image, FileUtil.getFileDrawable(data.getMomentFileType()));
                break;
            case MomentsItemType.MOMENT_TYPE_LINK:
                holder.setVisible(R.id.iv_video_play,false);
                holder.setVisible(R.id.tv_moments_content,true);
                holder.setVisible(R.id.iv_moment_image, false);
                // Link moments preview the share text rather than the moment text, with the same
                // "工作圈内容" fallback.
                holder.setText(R.id.tv_moments_content, TextUtils.isEmpty(data.getMomentShareContent())?"工作圈内容":data.getMomentShareContent());
                break;
            // Unknown types are shown like plain text moments.
            default:
                holder.setVisible(R.id.iv_video_play,false);
                holder.setVisible(R.id.tv_moments_content,true);
                holder.setVisible(R.id.iv_moment_image, false);
                holder.setText(R.id.tv_moments_content, TextUtils.isEmpty(data.getMomentContent())?"工作圈内容":data.getMomentContent());
                break;
        }
        // A tap anywhere on the row follows the same permission and config check as a tap on the
        // label.
        holder.itemView.setOnClickListener(v -> enterToDetail(data));
    }

    private void enterToDetail(AtPraiseMomentBean data) {
        // Opens the detail page only when the circle is readable and the comment display setting
        // is "2"; otherwise, or before the config has arrived, the tap is only logged.
        if (hasReadPower(data.getClassifyId()) && momentsConfig != null && "2".equals(momentsConfig.getSwitchShowCommentWay())){
            //对于有查看此圈子权限且设置时显示评论时，进入详情页面
            Navigation.navigationMomentDetail(data.getMomentId());
        }else {
            Logger.d("没有权限查看该工作圈");
        }
    }

    /**
     * Returns true only when the circle is found and its look power equals "1"; an unknown id or a
     * missing list gives false.
     */
    private boolean hasReadPower(String classifyId) {
        MomentsClassify myMomentsClassify = getClassIfyById(classifyId);
        if (myMomentsClassify == null) {
            return false;
        }else {
            if ("1".equals(myMomentsClassify.getLookMomentPower())) {
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * Linear search that returns the first circle whose id equals classifyId, or null when the
     * list is unset or nothing matches.
     */
    private MomentsClassify getClassIfyById(String classifyId) {
        if (momentsClassifyList == null) {
            return null;
        }else {
            for (MomentsClassify classify:momentsClassifyList) {
                if (classify.getClassifyId().equals(classifyId)) {
                    return classify;
                }
            }
            return null;
        }
    }


    /**
     * The new list decides later taps because permission is checked at tap time; passing null
     * makes every later tap only log.
     */
    public void onClassifyPowerChanged(List<MomentsClassify> momentsClassifyList) {
        this.momentsClassifyList = momentsClassifyList;
        //一旦有变化则全部刷新
        notifyDataSetChanged();
    }
    /**
     * 工作圈配置改变之后调用此函数进行刷新
     */
    public void onMomentConfigChanged(MomentsConfig momentsConfig) {
        // Until this is called momentsConfig is null and taps open no detail.
        this.momentsConfig = momentsConfig;
        //一旦有变化则全部刷新
        notifyDataSetChanged();
    }

}
