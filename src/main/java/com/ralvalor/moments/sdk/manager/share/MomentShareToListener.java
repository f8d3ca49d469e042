/*
 * Callback contract for passing a shared moment or a file id onward.
 */
package com.ralvalor.moments.sdk.manager.share;

import com.ralvalor.moments.sdk.bean.MomentsBean;

public interface MomentShareToListener {
    void shareMomentToListener(MomentsBean momentsBean);

    void shareFileToListener(String fileId);
}
