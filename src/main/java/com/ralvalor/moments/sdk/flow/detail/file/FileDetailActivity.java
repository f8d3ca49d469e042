/*
 * Shows one shared file, with its type icon, name and size, and drives its download from a single
 * button. initData looks up the saved download record for the file's URL. onClick then starts,
 * resumes, retries or pauses that record through the HttpDownManager singleton, or opens the
 * finished file with an ACTION_VIEW intent. The record lookup and every listener callback end in
 * refresh, which maps the record's DownState onto the button text and the progress wheel. The
 * options menu opens a bottom list whose single entry shares the file, but only when the download
 * is finished and the file is still on disk.
 */
package com.ralvalor.moments.sdk.flow.detail.file;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.baselibrary.base.BottomDialogType;
import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.baselibrary.exception.MomentsBaseException;
import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.FileBean;
import com.ralvalor.moments.sdk.database.domain.DownInfo;
import com.ralvalor.moments.sdk.http.download.DownLoadListener.HttpDownOnNextListener;
import com.ralvalor.moments.sdk.http.download.DownState;
import com.ralvalor.moments.sdk.http.download.HttpDownManager;
import com.ralvalor.moments.sdk.manager.FileTypeManager;
import com.ralvalor.moments.sdk.repository.DownInfoRepository;
import com.ralvalor.moments.sdk.utils.FileProviderUtils;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.widget.MyProgressWheel;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/detail/fileDetail")
public class FileDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ARouter under the key file_bean when initView calls inject; ARouter cannot inject
     * private fields, hence public. It is null before that, and stays null if the caller passed
     * none.
     */
    @Autowired(name = "file_bean")
    public FileBean fileBean;

    private ImageView mImgMomentFileType;
    private TextView mTvFileName;
    private TextView mTvFileSize;

    private TextView mBtnDownload;
    private ImageView pBarBgImage;
    private MyProgressWheel myProgressWheel;

    //下载管理
    private DownInfo downInfo;
    /**
     * Singleton download manager fetched in initData; startDown and pause both go through it with
     * the same downInfo record.
     */
    private HttpDownManager downloadManager;

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        downloadManager = HttpDownManager.getInstance();
        // fileBean is set only by the inject call in initView. While it is null no record is
        // loaded and downInfo stays null, so the button can only open a file that is already
        // saved.
        if (fileBean != null) {
            // The record is looked up by the download URL, not by a file id. The lookup runs on an
            // IO thread, delivers on the main thread, and is dropped at ON_DESTROY so the callback
            // does not reach a destroyed activity's views.
            DownInfoRepository.getInstance().getDownloadInfoByFileId(fileBean.getDownLoadUrl())
                    .compose(FlowableTransfor.io_main())
                    .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe(downInfo -> {
                                // Progress updates are switched on for this record before it is
                                // kept. The button is enabled here, so the views from initView
                                // must already be bound when the record arrives.
                                downInfo.setUpdateProgress(true);
                                this.downInfo = downInfo;
                                mBtnDownload.setEnabled(true);
                                if (this.downInfo != null) {
                                    refresh();
                                }

                            },
                            Throwable::printStackTrace);
        }
    }

    @Override
    protected void initView() {
        // Must run before any use of fileBean below, since this call is what fills that field.
        ARouter.getInstance().inject(this);
        setMomentsTitle(getString(R.string.moments_file_detail));

        mImgMomentFileType = findViewById(R.id.img_moment_file_type);
        mTvFileName = findViewById(R.id.tv_file_name);
        mTvFileSize = findViewById(R.id.tv_file_size);
        mBtnDownload = findViewById(R.id.btn_download);
        mBtnDownload.setOnClickListener(this);

        pBarBgImage = findViewById(R.id.img_loadingbg);
        myProgressWheel = findViewById(R.id.pb_sending_file);

        // The icon is chosen from the file extension, separately from the MIME type that openFile
        // looks up from the path.
        mImgMomentFileType.setImageResource(FileUtil.getFileDrawable(fileBean.getFileExt()));
        mTvFileName.setText(fileBean.getFileName());
        mTvFileSize.setText(FileUtil.getSizeString(fileBean.getFileSize()));
    }

    /**
     * 此处显示右上角转发图片
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moments_menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected BottomDialogType initBottomMenuDialog() {
        return BottomDialogType.BOTTOM_TYPE_LIST;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The list has exactly one item, so it arrives at position 0 in onBottomMenuItemClick;
        // returning false leaves the event unconsumed.
        if (item.getItemId() == R.id.operate) {//转发
            ArrayList<BottomMenuBean> list = new ArrayList<>();
            list.add(new BottomMenuBean(R.drawable.moments_icon_tran, getString(R.string.moments_bottom_menu_transmit)));
            showBottomMenu(list);
        }
        return false;
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_file_detail;
    }

    @Override
    protected void onBottomMenuItemClick(int position) {
        switch (position) {
            case 0://文件转发
                // Sharing needs a finished record whose saved file still exists. If the file was
                // deleted, the record is reset to START with zero bytes read, so the next button
                // press downloads it again from the beginning.
                if (downInfo != null && downInfo.getState() == DownState.FINISH) {
                    if (FileUtil.isFileExist(downInfo.getSavePath())) {
                        Navigation.shareFileTo(downInfo.getSavePath());
                    } else {
                        downInfo.setState(DownState.START);
                        downInfo.setReadLength(0);
                        // refresh has no case for START, so the button text is reset here
                        // directly.
                        mBtnDownload.setText(R.string.moments_download);
                        showToast(getString(R.string.moments_file_transmit_down_first));
                    }
                } else {
                    showToast(getString(R.string.moments_file_transmit_down_first));
                }
                break;
            default:
                break;
        }
        // The menu is hidden for every position, including positions that have no action.
        hideBottomMenu();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_download) {//下载操作
            if (downInfo != null) {
                // START, ERROR and PAUSE all lead to downloadFile, FINISH opens the saved file and
                // DOWN pauses through the manager. Any other state is ignored.
                if (downInfo.getState() == DownState.START) {
                    downloadFile();
                } else if (downInfo.getState() == DownState.ERROR) {
                    downloadFile();
                } else if (downInfo.getState() == DownState.PAUSE) {
                    downloadFile();
                } else if (downInfo.getState() == DownState.FINISH) {
                    openFile(downInfo.getSavePath());
                } else if (downInfo.getState() == DownState.DOWN) {
                    downloadManager.pause(downInfo);
                }
            } else {
                // Without a record, the save path is derived from the download URL and the file is
                // opened only if it already exists there; otherwise the click does nothing.
                if (fileBean != null) {
                    if (FileUtil.isFileExist(FileUtil.getSavePath(fileBean.getDownLoadUrl()))) {
                        openFile(FileUtil.getSavePath(fileBean.getDownLoadUrl()));
                    }
                }
            }
        }
    }

    /**
     * @param filePath 打开文件
     */
    private void openFile(String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置处理动作属性
        intent.setAction(Intent.ACTION_VIEW);
        //获得文件File对象
        File file = new File(filePath);
        //获得文件类型
        String type = FileTypeManager.getMimeType(file.getAbsolutePath());
        if (!TextUtils.isEmpty(type)) {
            //设置intent的data和Type属性
            FileProviderUtils.setIntentDataAndType(this, intent,
                    type, file, true);
        } else {
            //设置intent的data和Type属性
            FileProviderUtils.setIntentDataAndType(this, intent,
                    "*/*", file, true);
        }
        //跳转
        try {
            // startActivity throws when no app can handle the intent; the exception is caught and
            // a toast is shown instead of crashing.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "没有发现打开该类型文件的软件", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        // Any exception from attaching the listener or starting the download is printed and
        // swallowed, which leaves the views as they were.
        try {
            //设置下载监听
            if (downInfo != null) {
                // Each call attaches a new listener in place of any earlier one. Every callback
                // ends in refresh, so the views follow the record's state after each download
                // event.
                downInfo.setListener(new HttpDownOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        refresh();

                    }

                    @Override
                    public void onStart() {
                        refresh();
                    }

                    @Override
                    public void onComplete() {
                        refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not a MomentsBaseException show no toast; only the
                        // refresh below runs.
                        if (e instanceof MomentsBaseException) {
                            // 1002/1003/1004: 网络相关错误
                            switch (((MomentsBaseException) e).code) {
                                case 1002:
                                case 1003:
                                case 1004:
                                    showToast(getResources().getString(R.string.moments_net_error_retry));
                                    break;
                                default:
                                    showToast(e.getMessage());
                                    break;
                            }
                        }
                        refresh();
                    }

                    @Override
                    public void onPause() {
                        refresh();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        // Logs both byte counts only; refresh recomputes the wheel from the
                        // record, not from these arguments.
                        Logger.i("readLength:" + readLength + ",countLength:" + countLength);
                        refresh();
                    }
                });

                //开始下载
                downloadManager.startDown(downInfo);

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    private void refresh() {
        if (downInfo != null) {
            // START, and any state without a case here, leaves the views as they are.
            switch (downInfo.getState()) {
                case DOWN:
                    pBarBgImage.setVisibility(View.VISIBLE);
                    myProgressWheel.setVisibility(View.VISIBLE);
                    mBtnDownload.setText(getString(R.string.moments_stop));
                    // The wheel takes degrees, so read/total is scaled to 0–360, e.g. 512 of 2048
                    // bytes gives 90. The multiplication is done in long before the int cast; the
                    // total is 0 until the first bytes arrive, so the wheel is left as it is.
                    if (downInfo.getCountLength() > 0) {
                        myProgressWheel.setProgress((int) (downInfo.getReadLength() * 360 / downInfo.getCountLength()));
                    }
                    break;
                case PAUSE:
                    pBarBgImage.setVisibility(View.VISIBLE);
                    myProgressWheel.setVisibility(View.VISIBLE);
                    if (downInfo.getCountLength() > 0) {
                        // Uses the same degree scaling as DOWN, so a paused download keeps showing
                        // how far it got while the button offers resume.
                        myProgressWheel.setProgress((int) (downInfo.getReadLength() * 360 / downInfo.getCountLength()));
                    }
                    mBtnDownload.setText(getString(R.string.moments_resume));
                    break;
                case FINISH:
                    mBtnDownload.setText(getString(R.string.moments_open_file));
                    // A finished download hides the wheel and its background and turns the button
                    // into an open action.
                    pBarBgImage.setVisibility(View.GONE);
                    myProgressWheel.setVisibility(View.GONE);
                    break;
                case ERROR:
                    // An error shows the wheel with its last progress unchanged and offers a
                    // retry.
                    pBarBgImage.setVisibility(View.VISIBLE);
                    myProgressWheel.setVisibility(View.VISIBLE);
                    mBtnDownload.setText(getString(R.string.moments_retry));
                    break;
                default:
                    break;
            }
        }
    }
}
