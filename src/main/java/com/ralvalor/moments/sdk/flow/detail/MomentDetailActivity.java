/*
 * Moment detail screen serving as the view for MomentDetailPresenter. It reads its route extras,
 * creates the presenter in initData and hands every click, refresh and load-more to it, and the
 * presenter fills the header, content, media, praise and comments through the set and show
 * methods. Once the first moment arrives, setMomentBean starts observing the config and classify
 * view models and passes their values on. A refresh rebuilds the comment adapter, load-more
 * appends to its list, and the first refresh may scroll to a chosen comment or to the first one.
 */
package com.ralvalor.moments.sdk.flow.detail;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.baselibrary.exception.MomentsBaseException;
import com.ralvalor.baselibrary.util.GlideCircleTransform;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.CommentBean;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.flow.detail.adapter.MomentsDetailAdapter;
import com.ralvalor.moments.sdk.flow.detail.mvp.MomentDetailConstruct;
import com.ralvalor.moments.sdk.flow.detail.mvp.MomentDetailPresenter;
import com.ralvalor.moments.sdk.manager.FaceManager;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.utils.EmojiUtil;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;
import com.ralvalor.moments.sdk.utils.SoftHideKeyBoardUtil;
import com.ralvalor.moments.sdk.utils.WebUtils;
import com.ralvalor.moments.sdk.viewmodel.MomentsClassifyViewModel;
import com.ralvalor.moments.sdk.viewmodel.MomentsConfigViewModel;
import com.ralvalor.moments.sdk.widget.MomentsSpanTextView;
import com.ralvalor.moments.sdk.widget.PictureGridLayout;
import com.ralvalor.moments.sdk.widget.input.InputLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 动态详情：动态内容、点赞、分页的评论；评论、回复、复制/删除自己的评论；转发、隐藏、删除动态
 */
@Route(path = "/detail/momentDetail")
public class MomentDetailActivity extends BaseActivity implements MomentDetailConstruct.View, OnRefreshLoadMoreListener {

    /**
     * Filled by ARouter.inject in preGetRootView from the moment_id extra; initData and onRefresh
     * both request the detail with it.
     */
    @Autowired(name = "moment_id")
    public String momentsId;
    //定位到的评论
    @Autowired(name = "comment_id")
    public String commentId;
    //是否默认弹起软键盘
    @Autowired(name = "show_input_comment")
    public boolean showInputComment;
    //是否滚动到第一条评论
    @Autowired(name = "show_first_comment")
    public boolean scrollToFirstComment;
    //是否是审核界面跳转过来的
    @Autowired(name = "is_verify_to_detail")
    public boolean isVerifyDetail;

    /**
     * Created in initData only if still null; the listeners set in initView call into it, and so
     * do the view-model observers.
     */
    private MomentDetailPresenter presenter;
    /**
     * Stays null until the presenter first calls setMomentBean; showError and setMomentBean use
     * null to mean nothing has been shown yet.
     */
    private MomentsBean momentsBean;
    private MomentsClassifyViewModel classifyViewModel;
    private MomentsConfigViewModel configViewModel;
    //取到详情前整页加载，之后由presenter设置
    private LoadingType loadingType = LoadingType.LOAD_TYPE_COVER;
    //右上角菜单的底部菜单
    private List<BottomMenuBean> bottomMenuBeanList = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private View detailContent;
    private ImageView ivHeadImage;
    private TextView tvUserName;
    private TextView tvTime;
    private TextView tvFrom;
    private TextView tvContent;
    private PictureGridLayout pictureGridLayout;
    private View videoLayout;
    private ImageView ivVideoPreview;
    private View lyFile;
    private View lyLink;
    private TextView tvLocation;
    private MomentsSpanTextView atListView;
    private TextView tvPraise;
    private TextView tvComment;
    private MomentsSpanTextView praiseListView;
    private RecyclerView recyclerView;
    private InputLinearLayout inputLinearLayout;

