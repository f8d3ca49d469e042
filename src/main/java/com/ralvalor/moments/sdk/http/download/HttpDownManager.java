/*
 * Downloads files with resume support. startDown asks the server for the bytes from the
 * already-read length onward. writeFile writes them at that offset of the save file on an io
 * thread. Progress, errors and completion then reach the DownInfo listener on the main thread.
 * Running tasks sit in downMap by URL, and each state change is saved through DownInfoRepository;
 * since readLength survives a pause, a later startDown continues where it stopped.
 */
package com.ralvalor.moments.sdk.http.download;

import com.ralvalor.baselibrary.constant.ConstantUrl;
import com.ralvalor.baselibrary.rx.HttpErrorFunc;
import com.ralvalor.moments.sdk.database.domain.DownInfo;
import com.ralvalor.moments.sdk.repository.DownInfoRepository;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 文件下载管理：断点续传(RANGE 从已下载长度开始)，进度与状态记在 DownInfo 并存入数据库
 */
public class HttpDownManager {

    private static HttpDownManager instance;

    /**
     * 下载中的任务，按下载地址
     */
    private final Map<String, Disposable> downMap = new HashMap<>();

    /**
     * 每次下载都传完整地址(@Url)，baseUrl 只是 Retrofit 的必填项；超时为 DownInfo 的 6 秒
     */
    private final HttpDownApi httpDownApi = new Retrofit.Builder()
            .client(new OkHttpClient.Builder().connectTimeout(6, TimeUnit.SECONDS).build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(ConstantUrl.getFastdfsUrl())
            .build()
            .create(HttpDownApi.class);

    private HttpDownManager() {
    }

    public static synchronized HttpDownManager getInstance() {
        if (instance == null) {
            instance = new HttpDownManager();
        }
        return instance;
    }

    /**
     * 开始或继续下载；该地址已在下载中时不重复开始
     */
    public void startDown(DownInfo info) {
        // A URL already in downMap is running, so a second call returns without touching state;
        // entries leave the map on error, completion or pause, after which startDown may run
        // again.
        if (downMap.containsKey(info.getUrl())) {
            return;
        }
        info.setState(DownState.DOWN);
        DownInfoRepository.getInstance().update(info).subscribe();
        info.getListener().onStart();

        // The Range value starts at readLength, so a fresh task (readLength 0) asks for bytes=0-,
        // while one that had written 1000 bytes asks for bytes=1000- and receives only the
        // remainder.
        Disposable disposable = httpDownApi.download("bytes=" + info.getReadLength() + "-", info.getUrl())
                .subscribeOn(Schedulers.io())
                .flatMap(body -> Observable.<Long>create(emitter -> {
                    try {
                        writeFile(body, info, emitter);
                    } catch (Exception e) {
                        // 暂停时读写被打断，这个错误已无人接收，不能再交给 RxJavaPlugins(会使进程崩溃)
                        emitter.tryOnError(e);
                    }
                }))
                .onErrorResumeNext(new HttpErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readLength -> {
                    // The listener reads the counters from info, which writeFile keeps updating,
                    // rather than the emitted value; without isUpdateProgress nothing is reported.
                    if (info.isUpdateProgress()) {
                        info.getListener().updateProgress(info.getReadLength(), info.getCountLength());
                    }
                }, throwable -> {
                    // Removing the map entry lets a later startDown retry this URL, and readLength
                    // keeps what was already written so the retry resumes there.
                    downMap.remove(info.getUrl());
                    info.setState(DownState.ERROR);
                    DownInfoRepository.getInstance().update(info).subscribe();
                    info.getListener().onError((Throwable) throwable);
                }, () -> {
                    downMap.remove(info.getUrl());
                    info.setState(DownState.FINISH);
                    DownInfoRepository.getInstance().update(info).subscribe();
                    info.getListener().onNext(info);
                    info.getListener().onComplete();
                });
        // The entry is stored after subscribing; the terminal callbacks are posted to the main
        // thread, so when startDown runs on the main thread they can only remove it after this
        // put.
        downMap.put(info.getUrl(), disposable);
    }

    /**
     * 暂停下载，已下载的长度保留，下次从此处继续
     */
    public void pause(DownInfo info) {
        // Disposing makes emitter.isDisposed() true, so the write loop stops before its next read
        // while the written bytes and readLength stay as they are.
        Disposable disposable = downMap.remove(info.getUrl());
        if (disposable != null) {
            disposable.dispose();
        }
        info.setState(DownState.PAUSE);
        DownInfoRepository.getInstance().update(info).subscribe();
        // 从数据库读回的记录(页面重新打开时)没有监听
        if (info.getListener() != null) {
            info.getListener().onPause();
        }
    }

    /**
     * 把响应写入保存文件的 readLength 处，每下载百分之一发出一次进度
     */
    private void writeFile(ResponseBody body, DownInfo info, ObservableEmitter<Long> emitter) throws Exception {
        File file = new File(info.getSavePath());
        file.getParentFile().mkdirs();
        // The total is the resume offset plus what the response still holds: 1000 bytes already
        // read and a 4000-byte body give 5000.
        info.setCountLength(info.getReadLength() + body.contentLength());
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.seek(info.getReadLength());
            byte[] buffer = new byte[8192];
            long lastPercent = -1;
            int len;
            while (!emitter.isDisposed() && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                info.setReadLength(info.getReadLength() + len);
                // Progress is emitted only when the integer percent changes, e.g. 2500 of 5000
                // gives 50, so at most about a hundred updates reach the main thread whatever the
                // number of buffers.
                long percent = info.getReadLength() * 100 / info.getCountLength();
                if (percent != lastPercent) {
                    lastPercent = percent;
                    emitter.onNext(info.getReadLength());
                }
            }
        }
        emitter.onComplete();
    }
}
