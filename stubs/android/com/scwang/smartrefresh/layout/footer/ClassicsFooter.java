// Stand-in for SmartRefreshLayout 1.1 (no registry serves it): the classic footer, a spinner.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Only an image in this stub; the library's footer also shows text.
 */
public class ClassicsFooter extends ImageView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter setProgressResource(@DrawableRes int resId) {
        setImageResource(resId);
        return this;
    }
}
