// Stand-in for SmartRefreshLayout 1.1 (no registry serves it): the classic header, a spinner.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Only an image in this stub; the library's header also shows text.
 */
public class ClassicsHeader extends ImageView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader setProgressResource(@DrawableRes int resId) {
        setImageResource(resId);
        return this;
    }
}
