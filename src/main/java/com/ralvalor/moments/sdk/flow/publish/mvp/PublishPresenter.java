/*
 * Runs the screen where a user writes and publishes a moment. The moment can carry text, pictures,
 * one video, one file or a shared link, plus location, classify, browse permission and tagged
 * users, and the presenter can publish it or save it as a draft. initDefaultData starts the
 * location lookup and the classify request, then fills the form from an incoming share or, if
 * there is none, from the stored draft. momentType, the grid adapter's list and fileBean together
 * decide what kind of moment is being built, and the checkCanAdd methods stop pictures, a video
 * and a file from being mixed. Picker, camera and sub-screen results come back through
 * onActivityResult and go to handleFile, handleSelectList or the matching field, and
 * refreshPublishButton runs after each change. Most methods use adapter without a null check, so
 * getPictureAdapter must be called before drafts, shares or results are handled.
 */
package com.ralvalor.moments.sdk.flow.publish.mvp;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseObserver;
import com.ralvalor.baselibrary.media.AppendixBean;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.baselibrary.util.FileUtils;
import com.ralvalor.baselibrary.util.ListUtil;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.PublishMomentsParam;
import com.ralvalor.moments.sdk.bean.SelectMomentsClassifyBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.bean.VideoBean;
import com.ralvalor.moments.sdk.bean.location.LocationBean;
import com.ralvalor.moments.sdk.bean.location.MomentsLocationHelper;
import com.ralvalor.moments.sdk.bean.share.BaseShareBean;
import com.ralvalor.moments.sdk.bean.share.ShareFileBean;
import com.ralvalor.moments.sdk.bean.share.ShareImageBean;
import com.ralvalor.moments.sdk.bean.share.ShareLinkBean;
import com.ralvalor.moments.sdk.bean.share.ShareVideoBean;
import com.ralvalor.moments.sdk.database.domain.MomentDraft;
import com.ralvalor.moments.sdk.eventbus.MomentDetailEvent;
import com.ralvalor.moments.sdk.flow.publish.adapter.PhotoReleaseGridAdapter;
import com.ralvalor.moments.sdk.flow.publish.business.PublishBusiness;
import com.ralvalor.moments.sdk.flow.publish.business.imp.PublishBusinessImp;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;
import com.ralvalor.moments.sdk.manager.FileTypeManager;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.manager.data.MomentsDataManager;
import com.ralvalor.moments.sdk.manager.location.MomentsLocationManager;
import com.ralvalor.moments.sdk.utils.DeviceUtil;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * @postscript 朋友圈发布界面p层代理实现类
 */

public class PublishPresenter implements PublishActivityConstruct.Presenter {
    /**
     * The screen this presenter drives. It is cast to Context in the constructor and to Activity
     * for navigation, so the view implementation must be an Activity.
     */
    @NonNull
    private PublishActivityConstruct.View view;
    /**
     * Taken from the view. Streams composed with bindUntilEvent(ON_DESTROY) through it stop
     * delivering once the screen is destroyed.
     */
    private LifecycleProvider<Lifecycle.Event> lifecycleProvider;
    private Context context;
    /**
     * Both menus are built on first use and reused by later clicks.
     */
    private AlertDialog choseMediaTypeDialog;
    private AlertDialog addPictureDialog;
    /**
     * Absolute path the camera app is told to write to. onActivityResult reads it back for
     * TAKE_PICTURE, so it must still hold the path when the camera returns.
     */
    private String takePicturePath;
    private PublishBusiness publishBusiness;
    /**
     * Set by the location helper callback or by the location picker result. While it is null,
     * publishing sends no address or coordinates.
     */
    private LocationBean location;
    private PhotoReleaseGridAdapter adapter;
    /**
     * Non-null only when the screen was opened from a share. It switches shareFlag to "2" and
     * counts as the media for type 5.
     */
    private BaseShareBean shareBean = null;
    /**
     * The draft loaded at start-up. It is kept so it can be deleted after a successful publish or
     * by deleteDraft.
     */
    private MomentDraft momentDraft;
    /**
     * The single attached file of a type 4 moment. While it is non-null, checkCanAddMedia and
     * checkCanAddFile refuse further attachments.
     */
    private AppendixBean fileBean;
    /**
     * Stays null until getClassifyInfos gets a non-empty list, and publishMomentsData refuses to
     * publish while it is null.
     */
    private List<SelectMomentsClassifyBean> classifyBeanList;
    /**
     * Becomes true only when at least one publishable classify was returned. refreshPublishButton
     * keeps the button disabled while it is false.
     */
    private boolean hasPowerPublish;
    private MomentsLocationHelper locationHelper;
    private List<UserInfoBean> atUsers;
    /**
     * Reset to 1 whenever the last attachment or the file is removed, and also used as the
     * fallback when the permission screen returns no value.
     */
    private int browseAuthType = 1;
    private String browseAuthValue;
    private String classifyId;
    /**
     * Written by share and draft loading, handleFile, handleSelectList and the delete handlers.
     * mediaIsEmpty, publishing and draft saving read it.
     */
    private int momentType = 1;      //1是纯文，2是图片，3是视频，4是文件，5是分享

    /**
     * The business object shares the view's lifecycle provider, so its streams can be bound to the
     * same screen lifecycle.
     */
    public PublishPresenter(@NonNull PublishActivityConstruct.View view) {
        this.view = view;
        lifecycleProvider = view.getLifecycleProvider();
        this.context = ((Context) view);
        publishBusiness = new PublishBusinessImp(lifecycleProvider);
    }