    //评论列表与详情数据共用一个列表，加载更多的评论也加入其中
    private List<CommentBean> commentList;
    private MomentsDetailAdapter detailAdapter;
    /**
     * Kept on the activity because showComments builds a new adapter each time and must hand it
     * the current praise flag.
     */
    private boolean showPraiseDetail;
    //只在第一次显示评论时定位
    private boolean scrolled;

    @Override
    protected void preGetRootView(Bundle savedInstanceState) {
        // Injection must happen before initData reads momentsId and the other route flags;
        // otherwise they keep their default values.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_moment_detail;
    }

    @Override
    protected void initView() {
        setMomentsTitle(getString(R.string.moments_moment_detail));
        refreshLayout = findViewById(R.id.refreshLayout);
        // The SDK's own header and footer are installed only when the host has not asked for
        // custom ones through MomentsManager.
        if (!MomentsManager.getInstance().isCustomHeader()) {
            refreshLayout.setRefreshHeader(new ClassicsHeader(getApplicationContext()).setProgressResource(R.drawable.moments_progressbar_loading));
        }
        if (!MomentsManager.getInstance().isCustomFooter()) {
            refreshLayout.setRefreshFooter(new ClassicsFooter(getApplicationContext()).setProgressResource(R.drawable.moments_progressbar_loading));
        }
        refreshLayout.setOnRefreshLoadMoreListener(this);
        scrollView = findViewById(R.id.scrollView);
        //点击评论以外的地方
        scrollView.setOnTouchListener((v, event) -> {
            // Fires on a touch-down that reaches the scroll view itself. Returning false leaves
            // the event to the scroll view, so scrolling still works.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                presenter.onClickCommentsOutSide();
            }
            return false;
        });
        detailContent = findViewById(R.id.detail_content);
        ivHeadImage = findViewById(R.id.iv_head_image);
        tvUserName = findViewById(R.id.tv_topic_user_name);
        tvTime = findViewById(R.id.tv_topic_time);
        tvFrom = findViewById(R.id.tv_from);
        tvContent = findViewById(R.id.tv_content);
        pictureGridLayout = findViewById(R.id.pictureGridLayout);
        videoLayout = findViewById(R.id.video_layout);
        ivVideoPreview = findViewById(R.id.iv_video_preview);
        lyFile = findViewById(R.id.ly_file);
        lyLink = findViewById(R.id.ly_link);
        tvLocation = findViewById(R.id.tv_location);
        atListView = findViewById(R.id.atListView);
        tvPraise = findViewById(R.id.tv_praise);
        tvComment = findViewById(R.id.tv_comment);
        praiseListView = findViewById(R.id.praiseListView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the list moves with the NestedScrollView instead of
        // scrolling by itself; for that reason scrollToComment scrolls the outer view.
        recyclerView.setNestedScrollingEnabled(false);

        ivHeadImage.setOnClickListener(v -> presenter.onClickPublisherHeadImg());
        tvUserName.setOnClickListener(v -> presenter.onClickPublisherHeadImg());
        lyFile.setOnClickListener(v -> presenter.onFileViewClick());
        lyLink.setOnClickListener(v -> presenter.onFileViewClick());
        tvLocation.setOnClickListener(v -> presenter.onLocationClick());
        tvPraise.setOnClickListener(v -> presenter.onClickPraise());

        SoftHideKeyBoardUtil.assistActivity(this);
        inputLinearLayout = findViewById(R.id.input_layout);
        // The send callback gives the typed text to the presenter; the hint set next can later be
        // replaced through setCommentHint.
        inputLinearLayout.initView(this, false, inputText -> presenter.onClickSendComment(inputText));
        inputLinearLayout.setHint(getString(R.string.moments_write_comment));

        //分类权限和配置在取到详情后交给presenter
        classifyViewModel = ViewModelProviders.of(this).get(MomentsClassifyViewModel.class);
        configViewModel = ViewModelProviders.of(this).get(MomentsConfigViewModel.class);
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        // The guard reuses an existing presenter if initData runs again. The first load passes
        // true, while onRefresh passes false for the same id.
        if (presenter == null) {
            presenter = new MomentDetailPresenter(this, showInputComment, isVerifyDetail, provider);
        }
        presenter.getMomentDetail(momentsId, true);
    }

