/*
 * Keeps one lazily created manager instance, reached only through a synchronized accessor.
 */
package com.ralvalor.moments.sdk.manager.share;

import android.app.Activity;

public class MomentsShareManager {

    private static MomentsShareManager mInstance;

    private MomentsShareManager() {
    }

    /**
     * Synchronization keeps concurrent first calls from each building a separate instance.
     */
    public static synchronized MomentsShareManager getInstance() {
        if (null == mInstance) mInstance = new MomentsShareManager();
        return mInstance;
    }

    public void shareToMoment(Activity context, Object data) {
        //TODO: 分享数据到朋友圈
    }

}
