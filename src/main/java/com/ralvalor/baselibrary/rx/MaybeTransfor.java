/*
 * Used as compose(MaybeTransfor.io_main()): subscribeOn moves the upstream's work onto the RxJava
 * io pool, and observeOn hands the result back to the Android main thread.
 */
package com.ralvalor.baselibrary.rx;

import io.reactivex.MaybeTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 在io线程执行，在主线程回调
 */
public class MaybeTransfor {

    public static <T> MaybeTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