    /**
     * Location and classify requests start first and answer asynchronously. A share takes
     * priority, so no draft is loaded when shareBean is non-null. The refresh at the end usually
     * runs before the classify result arrives, while hasPowerPublish is still false, so the button
     * starts disabled and the later callbacks enable it.
     */
    @Override
    public void initDefaultData(BaseShareBean shareBean) {
        getDefaultLocation();
        getClassifyInfos();
        if(shareBean == null ){
            getDraft();
        }else{
            this.shareBean = shareBean;
            initShareData(this.shareBean);
        }
        refreshPublishButton();
    }

    /**
     * Maps the share type straight onto momentType. Types 2 to 4 then pass their paths through
     * handleFile, which sets momentType again when a path is accepted. Type 5 attaches nothing: it
     * only fills the link view, and mediaIsEmpty treats the non-null shareBean as the media.
     */
    private void initShareData(BaseShareBean shareBean) {
        if(shareBean == null) return;

        if(!TextUtils.isEmpty(shareBean.getContent())){
            view.setContentText(shareBean.getContent());
        }

        if(shareBean.getType() == 1){
            momentType = 1;
        }else if(shareBean.getType() == 2){
            momentType = 2;
            // An image share carries all its paths in one comma-separated string. For example
            // "a.jpg,b.jpg" gives two handleFile calls, and each image is processed and added to
            // the grid separately.
            String[] filePaths = ((ShareImageBean)shareBean).getPath().split(",");
            for(String  tempFilePath: filePaths){
                handleFile(tempFilePath);
            }
        }else if(shareBean.getType() == 3){
            momentType = 3;
            handleFile(((ShareVideoBean)shareBean).getPath());
        }else if(shareBean.getType() == 4){
            momentType = 4;
            // For a non-image, non-video path handleFile sets fileBean synchronously, so the two
            // view calls below already see it.
            handleFile(((ShareFileBean)shareBean).getPath());
            view.showFileView(true);
            view.setFileView(fileBean);
        }else if(shareBean.getType() == 5){
            momentType = 5;
            String url = ((ShareLinkBean)shareBean).getShareUrl();
            String description = ((ShareLinkBean)shareBean).getDescription();
            String thumbPath = ((ShareLinkBean)shareBean).getThumbPath();
            view.setLinkView(description,url,thumbPath);
        }

    }

