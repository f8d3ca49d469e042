/*
 * Shows one gallery item, either a still picture in a scalable view or an animated GIF, taken from
 * a saved local copy when one exists and otherwise downloaded with a progress ring. newInstance
 * puts the ImageBean in the arguments, and initData reads it back, so onActivityCreated can only
 * dereference mImageBean when the fragment was built through newInstance. onActivityCreated
 * chooses between the GIF and still-image paths and between the local and remote paths. For a
 * remote item, downloadImage looks up the download record, downloadFile attaches a listener and
 * starts the transfer, and every listener callback funnels into refresh, which draws the result
 * once the state is FINISH. Taps close the host activity, the video icon plays the file, and
 * onDestroy cancels the pending GIF task and recycles both decoded images.
 */
package com.ralvalor.moments.sdk.flow.detail.gallery.fragment;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseFragment;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.database.domain.DownInfo;
import com.ralvalor.moments.sdk.flow.detail.gallery.GalleryActivity;
import com.ralvalor.moments.sdk.http.download.DownLoadListener.HttpDownOnNextListener;
import com.ralvalor.moments.sdk.http.download.DownState;
import com.ralvalor.moments.sdk.http.download.HttpDownManager;
import com.ralvalor.moments.sdk.repository.DownInfoRepository;
import com.ralvalor.moments.sdk.utils.FileProviderUtils;
import com.ralvalor.moments.sdk.utils.FileUtil;
import com.ralvalor.moments.sdk.widget.CircleProgressBar;
import com.ralvalor.moments.sdk.widget.photoview.PhotoView;
import com.ralvalor.moments.sdk.widget.subscaleview.ImageSource;
import com.ralvalor.moments.sdk.widget.subscaleview.SubsamplingScaleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The fragment is the click and long-click listener for all of its views, so onClick and
 * onLongClick tell the views apart by id.
 */
public class ImageDetailFragment extends BaseFragment implements  View.OnClickListener, View.OnLongClickListener {
    /**
     * Matches text with "fileId=" and a captured run, then two runs of 1 to 9 digits joined by "*"
     * and wrapped in "$", then a captured tail.
     */
    public static final String IMAGE_PATTERN = "fileId=(.*)?\\$(\\d{1,9})\\*(\\d{1,9})\\$(.*)?";
    private SubsamplingScaleImageView mImageView;
    private ImageView imgVideo;
    private GifImageView mGifView;
    private ImageBean mImageBean;
    private GifDrawable gifDrawable;
    private Handler handler;
    private Runnable runnable;
    private HttpDownManager downloadManager;
    private CircleProgressBar progressBar;
    /**
     * Download record found by downloadImage's subscriber; refresh reads its lengths, state and
     * save path.
     */
    private DownInfo downloadInfo;
    /**
     * Set in onActivityCreated and read again in refresh to choose the GIF branch once a download
     * finishes; it stays null when the path is empty.
     */
    private String fileExt;
    private boolean isLocal;

    /**
     * Lower-case extensions that contain() compares against.
     */
    private static final String[] pics = {"jpg", "png", "bmp", "jpeg", "gif", "mp4", "3gp"};

    /**
     * The bean goes in as a Serializable under "url", which initData reads back; a null bean
     * throws at the log line before any fragment is returned.
     */
    public static ImageDetailFragment newInstance(ImageBean imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putSerializable("url", imageUrl);
        Logger.e("imgUrl:" + imageUrl.getPath());
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_fragment_gallery_item;
    }