    @Override
    protected LoadingType getLoadingType() {
        return loadingType;
    }

    @Override
    public void showError(MomentsBaseException ex) {
        //详情已显示时出错只提示，不用错误布局盖住详情
        if (momentsBean == null) {
            super.showError(ex);
        } else {
            showToast(ex.errorMessage);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh asks again for the whole detail, passing false instead of the true used
        // by the first load.
        presenter.getMomentDetail(momentsId, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.onLoadMore();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moments_menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The operate item stays hidden while the presenter has supplied no bottom-menu items;
        // setBottomMenuList calls invalidateOptionsMenu so this runs again.
        menu.findItem(R.id.operate).setVisible(!bottomMenuBeanList.isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.operate) {
            showBottomMenu(bottomMenuBeanList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onBottomMenuItemClick(int position) {
        // Items are told apart by comparing their displayed name with the string resources, so a
        // name that matches none of the three does nothing after the menu closes. Transmit runs at
        // once; delete and hide first ask for confirmation, and only the positive button reaches
        // the presenter.
        hideBottomMenu();
        String itemName = bottomMenuBeanList.get(position).getItemName();
        if (itemName.equals(getString(R.string.moments_bottom_menu_transmit))) {
            presenter.onClickTransmit();
        } else if (itemName.equals(getString(R.string.moments_bottom_menu_delete))) {
            showAlertDialog("取消", "确定", getString(R.string.moments_delete_single_tip),
                    v -> dismissAlertDialog(),
                    v -> {
                        dismissAlertDialog();
                        presenter.onClickDeleteMoment();
                    });
        } else if (itemName.equals(getString(R.string.moments_bottom_menu_hide))) {
            showAlertDialog("取消", "确定", getString(R.string.moments_hide_tip),
                    v -> dismissAlertDialog(),
                    v -> {
                        dismissAlertDialog();
                        presenter.onClickHideMoment();
                    });
        }
    }

    @Override
    public void setMomentBean(MomentsBean momentsBean) {
        // A null field here means this is the first bean, which decides whether the observers
        // below get registered; later calls only replace the bean.
        boolean first = this.momentsBean == null;
        this.momentsBean = momentsBean;
        //之后的操作用加载对话框
        loadingType = LoadingType.LOAD_TYPE_DIALOG;
        if (first) {
            // Registered once, with this activity as lifecycle owner, so they stop when it is
            // destroyed; a null config is skipped.
            configViewModel.getMomentsConfig().observe(this, momentsConfig -> {
                if (momentsConfig != null) {
                    presenter.onMomentsConfigChanged(momentsConfig);
                }
            });
            classifyViewModel.getAllMomentsClassIfy().observe(this, classifyList -> {
                // Looks up the moment's classify. The lambda reads this.momentsBean when it runs,
                // so it always uses the latest bean, and it passes null to the presenter when no
                // classify id matches.
                MomentsClassify momentsClassify = null;
                for (MomentsClassify classify : classifyList) {
                    if (TextUtils.equals(classify.getClassifyId(), this.momentsBean.getClassifyId())) {
                        momentsClassify = classify;
                        break;
                    }
                }
                presenter.onMomentsPowerChanged(momentsClassify);
            });
        }
    }

    @Override
    public void setHeaderView(MomentsBean momentsBean) {
        // Reveals the detail block, which stays hidden until data arrives; the mark icon depends
        // on isAuxPolice of the bean's user info, which must not be null.
        detailContent.setVisibility(View.VISIBLE);
        //辅警标识
        findViewById(R.id.iv_auxpolice_mark).setVisibility(momentsBean.getUserInfo().isAuxPolice() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPublishUserName(String nickName) {
        tvUserName.setText(nickName);
    }

    @Override
    public void setPublishUserAvatar(String userHeader) {
        // Circle-cropped avatar; the default person image shows while it loads and if the load
        // fails.
        Glide.with(this).load(userHeader)
                .placeholder(R.drawable.moments_person_default)
                .error(R.drawable.moments_person_default)
                .transform(new GlideCircleTransform(this))
                .into(ivHeadImage);
    }

    @Override
    public void setPublishTime(String momentsTime) {
        tvTime.setText(momentsTime);
    }

    @Override
    public void setPublishDept(String userDept) {
        tvFrom.setText(userDept);
    }

    @Override
    public void setTextContent(String messageText) {
        //表情，再把网址设为可点击
        SpannableString content = SpannableString.valueOf(FaceManager.getInstance().convertNormalStringToSpannableString(this, messageText));
        // The text is first converted by FaceManager. Then every WEB_URL match in the result gets
        // a ClickableSpan that opens exactly that matched text in the in-app URL page.
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        while (matcher.find()) {
            final String url = matcher.group();
            content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // url is a final local captured per match, so each span opens its own address.
                    Navigation.navigationUrlDetailActivity(MomentDetailActivity.this, "详情", url);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(content);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAtView(List<UserInfoBean> atList) {
        // A null or empty list hides the row; otherwise the names are shown and a tap on one goes
        // to the presenter.
        if (atList == null || atList.isEmpty()) {
            atListView.setVisibility(View.GONE);
        } else {
            atListView.setVisibility(View.VISIBLE);
            atListView.setUserList(atList, presenter::onMemberClick);
        }
    }

    @Override
    public void setPictureView(List<ImageBean> imgList) {
        pictureGridLayout.setPictures(this, imgList);
    }

    @Override
    public void setVideoView(String videoPath, ImageBean snapshot) {
        videoLayout.setVisibility(View.VISIBLE);
        // The preview is resized from the snapshot's size before loading, and the thumbnail is
        // requested for that width and height, so snapshot must not be null. A tap plays videoPath
        // through the presenter.
        MomentImageUtil.resetLayoutParams(ivVideoPreview, snapshot);
        Glide.with(this).load(MomentImageUtil.getThumbnail(snapshot.getPath(), snapshot.getWidth(), snapshot.getHeight()))
                .placeholder(R.drawable.moments_img_pic_default)
                .error(R.drawable.moments_img_pic_default)
                .centerCrop()
                .into(ivVideoPreview);
        videoLayout.setOnClickListener(v -> presenter.onClickPlayVideo(videoPath));
    }

    @Override
    public void setFileView(String fileName, String fileType) {
        // Only makes the file row visible and fills it; the tap on it was wired to onFileViewClick
        // in initView.
        lyFile.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.img_file_icon)).setImageResource(FileUtil.getFileDrawable(fileType));
        ((TextView) findViewById(R.id.tv_file_name)).setText(fileName);
    }

    @Override
    public void setLinkView(String linkUrl, String linkTxt, String linkImgUrl) {
        lyLink.setVisibility(View.VISIBLE);
        Glide.with(this).load(linkImgUrl)
                .placeholder(R.drawable.moments_img_pic_default)
                .error(R.drawable.moments_img_pic_default)
                .centerCrop()
                .into((ImageView) findViewById(R.id.img_link));
        ((TextView) findViewById(R.id.tv_link_name)).setText(linkTxt);
    }

    @Override
    public void setLocation(String locationDesc) {
        // Null or empty text hides the location row; the text is set either way.
        tvLocation.setVisibility(TextUtils.isEmpty(locationDesc) ? View.GONE : View.VISIBLE);
        tvLocation.setText(locationDesc);
    }

    @Override
    public void setCommentNum(int replyCount) {
        tvComment.setText(String.valueOf(replyCount));
    }

    @Override
    public void setPraiseNum(int praiseCount) {
        tvPraise.setText(String.valueOf(praiseCount));
    }

    @Override
    public void setPraiseState(String states) {
        // Only the exact string "1" counts as praised; null, "0" or any other value shows the
        // unpraised color and icon.
        boolean praised = "1".equals(states);
        tvPraise.setTextColor(getResources().getColor(praised ? R.color.moments_praise_color : R.color.moments_text_gray));
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(praised ? R.drawable.moments_item_praise : R.drawable.moments_item_unpraise, 0, 0, 0);
    }

    @Override
    public void setPraiseDetail(List<UserInfoBean> detailList, int praiseCount, boolean isNeedVisibility) {
        // A count of 0 or less hides the praise list. The flag is also pushed to the current
        // adapter, if a comment list has been shown, and kept for later adapters.
        showPraiseDetail = praiseCount > 0;
        praiseListView.setVisibility(showPraiseDetail ? View.VISIBLE : View.GONE);
        praiseListView.setBasePraiseText(detailList, praiseCount, isNeedVisibility, presenter::onMemberClick);
        if (detailAdapter != null) {
            detailAdapter.setShowPraiseView(showPraiseDetail);
        }
    }

    @Override
    public void onRefreshSuccess(List<CommentBean> momentsResBeanList, boolean isLastPage) {
        refreshLayout.finishRefresh();
        showComments(momentsResBeanList);
        // Load-more is enabled unless the presenter says this is the last page; for example, a
        // page of 3 comments with isLastPage true leaves load-more off.
        refreshLayout.setEnableLoadMore(!isLastPage);
        // One-time locating on the first successful refresh. A non-empty commentId wins over
        // scrollToFirstComment, and the presenter is told which comment was found. If the id is
        // not in this first page, nothing scrolls, and because scrolled is already true no later
        // refresh tries again.
        if (!scrolled) {
            scrolled = true;
            if (!TextUtils.isEmpty(commentId)) {
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentId.equals(commentList.get(i).getCommentId())) {
                        scrollToComment(i);
                        presenter.onScrollToPosition(commentList.get(i));
                        break;
                    }
                }
            } else if (scrollToFirstComment) {
                // Scrolls to row 0 even when the list is empty; scrollToComment then finds no row
                // and falls back to the list's top.
                scrollToComment(0);
            }
        }
    }

    @Override
    public void onRefreshFail() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreSuccess(List<CommentBean> momentsResBeanList, boolean isFirstPage) {
        refreshLayout.finishLoadMore();
        // Three outcomes: a first page replaces the whole list and turns load-more back on; an
        // empty or null later page turns load-more off and shows the finished footer; any other
        // page is appended.
        if (isFirstPage) {
            //发表评论后从第一页重新加载
            showComments(momentsResBeanList);
            refreshLayout.setEnableLoadMore(true);
        } else if (momentsResBeanList == null || momentsResBeanList.isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
            // detailAdapter exists only after showComments has run, so this path assumes a refresh
            // has already succeeded.
            detailAdapter.showLoadComplete(getString(R.string.moments_finish_load));
        } else {
            // Appends to the list built in showComments and redraws the whole adapter rather than
            // inserting a range.
            commentList.addAll(momentsResBeanList);
            detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreFail() {
        refreshLayout.finishLoadMore();
    }

    /**
     * 显示评论列表，没有评论时显示暂无评论
     */
    private void showComments(List<CommentBean> list) {
        // Uses the given list itself, not a copy, so later appends in onLoadMoreSuccess change it;
        // null becomes a new empty list. Every call creates a fresh adapter that replaces the old
        // one and receives the saved praise flag and the presenter handlers, and an empty list
        // shows the empty footer instead of rows.
        commentList = list == null ? new ArrayList<>() : list;
        detailAdapter = new MomentsDetailAdapter(recyclerView, commentList);
        detailAdapter.setShowPraiseView(showPraiseDetail);
        detailAdapter.setOnItemClickListener(presenter::onClickComments);
        detailAdapter.setOnItemLongClickListener(presenter::onCommentLongClick);
        if (commentList.isEmpty()) {
            detailAdapter.showEmptyFooter();
        }
        recyclerView.setAdapter(detailAdapter);
    }

    /**
     * 滚动到第position条评论
     */
    private void scrollToComment(int position) {
        // Posted so it runs after the RecyclerView has laid out its rows. The target is the list's
        // top plus the row's top inside it: with the list at 900 and the row at 240, the scroll
        // view goes to 1140. A row not yet laid out gives null, and the scroll stops at the list's
        // top.
        recyclerView.post(() -> {
            View row = recyclerView.getLayoutManager().findViewByPosition(position);
            scrollView.smoothScrollTo(0, recyclerView.getTop() + (row == null ? 0 : row.getTop()));
        });
    }

    @Override
    public void setCommentHint(String allowReplyHint) {
        inputLinearLayout.setHint(allowReplyHint);
    }

    @Override
    public void removeComment(CommentBean commentBean) {
        // Needs an adapter from an earlier showComments; removing the row from the shown list is
        // left to MomentsDetailAdapter.
        detailAdapter.remove(commentBean);
    }

    @Override
    public void setLoadingType(LoadingType type) {
        // Lets the presenter choose how the next loading state is shown; getLoadingType reports
        // this value.
        loadingType = type;
    }

    @Override
    public String getCommentInputText() {
        return inputLinearLayout.getInputText();
    }

    @Override
    public void setCommentInputViewText(String text) {
        inputLinearLayout.getEditText().setText(text);
    }

    @Override
    public void setBottomMenuList(List<BottomMenuBean> bottomMenuBeans) {
        bottomMenuBeanList = bottomMenuBeans;
        // The list is replaced rather than merged, and the menu is rebuilt so onPrepareOptionsMenu
        // can show or hide the operate item.
        invalidateOptionsMenu();
    }

    @Override
    public void showCopyDialog(String commentContent) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The custom layout is set on the dialog window after show(), because showing an
        // AlertDialog installs its own content view, which would otherwise replace this one.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.moments_alertdialog_copy);
        window.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            dlg.dismiss();
            copy(commentContent);
        });
    }

    @Override
    public void showCopyAndDeleteDialog(CommentBean commentBean) {
        // Follows the same show-then-set-layout order as showCopyDialog. Each choice dismisses the
        // dialog before acting, and delete hands the whole comment to the presenter.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.moments_alertdialog_comment);
        window.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            dlg.dismiss();
            copy(commentBean.getCommentContent());
        });
        window.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            dlg.dismiss();
            presenter.onClickDeleteComment(commentBean);
        });
    }

