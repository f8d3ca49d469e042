/*
 * Checks the reviewer screen opened from the main screen's more pop-up, with moment review
 * switched on so new moments stay pending. Four moments are published by two users into two
 * classifies; the test passes one from its row menu, fails one with a reason in multi-select mode
 * and deletes two at once. It watches the pending, passed and failed tabs, looked up as fragments
 * of the review activity, and confirms the outcome through the server's feed and detail queries.
 */
package com.ralvalor.moments.sdk.flow.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;
import com.ralvalor.moments.sdk.flow.review.ui.PendingReviewFragment;
import com.ralvalor.moments.sdk.flow.review.ui.ReviewFailFragment;
import com.ralvalor.moments.sdk.flow.review.ui.ReviewSuccessFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A reviewer, from the main "more" popup, passes, fails (with a reason) and deletes pending moments. */
public class MomentReviewTest extends HostTest {

    @Test
    public void passFailAndDeletePendingMoments() {
        // With verify on, published moments wait in the pending tab instead of reaching the feed.
        server.setConfig("switchMomentVerify", "on");
        // newest first on screen, which shows three rows: the one acted on next is the newest
        String third = publish("u2", "c2", "待审三");
        String fourth = publish("u3", "c2", "待审四");
        String failed = publish("u3", "c1", "待审二");
        String passed = publish("u2", "c1", "待审一");

        MomentsMainActivity main = openMain();
        Toolbar mainBar = main.findViewById(R.id.base_toolbar);
        waitUntil("the more item", () -> mainBar.getMenu().findItem(R.id.action_more) != null
                && mainBar.getMenu().findItem(R.id.action_more).isVisible());
        // The more item is an action view, so its view is clicked rather than the menu item, and
        // the pop-up it opens is taken from Robolectric's latest pop-up window.
        mainBar.getMenu().findItem(R.id.action_more).getActionView().performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_review_momments).performClick();
        MomentReviewActivity review = openStarted(MomentReviewActivity.class);
        Fragment pending = fragment(review, PendingReviewFragment.class);
        Fragment passedTab = fragment(review, ReviewSuccessFragment.class);
        Fragment failedTab = fragment(review, ReviewFailFragment.class);

        // pass one from its row's arrow: it leaves the pending tab for the passed tab and the feed
        row(pending.getView(), "待审一").findViewById(R.id.iv_moment_more).performClick();
        clickMenuItem("审核通过");
        // Confirms the pass in the alert's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_right).performClick();
        waitUntil("the passed moment to leave the pending tab", () -> !texts(list(pending)).contains("待审一"));
        row(passedTab.getView(), "待审一");

        // fail one in multi-select: the reason is required, then shows on the failed tab
        Toolbar bar = review.findViewById(R.id.base_toolbar);
        // Turns multi-select on; a row tap then selects the row, as the count in the review button
        // shows.
        bar.getMenu().performIdentifierAction(R.id.action_multi_choose, 0);
        row(pending.getView(), "待审二").performClick();
        TextView reviewButton = pending.getView().findViewById(R.id.tv_review);
        assertEquals("审核(1)", reviewButton.getText().toString());
        reviewButton.performClick();
        clickMenuItem("审核不通过");
        Dialog reason = ShadowDialog.getLatestDialog();
        View send = reason.findViewById(R.id.dialog_right_btn);
        // The send button stays off until a reason is typed.
        assertFalse(send.isEnabled());
        ((EditText) reason.findViewById(R.id.et_content)).setText("内容不合规");
        assertTrue(send.isEnabled());
        send.performClick();
        waitUntil("the failed moment to leave the pending tab", () -> !texts(list(pending)).contains("待审二"));
        assertShows(row(failedTab.getView(), "待审二"), "审核不通过：内容不合规");
        // Read as u3, c1's feed holds the passed moment's id and not the failed one's; these are
        // the ids publish returned.
        String feed = server.call("u3", "momentInfo/queryMomentInfoList", "{\"classifyId\":\"c1\"}");
        assertTrue(feed.contains(passed));
        assertFalse(feed.contains(failed));

        // the review turned multi-select off; delete two at once in it: they leave the list and the server
        MenuItem multi = bar.getMenu().findItem(R.id.action_multi_choose);
        // The title back at 多选 shows the review switched multi-select off, so the next identifier
        // action turns it on again.
        assertEquals("多选", multi.getTitle().toString());
        bar.getMenu().performIdentifierAction(R.id.action_multi_choose, 0);
        row(pending.getView(), "待审三").performClick();
        row(pending.getView(), "待审四").performClick();
        TextView deleteButton = pending.getView().findViewById(R.id.tv_delete);
        assertEquals("删除(2)", deleteButton.getText().toString());
        deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_right).performClick();
        // The empty-list text marks that both deleted rows have left the tab.
        waitUntil("the empty pending tab", () -> texts(pending.getView()).contains("暂无动态"));
        for (String id : new String[]{third, fourth}) {
            // Checked on the server by id rather than through the list, so the delete is known to
            // have reached it.
            String detail = server.call("u1", "momentInfo/queryMomentInfoByMomentId", "{\"momentId\":\"" + id + "\"}");
            assertEquals(20000, code(detail));
        }
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }
}
