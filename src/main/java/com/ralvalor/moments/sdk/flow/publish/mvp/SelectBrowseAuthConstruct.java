/*
 * MVP contract for choosing browse permission: the view shows a comma-joined value and closes; the
 * presenter loads departments and handles results.
 */
package com.ralvalor.moments.sdk.flow.publish.mvp;

import android.content.Intent;

import com.ralvalor.baselibrary.base.IBaseView;

public interface SelectBrowseAuthConstruct {
    interface View extends IBaseView {
        void setBrowseValue(String browseValue);

        void finish();
    }

    interface Presenter {
        void getClassifyDeptData(String classifyId);

        void onSelectDeptClick(String browseValue);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
