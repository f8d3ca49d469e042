/*
 * Comment tab that uses TYPE_MINE both as its show type and, combined with the shared comment-list
 * path, to build its page request id.
 */
package com.ralvalor.moments.sdk.flow.mine.comment.ui;

import com.ralvalor.moments.sdk.flow.mine.comment.BaseCommentsFragment;
import com.ralvalor.moments.sdk.utils.UrlUtils;

/**
 * 查看我评论过的朋友圈的评论
 */

public class MineCommentsFragment extends BaseCommentsFragment {

    @Override
    protected String getShowType() {
        return TYPE_MINE;
    }

    @Override
    protected String getPageListRequestId() {
        return UrlUtils.buildRequestPath("momentComment/queryMyMomentCommentPageList", TYPE_MINE);
    }

}
