/*
 * Shows a full-screen, swipeable gallery of the ImageBean list that the router passes in, one
 * ImageDetailFragment per page, with an "n/total" indicator. mImageBean and pagerPosition follow
 * the visible page, so the operate button and the long-click broadcast act on the image being
 * shown. Both open a two-item dialog, and its choice goes through
 * GalleryActivityPermissionsDispatcher. Once storage permission is held, the dispatcher calls back
 * into this activity to share or save the local copy of that image. The start page is set directly
 * and set again through a storage-permission-guarded call.
 */
package com.ralvalor.moments.sdk.flow.detail.gallery;

import android.arch.lifecycle.Lifecycle;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.baselibrary.util.FileUtils;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.flow.detail.gallery.fragment.ImageDetailFragment;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.widget.HackyViewPager;

import java.io.File;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 *         查看一组图片
 *         传入图片url集合
 */
@RuntimePermissions
@Route(path = "/publish/gallery")
public class GalleryActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    @Autowired(name = EXTRA_IMAGE_INDEX)
    public int pagerPosition;
    @Autowired(name = EXTRA_IMAGE_URLS)
    public ArrayList<ImageBean> urls;

    private HackyViewPager mPager;
    private ImageBean mImageBean;
    private String imageScanResult = null;
    private int width = 0, height = 0;

    private String fileId;
    private String fileExt;

    /**
     * Bundle key for the current page across recreation; onSaveInstanceState writes it and
     * onCreate reads it back.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private TextView indicator;
    private ImageButton imageButton;

    /**
     * Broadcast actions this screen listens for; the receiver is registered at the end of initData
     * and unregistered in onDestroy.
     */
    public static final String IMAGE_LOADING_SUCCESS = "com.ralvalor.jxclient.boardcast.imageloading";
    public static final String IMAGE_LONGCLICK = "com.ralvalor.jxclient.boardcast.imagelongclick";


    @Override
    protected void initView() {

    }

    /**
     * Besides returning the layout for the base class, this requests fullscreen on the window as a
     * side effect.
     */
    @Override
    protected int getRootView() {
        // 设置全屏显示
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        return R.layout.moments_activity_gallery;
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> lifecycle) {

        mPager = findViewById(R.id.pager);
        // The adapter shares the urls list and reports zero pages when it is null.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        // Without the image list extra the pager is empty. With a list, an out-of-range
        // start index falls back to the first image; an empty list leaves mImageBean null.
        if (urls != null && urls.size() != 0) {
            // Example: with 3 images and pagerPosition 5, the check fails and the first image
            // becomes current.
            if (urls.size() > pagerPosition) {
                mImageBean = urls.get(pagerPosition);
            } else {
                mImageBean = urls.get(0);
            }
        }
        indicator = findViewById(R.id.indicator);
        // The count is filled and styled only for two or more images; with 4 images and index 0 it
        // reads "1/4".
        if (urls != null && urls.size() > 1) {
            String index = (pagerPosition + 1) + "/" + urls.size();
            indicator.setText(index);
            indicator.setBackgroundResource(R.drawable.moments_bg_page_count);
        }
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping pagerPosition and mImageBean in step with the selected page makes the
                // dialog actions use the image on screen.
                String index = (position + 1) + "/" + urls.size();
                indicator.setText(index);
                pagerPosition = position;
                mImageBean = urls.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The pager opens at the start index whether or not the storage permission is granted.
        mPager.setCurrentItem(pagerPosition);
        // If WRITE_EXTERNAL_STORAGE is missing, the dispatcher asks for it and repeats
        // setCurrentItem with this index after a grant.
        GalleryActivityPermissionsDispatcher.gaintWriteExtPermissionForFile1WithPermissionCheck(this, pagerPosition);

        imageButton = findViewById(R.id.ib_operate);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no current image or no local file the tap does nothing; a local file whose
                // size is zero or less gets a toast instead of the dialog.
                if (mImageBean != null && FileUtil.isLocalHasFile(mImageBean.getPath())) {
                    long fileSize = FileUtils.getFileSize(FileUtil.getSavePath(mImageBean.getPath()));
                    if (fileSize > 0) {
                        showDialog();
                    } else {
                        Toast.makeText(GalleryActivity.this, "资源文件不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(IMAGE_LOADING_SUCCESS);
        myIntentFilter.addAction(IMAGE_LONGCLICK);
        registerReceiver(imageLoadingReceiver, myIntentFilter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so the saved position can then replace the injected start index
        // when the activity is recreated; both happen before the base onCreate.
        ARouter.getInstance().inject(this);
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initData, pairing the two calls over the
        // activity's life.
        unregisterReceiver(imageLoadingReceiver);
        super.onDestroy();
    }


    /**
     * The order of entries in R.array.moments_gallery_operate must match the cases: index 0 shares
     * and index 1 saves, both behind the storage-permission check; any other index is ignored.
     */
    public void showDialog() {
        String[] items = getResources().getStringArray(R.array.moments_gallery_operate);
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                dialog.dismiss();
                                GalleryActivityPermissionsDispatcher.gaintWriteExtPermissionForFileWithPermissionCheck(GalleryActivity.this, true);
                                break;
                            case 1:
                                dialog.dismiss();
                                GalleryActivityPermissionsDispatcher.gaintWriteExtPermissionForFileWithPermissionCheck(GalleryActivity.this, false);
                                break;
                        }
                    }
                }).create();
        dlg.show();
    }

    private void forwardPic() {
        // Shares the file found at FileUtil.getSavePath for the current image; if FileUtil reports
        // no local file, a not-found message is shown instead.
        if (FileUtil.isLocalHasFile(mImageBean.getPath())) {
            Navigation.shareFileTo(FileUtil.getSavePath(mImageBean.getPath()));
        } else {
            showToast(getString(R.string.moments_file_not_exit));
        }
    }

    /**
     * Creates the picture folder if needed. Only when the saved path already exists does it tell
     * the user and broadcast a media-scanner request so the file gets indexed; otherwise nothing
     * visible happens.
     */
    private void savePic() {
        FileUtils.makeDirs(MomentsConstants.PICTURE_FOLDER);
        String destFilePath = FileUtil.getSavePath(mImageBean.getPath());
        if (FileUtils.isFileExist(destFilePath)) {
            showToast("已保存在" + MomentsConstants.PICTURE_FOLDER + "文件夹下！");
            File destFile = new File(destFilePath);
            Uri uri = Uri.fromFile(destFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's actual current item rather than the pagerPosition field.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Caches the created fragments by position in a SparseArray, so repeated getItem calls for a
     * position return the same instance.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<ImageBean> fileList;
        public SparseArray<Fragment> fragments;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<ImageBean> fileList) {
            super(fm);
            this.fileList = fileList;
            fragments = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();

        }

        @Override
        public Fragment getItem(int position) {
            // Example: the first getItem(2) builds a fragment from fileList.get(2) and stores it,
            // and a later getItem(2) returns that stored fragment.
            if (fragments.get(position) == null) {
                ImageBean imageBean = fileList.get(position);
                fragments.put(position, ImageDetailFragment.newInstance(imageBean));
            }
            return fragments.get(position);
        }
    }

    BroadcastReceiver imageLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // IMAGE_LOADING_SUCCESS is accepted without any action; IMAGE_LONGCLICK opens the same
            // operate dialog as the button.
            if (intent != null && intent.getAction().equals(IMAGE_LOADING_SUCCESS)) {
            } else if (intent != null && intent.getAction().equals(IMAGE_LONGCLICK)) {
                showDialog();
            }
        }
    };



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to the dispatcher, which matches the request code to its pending save,
        // share or page call.
        GalleryActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only once the permission is held: true forwards the image and false saves it.
     */
    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void gaintWriteExtPermissionForFile(boolean isTransf) {
        if (isTransf) {
            forwardPic();
        } else {
            savePic();
        }
    }

    /**
     * Moves the pager to the given page once the permission is held.
     */
    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void gaintWriteExtPermissionForFile1(int postion) {
        mPager.setCurrentItem(postion);
    }


    /**
     * The dispatcher calls this when the permission is denied and no rationale should be shown,
     * meaning the user chose not to be asked again.
     */
    @OnNeverAskAgain("android.permission.WRITE_EXTERNAL_STORAGE")
    void onWriteExtNeverAskAgain() {
        showPermissionDeniedDialog(R.string.moments_permission_setting);
    }

    @Override
    protected void showPermissionDeniedDialog(@StringRes int messageResId) {
        // Cancel only closes the dialog; confirm closes it and opens this app's system settings
        // page, addressed by a "package" URI built from getPackageName, so the user can grant the
        // permission there.
        showAlertDialog("取消", "确定", getResources().getString(messageResId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }, false, false);
    }
}
