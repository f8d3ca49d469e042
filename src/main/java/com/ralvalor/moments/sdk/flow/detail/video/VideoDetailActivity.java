/*
 * Shows a preview image of a video and, once the video file is available locally, hands it to an
 * external viewer. If no local copy exists, the stored download record for the file id is fetched
 * asynchronously. Unless that record marks a finished download whose file exists, the download is
 * started and its progress is shown in a circular bar. The operate button opens a dialog to
 * forward or save the video. Both actions go through VideoDetailActivityPermissionsDispatcher, so
 * they run only once write access to external storage is held, and playback likewise does nothing
 * without that permission.
 */
package com.ralvalor.moments.sdk.flow.detail.video;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.baselibrary.util.FileUtils;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.VideoBean;
import com.ralvalor.moments.sdk.database.domain.DownInfo;
import com.ralvalor.moments.sdk.http.download.DownLoadListener.HttpDownOnNextListener;
import com.ralvalor.moments.sdk.http.download.DownState;
import com.ralvalor.moments.sdk.http.download.HttpDownManager;
import com.ralvalor.moments.sdk.repository.DownInfoRepository;
import com.ralvalor.moments.sdk.utils.FileProviderUtils;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.widget.CircleProgressBar;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@Route(path = "/detail/videoDetail")
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView videoPrev;
    private ImageView videoPlay;
    private CircleProgressBar progressBar;

    /**
     * Injected from the "extra_video" intent extra; the local save path and the download-record
     * lookup are both keyed off its video file id.
     */
    @Autowired(name = "extra_video")
    public VideoBean videoBean;
    /**
     * Download record loaded from the repository; it stays null when the local file already
     * existed at startup or the lookup failed, and then downloadFile does nothing.
     */
    private DownInfo downInfo;
    private HttpDownManager downloadManager;
    private ImageView operate;

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        // Re-reads the extra here as well; a missing extra closes the screen before any view is
        // touched.
        ARouter.getInstance().inject(this);
        if(videoBean == null){
            Toast.makeText(this, "获取视频失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        downloadManager = HttpDownManager.getInstance();
        // A file already at the computed save path is played straight away without any repository
        // lookup, so downInfo is never assigned in this branch.
        if(FileUtil.isFileExist(FileUtil.getSavePath(videoBean.getVideoFileId()))){
            videoPlay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            operate.setEnabled(true);
            play(FileUtil.getSavePath(videoBean.getVideoFileId()));
        }else {
            // The subscription is bound to ON_DESTROY, so a record arriving after the screen is
            // destroyed is not delivered to the callbacks below.
            DownInfoRepository.getInstance().getDownloadInfoByFileId(videoBean.getVideoFileId())
                    .compose(FlowableTransfor.io_main())
                    .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe(info -> {
                                this.downInfo = info;
                                // A finished record whose file is present only reveals the play
                                // button; unlike the first branch, it does not start playback
                                // automatically.
                                if(FileUtil.isFileExist(info.getSavePath()) && info.getState() == DownState.FINISH){
                                    videoPlay.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }else {
                                    // Otherwise progress updates are switched on for this record
                                    // and the download is started.
                                    info.setUpdateProgress(true);
                                    downloadFile();
                                }
                            },
                            throwable -> {
                                // A failed lookup leaves downInfo null and only shows a toast; the
                                // screen stays open with no download running.
                                throwable.printStackTrace();
                                Toast.makeText(this, "获取视频失败", Toast.LENGTH_SHORT).show();
                            });
        }
        // The preview loads in both branches with full disk caching; the finish-and-return path
        // above never reaches it.
        Glide.with(this).load(videoBean.getVideoPrevPath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(videoPrev);
    }

    @Override
    protected void preGetRootView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // Requests a fullscreen window, hiding the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        videoPrev = findViewById(R.id.iv_prev);
        videoPlay = findViewById(R.id.iv_play);
        progressBar = findViewById(R.id.pb_loading);
        operate = findViewById(R.id.ib_operate);

        videoPlay.setOnClickListener(this);
        operate.setOnClickListener(this);
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_video_detail;
    }

    /**
     * Starts downloading downInfo with a listener that drives the progress bar; when downInfo is
     * null nothing happens and no feedback is shown, and exceptions thrown while starting are
     * caught and reported with a toast.
     */
    private void downloadFile() {
        try {
            if (null != downInfo) {
                // The operate button stays disabled until onComplete re-enables it, so forward and
                // save cannot be chosen mid-download.
                operate.setEnabled(false);
                progressBar.setMaxProgress(100);
                downInfo.setListener(new HttpDownOnNextListener() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onStart() {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        videoPlay.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        operate.setEnabled(true);
                        // Plays the path derived from the video file id, so this relies on the
                        // download writing to that same path.
                        play(FileUtil.getSavePath(videoBean.getVideoFileId()));
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        // Multiplying before dividing keeps the percentage from truncating to 0:
                        // 30 of 120 bytes gives 3000 / 120 = 25; countLength must be non-zero.
                        progressBar.setProgress((int) (100 * readLength / countLength));
                        Logger.d(readLength + "/" + countLength);
                    }
                });
                downloadManager.startDown(downInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取视频失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void play(String path){
        // Without WRITE_EXTERNAL_STORAGE already granted, the call silently does nothing; it never
        // asks for the permission itself.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            // NEW_TASK lets the external viewer open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File file = new File(path);
            FileProviderUtils.setIntentDataAndType(this, intent, "video/mp4", file, true);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_play){
            // Playback uses the same derived save path as onComplete, not the path stored in
            // downInfo.
            play(FileUtil.getSavePath(videoBean.getVideoFileId()));
        }else if(v.getId() == R.id.ib_operate){
            showDialog();
        }
    }


    /**
     * Item positions are fixed, with 0 forwarding and 1 saving, so the moments_gallery_operate
     * array must list them in that order; any other position does nothing.
     */
    public void showDialog() {
        final String[] items = getResources().getStringArray(R.array.moments_gallery_operate); //资源文件定义items
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:  //转发
                                dialog.dismiss();
                                // true selects forwarding; the dispatcher runs the action at once
                                // if permission is held, or after the user grants it.
                                VideoDetailActivityPermissionsDispatcher.gaintWriteExtPermissionForFileWithPermissionCheck(VideoDetailActivity.this, true);
                                break;
                            case 1:  //保存到本地
                                dialog.dismiss();
                                VideoDetailActivityPermissionsDispatcher.gaintWriteExtPermissionForFileWithPermissionCheck(VideoDetailActivity.this, false);
                                break;
                        }
                    }
                });
        AlertDialog dlg = builder.create();  // 创建对话框
        dlg.show();                          // 显示对话框
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to the dispatcher is what resumes or abandons a pending forward or
        // save.
        VideoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached through the dispatcher once write permission is held; istransf true forwards, false
     * saves.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void gaintWriteExtPermissionForFile(boolean istransf) {
        if (istransf) {
            forwardVideo();
        } else {
            saveVideo();
        }
    }

    /**
     * Called when a denial comes with no rationale to show, and shows the permission-denied dialog
     * with the settings message.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteExtNeverAskAgain() {
        showPermissionDeniedDialog(R.string.moments_permission_setting);
    }

    private void forwardVideo() {
        // Forwarding needs the file to be present locally; it never starts a download.
        if (FileUtil.isLocalHasFile(videoBean.getVideoFileId())) {
            Navigation.shareFileTo(FileUtil.getSavePath(videoBean.getVideoFileId()));
        } else {
            showToast(getString(R.string.moments_file_not_exit));
        }
    }

    private void saveVideo() {
        // Ensures the picture folder exists before the file check.
        FileUtils.makeDirs(MomentsConstants.PICTURE_FOLDER);
        String destFilePath = FileUtil.getSavePath(videoBean.getVideoFileId());
        // When the file exists, a media-scanner broadcast asks for it to be indexed; otherwise
        // saving falls back to downloadFile, which only works if downInfo was loaded.
        if (FileUtils.isFileExist(destFilePath)) {
            showToast("已保存在" + MomentsConstants.PICTURE_FOLDER + "文件夹下！");
            File destFile = new File(destFilePath);
            Uri uri = Uri.fromFile(destFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
        } else {
            downloadFile();
        }
    }

}