    private void copy(String text) {
        // Puts the text on the clipboard through WebUtils and confirms it with a toast.
        WebUtils.clipSimpleText(this, text);
        showToast("已复制");
    }

    @Override
    public void showInputCommentView(boolean isShow) {
        inputLinearLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPraiseView(boolean isShow) {
        tvPraise.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showKeyBoard(boolean isShow) {
        if (isShow) {
            // Focus is requested before the keyboard is asked for, so the keyboard opens for this
            // field.
            EditText editText = inputLinearLayout.getEditText();
            editText.requestFocus();
            EmojiUtil.showKeyboard(editText);
        } else {
            inputLinearLayout.hideKeyboard();
        }
    }

    @Override
    public void startPraiseAnimation(Animation praiseAnimation) {
        tvPraise.startAnimation(praiseAnimation);
    }

    @Override
    public void hideKeyBoardAndEmoji() {
        inputLinearLayout.hideKeyboardAndEmoji();
    }

    @Override
    public void hidePraiseAndCommentView() {
        // Hides all five praise and comment views at once; afterwards only showPraiseView,
        // showInputCommentView and setPraiseDetail can make any of them visible again.
        tvPraise.setVisibility(View.GONE);
        tvComment.setVisibility(View.GONE);
        praiseListView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        inputLinearLayout.setVisibility(View.GONE);
    }
}
