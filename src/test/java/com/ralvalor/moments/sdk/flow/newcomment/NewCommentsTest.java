/*
 * Publishes a moment for u1 with three comments by u2 and hands two of them to the manager as
 * comment notices. The feed banner must then count 2. The banner opens the new comments list: the
 * two noticed comments come first, and the older one appears only after a pull-up, which ends with
 * the no-more footer. Opening the list marks the notices read, so the stored notifications empty
 * and the banner group hides. A second list, opened with loadCount 1, must end on an empty next
 * page without falling back to the no-comment text.
 */
package com.ralvalor.moments.sdk.flow.newcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.database.domain.MomentNotification;
import com.ralvalor.moments.sdk.database.domain.NewCommentsNotification;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.manager.data.MomentOutsideDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Pushed comment notices raise the feed's banner; it opens the new comments, the unread first, and clears. */
public class NewCommentsTest extends HostTest {

    @Test
    public void bannerOpensNewCommentsAndClears() {
        String momentId = publish("u1", "c1", "我的动态");
        // This comment is made before any notice and is never noticed, so it belongs only to older
        // pages.
        JsonObject old = comment("u2", momentId, "旧评论");
        JsonObject second = comment("u2", momentId, "李四的评论");
        JsonObject third = comment("u2", momentId, "李四又评论");
        MomentsMainActivity main = openMain();
        row(main, "我的动态");

        // two notices, as the host's push hands them over
        notice(second);
        notice(third);
        TextView banner = main.findViewById(R.id.tv_new_comments);
        waitUntil("the banner", banner::isShown);
        waitUntil("the banner count", () -> "2条新消息".equals(banner.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_comment_group).getVisibility());

        // the banner opens the list: the unread ones first, the older comment on load-more
        banner.performClick();
        NewCommentsActivity list = openStarted(NewCommentsActivity.class);
        row(list, "李四又评论");
        row(list, "李四的评论");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertFalse(texts(rows).contains("旧评论"));
        pullUp(list.findViewById(R.id.refreshLayout));
        waitUntil("the older comment, then the end", () -> {
            // Each poll scrolls to the last item so the newest rows are bound and texts can see
            // them.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return texts(rows).contains("旧评论") && texts(rows).contains("没有更多了");
        });

        // the notices are read: the table empties and the banner goes
        waitUntil("the banner to clear", () -> main.findViewById(R.id.new_comment_group).getVisibility() == View.GONE);
        List<NewCommentsNotification> unread = read(MomentOutsideDataManager.getInstance().getNewComments());
        assertTrue(String.valueOf(unread), unread != null && unread.isEmpty());

        // one comment listed, the older ones deleted meanwhile: the empty next page keeps the list
        NewCommentsActivity again = Robolectric.buildActivity(NewCommentsActivity.class, new Intent().putExtra("loadCount", 1)).setup().get();
        row(again, "李四又评论");
        RecyclerView one = again.findViewById(R.id.recyclerView);
        // The second and oldest comments are deleted while only the third is listed, so the next
        // page comes back empty.
        for (JsonObject gone : new JsonObject[]{second, old}) {
            data(server.call("u2", "momentComment/deleteMomentComment", "{\"commentId\":\"" + gone.get("commentId").getAsString() + "\"}"));
        }
        pullUp(again.findViewById(R.id.refreshLayout));
        waitUntil("the end", () -> texts(one).contains("没有更多了"));
        assertFalse(texts(again.getWindow().getDecorView()).contains(again.getString(R.string.moments_info_no_comment)));
    }

    /**
     * Builds the notice from the server's comment JSON, taking the moment id, comment id,
     * commenter and create time. Type 4 and classify c1 are set by hand, and the notice is handed
     * to the manager as a push would be.
     */
    private static void notice(JsonObject comment) {
        MomentNotification notice = new MomentNotification();
        notice.setNotificationType(4);
        notice.setMomentId(comment.get("momentId").getAsString());
        notice.setCommentId(comment.get("commentId").getAsString());
        notice.setCommentUserId(comment.get("userId").getAsString());
        notice.setClassifyId("c1");
        notice.setCreateTime(comment.get("createTime").getAsLong());
        MomentsManager.getInstance().addMomentNofication(notice);
    }
}
