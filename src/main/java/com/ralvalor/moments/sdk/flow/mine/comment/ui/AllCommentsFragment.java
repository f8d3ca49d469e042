/*
 * Comment tab that uses TYPE_ALL both as its show type and, combined with the comment-list path,
 * to build its page request id.
 */
package com.ralvalor.moments.sdk.flow.mine.comment.ui;

import com.ralvalor.moments.sdk.flow.mine.comment.BaseCommentsFragment;
import com.ralvalor.moments.sdk.utils.UrlUtils;

public class AllCommentsFragment extends BaseCommentsFragment {

    @Override
    protected String getShowType() {
        return TYPE_ALL;
    }

    @Override
    protected String getPageListRequestId() {
        return UrlUtils.buildRequestPath("momentComment/queryMyMomentCommentPageList", TYPE_ALL);
    }
}