    /**
     * Loads the stored draft asynchronously. The subscription is bound to ON_DESTROY, so neither
     * the draft nor the error toast reaches a destroyed screen.
     */
    private void getDraft() {
        publishBusiness.getMomentDraft()
                .compose(lifecycleProvider.<MomentDraft>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<MomentDraft>() {
                    @Override
                    public void accept(MomentDraft draft) throws Exception {
                        initMomentDraft(draft);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Restores presenter state and view from a draft. Because getDraft and getClassifyInfos both
     * answer asynchronously, a classifyId from the draft replaces the default whichever arrives
     * first: getClassifyInfos fills the default only while classifyId is empty.
     */
    private void initMomentDraft(MomentDraft momentDraft) {
        if(momentDraft == null ) return;
        this.momentDraft = momentDraft;
        this.classifyId = momentDraft.getClassifyId();
        momentType = momentDraft.getMomentType();
        browseAuthType = momentDraft.getBrowseAuth();
        browseAuthValue = momentDraft.getBrowseAuthValue();
        if(!TextUtils.isEmpty(momentDraft.getMomentContent())){
            view.setContentText(momentDraft.getMomentContent());
        }

        view.setBrowseAuthTypeView(browseAuthType);

        view.setClassifyView(momentDraft.getClassifyName());

        String picListStr = momentDraft.getMomentPicturePath();
        if(!TextUtils.isEmpty(picListStr)){
            // Picture paths are stored comma-joined by generatePicturePath, so "a.png,b.png"
            // splits back into two grid items.
            String [] picArray = picListStr.split(",");
            List<AppendixBean> list = new ArrayList<>();
            for(String s : picArray){
                AppendixBean bean = new AppendixBean();
                bean.setType(AppendixBean.TYPE.IMAGE);
                bean.setPath(s);
                // A video draft stores its video path in the picture field. For type 3 the path is
                // re-processed through handleFile instead of being added as an image bean, so list
                // stays empty and the addAll below adds nothing.
                if (momentType == 3) handleFile(s); else list.add(bean);
            }
            adapter.addAll(list);
        }

        if(!TextUtils.isEmpty(momentDraft.getMomentFilePath())){
            fileBean = new AppendixBean();
            fileBean.setType(AppendixBean.TYPE.FILE);
            fileBean.setPath(momentDraft.getMomentFilePath());
            fileBean.setFileId(momentDraft.getMomentFileId());
            view.setFileView(fileBean);
        }

        // Stored user ids are comma-joined by generateAtIds. They are split back into a list and
        // looked up again to get full user details.
        if(!TextUtils.isEmpty(momentDraft.getAtIds())){
            setAtUsers(Arrays.asList(momentDraft.getAtIds().split(",")));
        }

        // The Handler uses the looper of the calling thread and refreshes the button 100 ms later.
        // Items added through handleFile also refresh it when their processing finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshPublishButton();
            }
        },100);

    }

    /**
     * Returns "" when the id is not in the list, or when no classify list has loaded.
     */
    private String getClassifyName(String classifyId) {
        if(classifyBeanList == null) return "";
        for(SelectMomentsClassifyBean bean : classifyBeanList){
            // TextUtils.equals treats two nulls as equal, so a null id matches a bean whose id is
            // also null.
            if(TextUtils.equals(classifyId,bean.getClassifyId())){
                return bean.getClassifyName();
            }
        }
        return "";
    }

    /**
     * When no helper is registered, nothing starts and location stays null until the user picks
     * one. The helper is started with the Application context, and notifications whose argument is
     * not a LocationBean are ignored.
     */
    private void getDefaultLocation() {
        locationHelper = MomentsLocationManager.getInstance().getHelper();
        if (locationHelper==null){
            return;
        }
        locationHelper.init(((Activity)context).getApplication());
        locationHelper.startLocation();
        locationHelper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof LocationBean){
                    onLocationChange((LocationBean) arg);
                }
            }
        });
    }

    /**
     * On a non-empty list, the first classify's display name is overwritten with a fixed label and
     * its id becomes the default unless a draft already set classifyId. Only this branch enables
     * publishing. An empty or null list leaves hasPowerPublish false and shows the no-permission
     * toast.
     */
    private void getClassifyInfos(){
        publishBusiness.getCanPublishClassifyBean()
                .subscribe(selectMomentsClassifyBeans -> {
                    if(selectMomentsClassifyBeans != null && selectMomentsClassifyBeans.size() >  0) {
                        selectMomentsClassifyBeans.get(0).setClassifyName("默认");
                        this.classifyBeanList = selectMomentsClassifyBeans;
                        if(TextUtils.isEmpty(classifyId)){
                            classifyId = selectMomentsClassifyBeans.get(0).getClassifyId();
                        }
                        hasPowerPublish = true;
                        refreshPublishButton();
                    } else {
                        refreshPublishButton();
                        view.showToast(context.getString(R.string.moments_no_publish_power_classify));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    view.showToast(throwable.getMessage());
                });
    }

    /**
     * The first guard allows plain text, or an attachment with no text. The second refuses to
     * publish until the classify list has loaded, even when content is present.
     */
    @Override
    public void publishMomentsData() {
        if(TextUtils.isEmpty(view.getContentText()) && mediaIsEmpty()){
            view.showToast(context.getString(R.string.moments_input_first));
            return;
        }

        if(classifyBeanList == null){
            view.showToast(context.getString(R.string.moments_no_publish_power_classify));
            return;
        }

        // Types 2 and 3 upload the grid items and type 4 uploads the single file. Types 1 and 5
        // leave uploadList null because they have nothing to upload.
        List<AppendixBean> uploadList = null;
        switch (momentType){
            case 2:
            case 3:
                uploadList = adapter.getDataLists();
                break;
            case 4:
                uploadList = new ArrayList<>();
                uploadList.add(fileBean);
                break;
        }

        publishBusiness.publishMoments(generatePublishMomentParam(),uploadList)
                .subscribe(new BaseObserver<MomentsResponseBean>(view, context.getString(R.string.moments_publish_loading),"momentInfo/publishMomentInfo") {
                    @Override
                    public void onNext(MomentsResponseBean responseBean) {
                        // After a successful publish the loaded draft is removed, so it is not
                        // offered again.
                        if(PublishPresenter.this.momentDraft != null) {
                            publishBusiness.deleteDraft(PublishPresenter.this.momentDraft);
                        }

                        // A verify status of 1 shows a waiting-for-review toast, but the screen
                        // still closes.
                        if (responseBean!=null && responseBean.getMomentVerifyStatus()==1){
                            view.showToast(context.getString(R.string.moments_wait_for_verify));
                        }
                        // Announces the release with the classify it went to and the new moment
                        // id. The id is null when the response is null.
                        EventBus.getDefault().post(new MomentDetailEvent(MomentDetailEvent.TYPE_RELEASE, classifyId, responseBean == null ? null : responseBean.getMomentId()));

                        view.finish();
                    }

                });
    }

    /**
     * Type 1 and any unlisted type count as empty, so a plain-text moment depends on the content
     * text alone.
     */
    private boolean mediaIsEmpty(){
        switch (momentType){
            case 2:
            case 3:
                return ListUtil.isEmpty(adapter.getDataLists());
            case 4:
                return fileBean == null;
            case 5:
                return shareBean == null;
        }
        return true;
    }

    /**
     * Builds the request from current state. Coordinates become strings by concatenation, so a
     * latitude of 31.2 is sent as "31.2". The location fields are only set when a location is
     * attached.
     */
    private PublishMomentsParam generatePublishMomentParam(){
        PublishMomentsParam publishParam = new PublishMomentsParam();
        publishParam.setMomentContent(view.getContentText());
        if(location != null) {
            publishParam.setAddress(location.getAddress());
            publishParam.setLatitude(location.getLatitude()+"");
            publishParam.setLongitude(location.getLongitude()+"");
            publishParam.setAddressDetail(location.getAddressDetail());
        }
        publishParam.setClassifyId(classifyId);
        switch (momentType){
            case 1:
                break;
            case 2:
                break;
            case 3:
                // The video is the only grid item when type is 3, since checkCanAddVideo accepts
                // it only into an empty grid, so item 0 is that video.
                AppendixBean bean = adapter.getItem(0);
                publishParam.setMomentFileSize(FileUtils.getFileSize(bean.getPath()));
                publishParam.setMomentFileName(FileUtils.getFileName(bean.getPath()));
                publishParam.setMomentVideoTime(String.valueOf(bean.getVieoTime()));
                publishParam.setMomentFileType(FileUtils.getFileExtension(bean.getPath()));
                break;
            case 4:
                publishParam.setMomentFileSize(FileUtils.getFileSize(fileBean.getPath()));
                publishParam.setMomentFileName(FileUtils.getFileName(fileBean.getPath()));
                publishParam.setMomentFileType(FileUtils.getFileExtension(fileBean.getPath()));
                break;
            case 5:
                // Link fields are sent only for a ShareLinkBean. Other share kinds still set
                // shareFlag and shareSource below.
                if(shareBean != null && shareBean instanceof ShareLinkBean){
                    publishParam.setMomentSharePicture(((ShareLinkBean) shareBean).getThumbPath());
                    publishParam.setMomentShareUrl(((ShareLinkBean) shareBean).getShareUrl());
                    publishParam.setMomentShareContent(((ShareLinkBean) shareBean).getDescription());
                }
                break;
        }

        // shareFlag is "2" for a moment started from a share and "1" for one written here, and the
        // share source goes with the former.
        if(shareBean != null){
            publishParam.setShareFlag("2");
            publishParam.setShareSource(shareBean.getShareFrom());
        }else{
            publishParam.setShareFlag("1");
        }

        publishParam.setMomentType(String.valueOf(momentType));
        publishParam.setAtIds(generateAtIds());
        publishParam.setBrowseAuth(String.valueOf(browseAuthType));
        publishParam.setBrowseAuthValue(browseAuthValue);
        return publishParam;
    }

    /**
     * Joins the grid paths with commas and cuts off the trailing comma: for ["a","b"] the builder
     * holds "a,b," and "a,b" is returned. An empty grid gives "". initMomentDraft reads this
     * format back by splitting.
     */
    private String generatePicturePath() {
        List<AppendixBean> appendixBeans = adapter.getDataLists();
        if (ListUtil.isEmpty(appendixBeans)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (AppendixBean bean : appendixBeans) {
            stringBuilder.append(bean.getPath());
            stringBuilder.append(",");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * The current grid paths are handed to the picker as the existing selection.
     */
    private List<String> generatePicturePathToList(){
        List<AppendixBean> appendixBeans = adapter.getDataLists();
        List<String> list = new ArrayList<>();
        for(AppendixBean bean : appendixBeans){
            list.add(bean.getPath());
        }
        return list;
    }

    /**
     * Same comma join as generatePicturePath, applied to user ids. For tagged users 7 and 9 it
     * returns "7,9", and "" when no user is tagged.
     */
    private String generateAtIds() {
        if(ListUtil.isEmpty(atUsers)){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (UserInfoBean atUser : atUsers) {
            stringBuilder.append(atUser.getUserId());
            stringBuilder.append(",");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * Created once and reused. Tapping an image opens the gallery at that image, tapping a video
     * plays it, and the add tile opens the picture-only menu.
     */
    @Override
    public PhotoReleaseGridAdapter getPictureAdapter() {
        if (adapter == null) {
            adapter = new PhotoReleaseGridAdapter(context);
            adapter.setListener(new PhotoReleaseGridAdapter.OnItemClickListener() {
                @Override
                public void onViewClick(AppendixBean bean) {
                    if(bean.getType() == AppendixBean.TYPE.IMAGE){
                        // indexOf finds the tapped bean's position in the grid list, and that
                        // position becomes the gallery's starting index.
                        int index = adapter.getDataLists().indexOf(bean);
                        viewPictureDetail(index);
                    }else if(bean.getType() == AppendixBean.TYPE.VIDEO){
                        playVideo(bean);
                    }
                }

                @Override
                public void onAddClick() {
                    onAddPictureClick();
                }

                // When the last grid item is deleted, the moment is plain text again and the
                // browse permission is reset to 1.
                @Override
                public void onDeleteClick(AppendixBean bean) {
                    if(ListUtil.isEmpty(adapter.getDataLists())){
                        momentType = 1;
                        browseAuthType = 1;
                        view.setBrowseAuthTypeView(browseAuthType);
                    }
                    refreshPublishButton();
                }
            });
        }
        return adapter;
    }

    /**
     * When opening, the keyboard is asked to hide and the emoji grid is shown 200 ms later. The
     * timer is bound to the lifecycle through the transformer. When closing, both views switch at
     * once.
     */
    @Override
    public void onFaceIconClick(boolean isShow) {
        if (isShow) {
            view.hideKeyboard();
            io.reactivex.Observable.timer(200, TimeUnit.MILLISECONDS)
                    .compose(MomentsRxTransformer.momentsComposeIoAndError(lifecycleProvider))
                    .subscribe(tick -> view.showFaceGridView(true));
        } else {
            view.showKeyBoard();
            view.showFaceGridView(false);
        }
    }

    /**
     * checkCanAddMedia refuses the whole menu when a file is attached or the grid holds a video or
     * is full. Each chosen action then runs its own picture or video check as well.
     */
    @Override
    public void onCameraIconClick() {
        if(!checkCanAddMedia()){
            return;
        }
        if(choseMediaTypeDialog == null){
            choseMediaTypeDialog = new AlertDialog.Builder(context).setItems(context.getResources().getStringArray(R.array.moments_medias), (dialogInterface, i) -> {
                switch (i){
                    case 0:     //拍照
                        takePicture();
                        break;
                    case 1:     //拍摄
                        takeVideo();
                        break;
                    case 2:     //图片
                        selectPictureFromMobile();
                        break;
                    case 3:     //视频
                        selectVideoFromMobile();
                        break;
                }
            }).create();
        }
        choseMediaTypeDialog.show();
    }

    /**
     * Offers only camera capture and picking pictures. No media check runs here, because the
     * actions below call checkCanAddPicture themselves.
     */
    @Override
    public void onAddPictureClick() {
        if(addPictureDialog == null){
            addPictureDialog = new AlertDialog.Builder(context).setItems(context.getResources().getStringArray(R.array.moments_medias_picture), (dialogInterface, i) -> {
                switch (i){
                    case 0:     //拍照
                        takePicture();
                        break;
                    case 1:     //图片
                        selectPictureFromMobile();
                        break;
                }
            }).create();
        }
        addPictureDialog.show();
    }

    /**
     * Converts the grid items to ImageBean, skipping null entries, and opens the gallery at
     * currentIndex.
     */
    public void viewPictureDetail(int currentIndex) {
        List<AppendixBean> list = adapter.getDataLists();
        ArrayList<ImageBean> imageBeanList = new ArrayList<>();
        for (AppendixBean appendixBean : list) {
            if (appendixBean != null) {
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(appendixBean.getPath());
                imageBeanList.add(imageBean);
            }
        }
        Navigation.navigationGallery(context, currentIndex,
                imageBeanList);
    }

    /**
     * The local file path is passed as the video file id, and the bean's thumbnail path as the
     * preview.
     */
    private void playVideo(AppendixBean bean) {
        VideoBean videoBean = new VideoBean();
        videoBean.setVideoFileId(bean.getPath());
        videoBean.setTitle(FileUtil.getFileName(bean.getPath()));
        videoBean.setVideoPrevPath(bean.getThumbPath());
        Navigation.navigationVideoDetailActivity(videoBean);
    }

    /**
     * Removing the file turns the moment back into plain text and resets the browse permission to
     * 1, like deleting the last grid item does.
     */
    @Override
    public void onDeleteFileClick() {
        fileBean = null;
        momentType = 1;
        view.showFileView(false);
        view.setFileView(null);
        browseAuthType = 1;
        view.setBrowseAuthTypeView(browseAuthType);
        refreshPublishButton();
    }

    @Override
    public void onBrowseAuthClick() {
        // Sends the current classify and permission to the permission screen. The choice comes
        // back in onActivityResult under PUBLISH_BROWSE_AUTH.
        Navigation.navigationSelectBrowseAuthActivity((Activity) view, classifyId,browseAuthType,browseAuthValue);
    }

    @Override
    public void onBackPressed() {
        // With nothing entered, the exit dialog is shown. With any content or media, the user is
        // offered to save a draft instead.
        if(TextUtils.isEmpty(view.getContentText()) && mediaIsEmpty()){
            view.hideKeyboard();
            view.showExitDialog();
        }else{
            view.showSaveDraftDialog();
        }
    }

    @Override
    public void onFolderIconClick() {
        // Refused when a file is already attached or the grid holds any item.
        if(!checkCanAddFile()){
            return;
        }
        Navigation.navigationFilePicker((Activity) context, 1, 50, R.style.moments_AppTheme);
    }

    @Override
    public void onAtIconClick() {
        // The current tagged users are passed so the picker can show them as already chosen.
        Navigation.navigationSelectPerson((Activity)view,atUsers,9);
    }

    @Override
    public void onLocationIconClick() {
        // With a location already set, its address, coordinates and city code are passed to the
        // picker as the starting point.
        if(location != null){
            Navigation.navigationLocationActivity((Activity) view,true,location.getAddress(),location.getAddressDetail(),location.getLongitude(),location.getLatitude(),location.getCityCode());
        }else{
            Navigation.navigationLocationActivity((Activity) view,true);
        }
    }

    @Override
    public void onDeleteLocationClick() {
        // With location null, the next publish sends no address or coordinates.
        location = null;
        view.setLocation("");
    }

    @Override
    public void onClassifyClick() {
        // The classify list is null if it has not loaded yet. The choice returns under
        // PUBLISH_TYPE.
        Navigation.navigationSelectClassify((Activity) view,classifyBeanList,classifyId);
    }

    /**
     * The photo is written to a new, randomly named file in the app's external pictures directory.
     */
    private void takePicture() {
        if(!checkCanAddPicture()){
            return;
        }
        StringBuilder fileName = new StringBuilder();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //文件地址
        fileName.append(UUID.randomUUID()).append(".png");
        File tempFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName.toString());
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared with the package name plus
            // ".fileProvider", or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", tempFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            uri = Uri.fromFile(tempFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Stored before the camera starts, because the result Intent is not read for the path when
        // the photo comes back.
        takePicturePath = tempFile.getAbsolutePath();
        //启动Activity
        view.mStartActivityForResult(takePictureIntent, Navigation.ActivityResultCode.TAKE_PICTURE);
    }

    /**
     * The video check runs first, then an SD card check that stops recording with a toast when no
     * card is found.
     */
    private void takeVideo(){
        if(!checkCanAddVideo()){
            return;
        }
        //检测SD卡是否存在
        if (!DeviceUtil.isExitsSdcard()){
            view.showToast(context.getString(R.string.moments_no_sdcard_no_take_picture));
            return;
        }
        Navigation.navigationTakeVideo((Activity)view);
    }

    private void selectPictureFromMobile() {
        if(!checkCanAddPicture()){
            return;
        }
        // Both picture and video selection open the same picker, passing the current grid paths.
        Navigation.navigationSelectPictureActivity((Activity) view,generatePicturePathToList());
    }

    private void selectVideoFromMobile() {
        if(!checkCanAddVideo()){
            return;
        }
        Navigation.navigationSelectPictureActivity((Activity) view,generatePicturePathToList());
    }

    /**
     * Null updates are ignored. The first real fix is shown and the helper is released, so later
     * position changes do not replace it.
     */
    public void onLocationChange(LocationBean locationBean) {
        if (null!=locationBean) {
            this.location = locationBean;
            view.showLocationView(true);
            view.showDefaultLocationView(false);
            view.setLocation(location.getAddress());
            //获取位置完成，停止定位
            locationHelper.release();
        }
    }

    /**
     * An empty grid always passes here. A grid whose first item is a video is refused, as is a
     * grid already holding MAX_NUM items.
     */
    private boolean checkCanAddMedia(){
        if(fileBean != null){
            view.showToast(context.getString(R.string.moments_pic_file_video_conflict));
            return false;
        }

        if (!ListUtil.isEmpty(adapter.getDataLists())) {
            if(adapter.getDataLists().get(0).getType() ==  AppendixBean.TYPE.VIDEO) {
                view.showToast(context.getString(R.string.moments_pic_video_conflict));
                return false;
            }

            if(adapter.getDataLists().size() >= PhotoReleaseGridAdapter.MAX_NUM){
                view.showToast(context.getString(R.string.moments_pic_max_num));
                return false;
            }
        }
        return true;
    }

    /**
     * Only the first item is checked for a video, because a grid holding a video holds nothing
     * else.
     */
    private boolean checkCanAddPicture(){
        List<AppendixBean> list = adapter.getDataLists();
        if(ListUtil.isEmpty(list)){
            return true;
        }

        if(list.size() >= PhotoReleaseGridAdapter.MAX_NUM){
            view.showToast(context.getString(R.string.moments_pic_max_num));
            return false;
        }

        AppendixBean bean = list.get(0);
        if(bean.getType() == AppendixBean.TYPE.VIDEO){
            view.showToast(context.getString(R.string.moments_pic_video_conflict));
            return false;
        }
        return true;
    }

    /**
     * Returns true only for an empty grid. An existing video gives the one-video toast, and
     * existing pictures give the conflict toast.
     */
    private boolean checkCanAddVideo(){
        List<AppendixBean> list = adapter.getDataLists();
        if(ListUtil.isEmpty(list)){
            return true;
        }

        AppendixBean bean = list.get(0);
        if(bean.getType() == AppendixBean.TYPE.VIDEO){
            view.showToast(context.getString(R.string.moments_video_max_num));
            return false;
        }

        view.showToast(context.getString(R.string.moments_pic_video_conflict));
        return false;
    }

    /**
     * At most one file, and only while the grid is empty.
     */
    private boolean checkCanAddFile(){
        if(fileBean != null){
            view.showToast(context.getString(R.string.moments_file_max_num));
            return false;
        }

        List<AppendixBean> list = adapter.getDataLists();
        if(!ListUtil.isEmpty(list)){
            view.showToast(context.getString(R.string.moments_pic_file_video_conflict));
            return false;
        }

        return true;
    }

    /**
     * Routes each result by request code. TAKE_PICTURE ignores data and uses takePicturePath,
     * which was saved before the camera started.
     */
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case Navigation.ActivityResultCode.TAKE_PICTURE:
                handleFile(takePicturePath);
                break;
            case Navigation.ActivityResultCode.TAKE_VIDEO:
                String videoPath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                handleFile(videoPath);
                break;
            case Navigation.ActivityResultCode.SELECT_FILE:
                // Paths chosen in the file picker arrive as a serialized list, and an empty or
                // missing list is ignored.
                ArrayList<String> fileList = (ArrayList<String>) data.getSerializableExtra("selected_file");
                if (!ListUtil.isEmpty(fileList)){
                    handleSelectList(fileList);
                }
                break;
            case Navigation.ActivityResultCode.SELECT_MEDIA:
                List<String> selectedPicPaths = data.getStringArrayListExtra("selected_media");
                if (ListUtil.isEmpty(selectedPicPaths)) return;
                handleSelectList(selectedPicPaths);
                break;
            case Navigation.ActivityResultCode.START_LOCATE:
                // A location is created when none exists, so picking a place works even without an
                // automatic fix.
                if(location == null){
                    location = new LocationBean();
                }
                String  address = data.getStringExtra("address");
                String addressDetail = data.getStringExtra("addressdetail");
                // Missing coordinates default to 0.
                double longitude = data.getDoubleExtra("longitude",0);
                double latitude = data.getDoubleExtra("latitude",0);
                String cityCode = data.getStringExtra("cityCode");
                location.setAddress(address);
                location.setAddressDetail(addressDetail);
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                location.setCityCode(cityCode);
                view.setLocation(address);
                break;
            case Navigation.ActivityResultCode.PUBLISH_BROWSE_AUTH:
                // A missing type defaults to 1, the same value used by the reset paths.
                browseAuthType = data.getIntExtra("android.intent.bundle.BROWSEAUTH_TYPE",1);
                browseAuthValue = data.getStringExtra("android.intent.bundle.BROWSEAUTH_VALUE");
                view.setBrowseAuthTypeView(browseAuthType);
                break;
            case Navigation.ActivityResultCode.PUBLISH_TYPE:
                // The id and name come from the classify screen, so the name shown need not come
                // from classifyBeanList.
                classifyId = data.getStringExtra("classifyId");
                String classifyName = data.getStringExtra("classifyName");
                view.setClassifyView(classifyName);
                break;
            case Navigation.ActivityResultCode.SELECT_PERSON:
                ArrayList<String> atUsersIdList = (ArrayList<String>)data.getSerializableExtra("select_users");
                setAtUsers(atUsersIdList);
                break;
        }
    }

    /**
     * Tags the users with these ids. User details are looked up on an io thread and delivered on
     * the main thread. The subscription ends on ON_DESTROY so the view is not touched afterwards.
     */
    private void setAtUsers(List<String> atUsersIdList) {
        // queryUserList runs inside map, and the result replaces atUsers as a whole rather than
        // adding to it.
        io.reactivex.Observable.just(atUsersIdList)
                .map(ids -> MomentsDataManager.getInstance().queryUserList(ids))
                .compose(ObservableTransfor.<List<UserInfoBean>>io_main())
                .compose(lifecycleProvider.<List<UserInfoBean>>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(userInfoBeans -> {
                    atUsers = userInfoBeans;
                    view.setAtView(atUsers);
                });
    }

    /**
     * Builds a draft from the current state and saves it. The screen closes only when the save
     * reports true; a false result or an error keeps it open with a failure toast.
     */
    @Override
    public void saveDraft() {
        MomentDraft momentDraft = new MomentDraft();
        momentDraft.setAtIds(generateAtIds());
        momentDraft.setBrowseAuth(browseAuthType);
        momentDraft.setBrowseAuthValue(browseAuthValue);
        momentDraft.setCreateTime(System.currentTimeMillis());
        momentDraft.setMomentContent(view.getContentText());
        momentDraft.setMomentType(momentType);
        if(fileBean != null){
            // The file type is recorded only for FILE beans. Name, path and size are recorded for
            // any attached file.
            switch (fileBean.getType()){
                case FILE:
                    momentDraft.setMomentFileType(FileUtils.getFileExtension(fileBean.getPath()));
                    break;
            }
            momentDraft.setMomentFileName(FileUtils.getFileName(fileBean.getPath()));
            momentDraft.setMomentFilePath(fileBean.getPath());
            momentDraft.setMomentFileSize(FileUtils.getFileSize(fileBean.getPath()));
        }

        // The grid paths are stored comma-joined. For a video moment this field holds the video
        // path, which initMomentDraft handles through momentType 3.
        if(!ListUtil.isEmpty(adapter.getDataLists())){
            momentDraft.setMomentPicturePath(generatePicturePath());
        }

        // Link fields are saved only for a ShareLinkBean, and the share content is taken from the
        // bean itself, not from the text field.
        if(shareBean != null && shareBean instanceof ShareLinkBean){
            momentDraft.setMomentShareContent(shareBean.getContent());
            momentDraft.setMomentSharePicture(((ShareLinkBean) shareBean).getThumbPath());
            momentDraft.setMomentShareUrl(((ShareLinkBean) shareBean).getShareUrl());
        }

        momentDraft.setUserId(MomentsManager.getInstance().getLoginer().getUserId());
        momentDraft.setClassifyId(classifyId);
        // The name is looked up in the loaded list and is "" when the list is missing or does not
        // contain the id.
        momentDraft.setClassifyName(getClassifyName(classifyId));

        publishBusiness.saveMomentDraft(momentDraft)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        view.showToast(context.getString(R.string.moments_draft_save_success));
                        view.finish();
                    } else {
                        view.showToast(context.getString(R.string.moments_draft_save_fail));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    view.showToast(context.getString(R.string.moments_draft_save_fail));
                });
    }

    @Override
    public void release() {
        // Stops location updates when the screen goes away. The helper is null when none was
        // registered.
        if (locationHelper!=null) {
            locationHelper.release();
        }
    }

    @Override
    public void refreshPublishButton() {
        // Without a publishable classify the button stays disabled, whatever has been entered.
        if(!hasPowerPublish){
            view.setCanPublish(false);
            return;
        }

        if(TextUtils.isEmpty(view.getContentText()) && mediaIsEmpty()){
            view.setCanPublish(false);
        }else{
            view.setCanPublish(true);
        }
    }

    /**
     * The kind is chosen from the file extension. Every kind is refused at 50 * 1024 * 1024 =
     * 52,428,800 bytes or more, so a file of exactly 50 MiB is rejected. momentType is set as soon
     * as the check passes, before the asynchronous processing has finished.
     */
    private void handleFile(String filePath) {
        FileTypeManager.FileType fileType = FileTypeManager.getType(FileUtils.getFileExtension(filePath));
        if(fileType == FileTypeManager.FileType.IMAGE){
            if(FileUtils.getFileSize(filePath) >= 50 * 1024 * 1024) {
                view.showToast(context.getString(R.string.moments_file_max_size));
                return;
            }
            if(checkCanAddPicture()){
                momentType = 2;
                // Images and videos are turned into AppendixBean by operateFile while a progress
                // message shows. Each bean is added to the grid when it arrives, and the button is
                // refreshed.
                operateFile(filePath, new BaseObserver<AppendixBean>(view,"图片压缩中...") {
                    @Override
                    public void onNext(AppendixBean appendixBean) {
                        super.onNext(appendixBean);
                        adapter.add(appendixBean);
                        refreshPublishButton();
                    }
                });
            }
        }else if(fileType == FileTypeManager.FileType.VIDEO){
            if(FileUtils.getFileSize(filePath) >= 50 * 1024 * 1024) {
                view.showToast(context.getString(R.string.moments_file_max_size));
                return;
            }
            if(checkCanAddVideo()){
                momentType = 3;
                operateFile(filePath, new BaseObserver<AppendixBean>(view,"视频处理中...") {
                    @Override
                    public void onNext(AppendixBean appendixBean) {
                        super.onNext(appendixBean);
                        adapter.add(appendixBean);
                        refreshPublishButton();
                    }
                });
            }
        }else{
            if(FileUtils.getFileSize(filePath) >= 50 * 1024 * 1024) {
                view.showToast(context.getString(R.string.moments_file_max_size));
                return;
            }
            // Any other type becomes the attached file synchronously. This branch does not update
            // the file view; initShareData does that right after its call.
            if(checkCanAddFile()){
                momentType = 4;
                fileBean = FileTypeManager.fileAppendixBean(filePath);
                refreshPublishButton();
            }
        }
    }

    /**
     * 用户在文件选择器选择文件后的处理
     * @param selectedPathList
     */
    private void handleSelectList(List<String> selectedPathList) {

        // An empty list does nothing.
        if (ListUtil.isEmpty(selectedPathList)) return;

        // The first path alone decides whether the whole selection is treated as images, a video
        // or a file.
        if(FileTypeManager.getFileType(selectedPathList.get(0)) == FileTypeManager.FileType.IMAGE){
            // More than MAX_NUM images are refused outright. A selection of up to MAX_NUM replaces
            // the grid, since the grid is cleared before the new items are added.
            if(selectedPathList.size() > PhotoReleaseGridAdapter.MAX_NUM){
                view.showToast(context.getString(R.string.moments_pic_max_num));
                return;
            }

            adapter.clear();

            // Oversized images are dropped with a toast each. Removing through the iterator avoids
            // the ConcurrentModificationException that list.remove inside a for-each loop would
            // throw.
            for(Iterator iterator = selectedPathList.iterator(); iterator.hasNext();){
                String selectedPicture = (String) iterator.next();
                if(FileUtils.getFileSize(selectedPicture) >= 50 * 1024 * 1024) {
                    view.showToast(context.getString(R.string.moments_file_max_size));
                    iterator.remove();
                }
            }

            momentType = 2;
            // All remaining paths are converted and collected into one list, so the grid receives
            // them in a single addAll call and is refreshed once.
            io.reactivex.Observable.fromIterable(selectedPathList)
                    .flatMap(path -> io.reactivex.Observable.just(path).map(f -> FileTypeManager.fileAppendixBean(f)))
                    .toList()
                    .toObservable()
                    .compose(MomentsRxTransformer.<List<AppendixBean>>momentsComposeIoAndError(lifecycleProvider))
                    .subscribe(new BaseObserver<List<AppendixBean>>(view, "图片压缩中……") {
                        @Override
                        public void onNext(List<AppendixBean> appendixBeen) {
                            super.onNext(appendixBeen);
                            adapter.addAll(appendixBeen);
                            refreshPublishButton();
                        }
                    });
        }else if(FileTypeManager.getFileType(selectedPathList.get(0)) == FileTypeManager.FileType.VIDEO){
            // Exactly one video is allowed. It is size-checked before the grid is cleared, so a
            // refused video leaves the existing items in place.
            if(selectedPathList.size() > 1){
                view.showToast(context.getString(R.string.moments_video_max_num));
                return;
            }

            if(FileUtils.getFileSize(selectedPathList.get(0)) >= 50 * 1024 * 1024) {
                view.showToast(context.getString(R.string.moments_file_max_size));
                return;
            }
            adapter.clear();

            momentType = 3;
            operateFile(selectedPathList.get(0), new BaseObserver<AppendixBean>(view,"视频处理中...") {
                @Override
                public void onNext(AppendixBean appendixBean) {
                    super.onNext(appendixBean);
                    adapter.add(appendixBean);
                    refreshPublishButton();
                }
            });
        } else {
            // Exactly one file is allowed, and the same size limit applies. The file view is shown
            // directly here.
            if(selectedPathList.size() > 1){
                view.showToast(context.getString(R.string.moments_file_max_num));
                return;
            }

            if(FileUtils.getFileSize(selectedPathList.get(0)) >= 50 * 1024 * 1024) {
                view.showToast(context.getString(R.string.moments_file_max_size));
                return;
            }

            if(checkCanAddFile()){
                momentType = 4;
                fileBean = FileTypeManager.fileAppendixBean(selectedPathList.get(0));
                view.showFileView(true);
                view.setFileView(fileBean);
                refreshPublishButton();
            }
        }
    }

    /**
     * 在子线程中处理文件
     * @param filePath
     * @param observer
     */
    private void operateFile(String filePath, io.reactivex.Observer<AppendixBean> observer) {
        // The bean is built inside map, and the given observer receives it after the
        // lifecycle-bound transformer is applied.
        io.reactivex.Observable.just(filePath).map(path -> FileTypeManager.fileAppendixBean(path))
                .compose(MomentsRxTransformer.<AppendixBean>momentsComposeIoAndError(lifecycleProvider))
                .subscribe(observer);
    }

    /**
     * 用户退出时删除草稿
     */
    public void deleteDraft() {
        // The screen closes either way; the stored draft is removed only when one was loaded at
        // start-up.
        if (momentDraft != null) {
            publishBusiness.deleteDraft(momentDraft);
            view.finish();
        } else {
            view.finish();
        }
    }

}
