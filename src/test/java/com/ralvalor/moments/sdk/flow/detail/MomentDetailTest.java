package com.ralvalor.moments.sdk.flow.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** A feed row opens the detail; its comments page; a comment sent there reaches the feed; delete closes it. */
public class MomentDetailTest extends HostTest {

    @Test
    public void detailFromFeedPagesCommentsSendsAndDeletes() {
        // Set before the page opens, so its init reads it.
        server.setConfig("switchShowCommentWay", "2");
        publish("u2", "c1", "李四的动态");
        String momentId = publish("u1", "c1", "我的动态");
        // 21 comments: the first page takes the 20 newest, and the second the one left.
        for (int i = 1; i <= 21; i++) {
            comment("u2", momentId, "评论" + i);
        }
        MomentsMainActivity main = openMain();
        row(main, "我的动态").performClick();
        MomentDetailActivity detail = openStarted(MomentDetailActivity.class);
        // A plain row tap sets neither flag, unlike opening from the comment icon.
        assertFalse(detail.scrollToFirstComment || detail.showInputComment); // the plain detail, not the comment icon's
        TextView content = detail.findViewById(R.id.tv_content);
        waitUntil("the moment", content::isShown);
        assertEquals("我的动态", content.getText().toString());
        assertEquals("21", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());

        // the first page holds the 20 newest comments; a pull-up brings the last, then the end
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        waitUntil("the first comment page", () -> texts(comments).contains("评论21"));
        // Each comment shows its author's name as its own text, so 20 copies of u2's name mean 20
        // comment rows.
        assertEquals(20, Collections.frequency(texts(comments), "李四"));
        assertFalse(texts(comments).contains("评论1"));
        pullUpDetail(detail);
        waitUntil("the second comment page", () -> texts(comments).contains("评论1"));
        // A pull-up after the last page brings only the end-of-list footer.
        pullUpDetail(detail);
        waitUntil("the end of the comments", () -> texts(comments).contains("没有更多了"));

        // a comment sent in the detail shows there and, through MomentDetailEvent, in the feed row
        waitUntil("the comment input", () -> detail.findViewById(R.id.input_layout).isShown());
        View send = detail.findViewById(R.id.send_btn);
        ((EditText) detail.findViewById(R.id.chat_et)).setText("张三的评论");
        waitUntil("send enabled", send::isEnabled);
        send.performClick();
        waitUntil("the sent comment in the detail", () -> texts(comments).contains("张三的评论"));
        // 21 plus the new one; the feed row gets the same count through the event.
        assertEquals("22", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());
        waitUntil("the sent comment in the feed row", () -> String.join("|", texts(row(main, "我的动态"))).contains("张三的评论"));
        assertEquals("22", ((TextView) row(main, "我的动态").findViewById(R.id.tv_comment)).getText().toString());

        // delete from the menu: the detail closes, the row leaves the feed, the server has it gone
        MenuItem operate = ((Toolbar) detail.findViewById(R.id.base_toolbar)).getMenu().findItem(R.id.operate);
        assertTrue(operate.isVisible());
        // Called directly, because tapping the toolbar item is not simulated.
        detail.onOptionsItemSelected(operate);
        clickMenuItem("删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_right).performClick();
        // Deleting from the detail finishes it.
        waitUntil("the detail to close", detail::isFinishing);
        RecyclerView feed = shown(main, R.id.recyclerView);
        waitUntil("the row to leave the feed", () -> !texts(feed).contains("我的动态"));
        // The other row is still there, so the feed stays loaded after the removal.
        row(main, "李四的动态");
        assertEquals(20000, code(server.call("u1", "momentInfo/queryMomentInfoByMomentId", "{\"momentId\":\"" + momentId + "\"}")));

        // the deleted moment opened again: the 20000 answer closes the screen
        Navigation.navigationMomentDetail(momentId);
        MomentDetailActivity again = openStarted(MomentDetailActivity.class);
        // Asking for a deleted moment gets 20000, and the detail finishes on that answer.
        waitUntil("the gone moment's detail to close", again::isFinishing);
    }

    /** Scrolls the detail to its end and drags up, as a finger pulls for more. */
    private static void pullUpDetail(MomentDetailActivity detail) {
        NestedScrollView scrollView = detail.findViewById(R.id.scrollView);
        // Pull-up only loads once the scroll view is at its end; the wait covers a scroll that
        // does not land at once.
        scrollView.fullScroll(View.FOCUS_DOWN);
        waitUntil("the end of the detail", () -> !scrollView.canScrollVertically(1));
        pullUp(detail.findViewById(R.id.refreshLayout));
    }
}