    @Override
    protected void initView(View v, LayoutInflater inflater) {
        // A tap on the bare root also reaches onClick, so tapping outside the picture closes the
        // gallery as well.
        v.setOnClickListener(this);
        mImageView = v.findViewById(R.id.image);
        imgVideo = v.findViewById(R.id.img_video);
        mGifView = v.findViewById(R.id.gif);
        mImageView.setOnClickListener(this);
        mImageView.setOnLongClickListener(this);
        mGifView.setOnClickListener(this);
        mGifView.setOnLongClickListener(this);
        imgVideo.setOnClickListener(this);
        progressBar = v.findViewById(R.id.pb_loading);
        // The ring counts from 0 to 100, the same scale as the percentages computed in
        // downloadFile and refresh.
        progressBar.setMaxProgress(100);
        mImageView.setTouchDelegate(new PhotoView(getContext()).getTouchDelegate());
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        Logger.d("onActivityCreated");
        if (getArguments() != null) {
            // Without arguments mImageBean stays null, and onActivityCreated would then fail on
            // getPath.
            mImageBean = (ImageBean) getArguments().getSerializable("url");
        }
        downloadManager = HttpDownManager.getInstance();

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Handler() binds to the calling thread's Looper, here the main thread, so the delayed GIF
        // task can touch views.
        handler = new Handler();
        // An empty path loads nothing and leaves fileExt null and isLocal false.
        if (TextUtils.isEmpty(mImageBean.getPath())) {
            return;
        }
        //获取文件扩展名
        fileExt = FileUtil.getFileExtension(mImageBean.getPath());
        //本地是否存在文件
        isLocal = FileUtil.isLocalHasFile(mImageBean.getPath());

        // Either test makes it a GIF: a case-insensitive ".gif" ending, or a type from
        // ImageFileTypeUtil ending in "GIF". For example, "a.GIF" lowercases to "a.gif" and
        // matches.
        boolean isGif = mImageBean.getPath().toLowerCase(Locale.getDefault()).endsWith("gif")
                || ImageFileTypeUtil.getImageType(mImageBean.getPath()).endsWith("GIF");
        if (!isGif) {
            if (isLocal) {
                mImageView.setVisibility(View.VISIBLE);
                String localFilePath = FileUtil.getSavePath(mImageBean.getPath());
                // A zero-byte local file shows the default picture instead of being handed to the
                // decoder.
                if (FileUtil.getFileSize(localFilePath) > 0) {
                    mImageView.setImage(ImageSource.uri(localFilePath));
                } else {
                    //显示默认图片
                    mImageView.setImage(ImageSource.resource(R.drawable.moments_img_pic_default));
                }
            } else {
                //显示placeholder
                showPlaceHolder();
                //下载文件
                downloadImage();
            }
        } else {
            //显示placeholder
            showPlaceHolder();
            //本地是否存在文件
            if (isLocal) {
                // The task is kept in a field so onDestroy can remove it if the fragment dies
                // within the 1000 ms delay. Until it runs, the Glide placeholder stays in the GIF
                // view.
                handler.postDelayed(runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the file cannot be read, the placeholder stays on screen.
                            gifDrawable = new GifDrawable(FileUtil.getSavePath(mImageBean.getPath()));
                            resetLayoutParams(mGifView);
                            mGifView.setImageDrawable(gifDrawable);
                            // The success broadcast goes out only after the animated drawable is
                            // set; on an IOException nothing is sent.
                            sendBroadCast();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            } else {
                // For a remote GIF the placeholder stays until refresh reaches FINISH and decodes
                // the saved file.
                downloadImage();
            }
        }
    }

    private void downloadImage() {
        // The record is looked up by the id that FileUtil extracts from the path.
        // bindUntilEvent(ON_DESTROY) disposes the subscription when the fragment is destroyed, so
        // the consumers do not fire after that; a lookup error only becomes a toast.
        DownInfoRepository.getInstance().getDownloadInfoByFileId(FileUtil.getFastdfsFileId(mImageBean.getPath()))
                .compose(provider.<DownInfo>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(
                        new Consumer<DownInfo>() {
                            @Override
                            public void accept(DownInfo downInfo) throws Exception {
                                downloadInfo = downInfo;
                                downloadFile();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(throwable.getMessage());
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    private void downloadFile() {
        try {
            if (downloadInfo != null) {
                progressBar.setMaxProgress(100);
                downloadInfo.setUpdateProgress(true);
                downloadInfo.setListener(new HttpDownOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onStart() {
                        // The ring appears only once the transfer reports that it has started.
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        refresh();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        Logger.i("readLength:" + readLength + " countLength:" + countLength);
                        if (countLength > 0) {
                            // The product is taken in long before dividing: 512 of 2048 bytes
                            // gives 51200 / 2048 = 25. The countLength > 0 check avoids dividing
                            // by zero while the total is unknown.
                            progressBar.setProgress((int) (readLength * 100/ countLength));
                        }
                        // refresh is called on every progress tick as well, so a FINISH state is
                        // caught even if onComplete is not delivered.
                        refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors go through refresh too, which shows the failure image when the
                        // record's state is ERROR.
                        refresh();
                    }
                });
                downloadManager.startDown(downloadInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        if (handler != null & runnable != null) {
            // Drops the delayed GIF task so it cannot touch views after the fragment is gone.
            handler.removeCallbacks(runnable);
        }

        if (gifDrawable != null) {
            // Frees the GIF's decoded frames now instead of waiting for garbage collection.
            gifDrawable.recycle();
        }
        if (mImageView != null) {
            mImageView.recycle();
        }

        super.onDestroy();
    }

    /**
     * 文件预览，显示placeholder图片
     */
    private void showPlaceHolder() {
        // Glide decodes the path as a still bitmap, so a GIF shows one frame while it waits. A
        // load error shows the default picture.
        Glide.with(getActivity()).load(mImageBean.getPath()).asBitmap()
                .error(R.drawable.moments_img_pic_default).into(mGifView);
    }



    private void resetLayoutParams(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Stretches the GIF view to fill the item, replacing whatever size the placeholder left.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }
    /**
     * Returns early when the ring is not bound or the fragment is detached, so late download
     * callbacks do nothing. Otherwise it recomputes the percentage, using 0 while the total is
     * unknown.
     */
    public void refresh() {
        if (progressBar == null || getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        if (downloadInfo.getCountLength() > 0) {
            progressBar.setProgress((int) (downloadInfo.getReadLength() * 100 / downloadInfo.getCountLength()));
        } else {
            progressBar.setProgress(0);
        }

        // Only FINISH and ERROR change what is shown; every other state just updates the ring.
        switch (downloadInfo.getState()) {
            case FINISH:
                progressBar.setVisibility(View.GONE);

                // The type check is reached only when fileExt is non-empty and not "gif". An empty
                // extension goes straight to the still-image branch.
                if (!TextUtils.isEmpty(fileExt) && (fileExt.toLowerCase().equals("gif") || ImageFileTypeUtil.getImageType(mImageBean.getPath()).endsWith("GIF"))) {
                    try {
                        gifDrawable = new GifDrawable(downloadInfo.getSavePath());
                        resetLayoutParams(mGifView);
                        mGifView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Hides the GIF view, which held the placeholder, and shows the scalable view.
                    mGifView.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    // A zero-byte download shows the default picture instead of an empty decode.
                    if (new File(downloadInfo.getSavePath()).length() > 0) {
                        mImageView.setImage(ImageSource.uri(downloadInfo.getSavePath()));
                    } else {
                        mImageView.setImage(ImageSource.resource(R.drawable.moments_img_pic_default));
                    }
                }
                // Sent after either branch of FINISH has run.
                sendBroadCast();
                break;
            case ERROR:
                // The failure image goes on the scalable view; the ring stays visible.
                mImageView.setImage(ImageSource.resource(R.drawable.moments_img_download_fail));
                break;
            default:
                break;
        }
    }


    /**
     * 播放视频
     */
    private void play() {
        // Without write permission to external storage, the tap does nothing and no permission
        // request is made.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            // NEW_TASK lets the viewer open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            File file = new File(mImageBean.getPath());
            // FileProviderUtils attaches the local file as the intent's data with the "video/mp4"
            // type.
            FileProviderUtils.setIntentDataAndType(getActivity(),
                    intent, "video/mp4", file, true);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the video icon plays; the root, picture and GIF views all finish the host activity.
        if (v.getId() == R.id.img_video) {
            play();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * The long press is always consumed, so its release does not also click and close the gallery.
     * It is broadcast only when the saved file exists and is non-empty, so listeners only hear
     * about images that can be used.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!FileUtil.isFileExist(FileUtil.getSavePath(mImageBean.getPath()))) {
            return true;
        }
        if (FileUtil.getFileSize(FileUtil.getSavePath(mImageBean.getPath())) <= 0) {
            return true;
        }
        Intent mIntent = new Intent();
        mIntent.setAction(GalleryActivity.IMAGE_LONGCLICK);
        getContext().sendBroadcast(mIntent);
        return true;
    }

    /**
     * The broadcast carries no extras, so receivers learn only that an item finished loading.
     */
    private void sendBroadCast() {
        Intent mIntent = new Intent();
        mIntent.setAction(GalleryActivity.IMAGE_LOADING_SUCCESS);
        getContext().sendBroadcast(mIntent);
    }
    /**
     * Lowercases before comparing, so "PNG" matches "png"; a null extension throws.
     */
    private static boolean contain(String fileExt, String[] fileExts) {
        fileExt  = fileExt.toLowerCase();
        for (String temp : fileExts) {
            if (temp.equals(fileExt)) {
                return true;
            }
        }
        return false;
    }

}
