/*
 * Comment tab that uses TYPE_OTHER both as its show type and, combined with the shared
 * comment-list path, to build its page request id.
 */
package com.ralvalor.moments.sdk.flow.mine.comment.ui;

import com.ralvalor.moments.sdk.flow.mine.comment.BaseCommentsFragment;
import com.ralvalor.moments.sdk.utils.UrlUtils;

/**
 * 查看别人评论过自己朋友圈的评论
 */

public class OtherCommentsFragment extends BaseCommentsFragment {

    @Override
    protected String getShowType() {
        return TYPE_OTHER;
    }

    @Override
    protected String getPageListRequestId() {
        return UrlUtils.buildRequestPath("momentComment/queryMyMomentCommentPageList", TYPE_OTHER);
    }
}
