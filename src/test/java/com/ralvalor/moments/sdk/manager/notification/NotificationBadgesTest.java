package com.ralvalor.moments.sdk.manager.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.database.domain.MomentNotification;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.manager.data.MomentOutsideDataManager;

import org.junit.Test;

/** A new-moment notice badges its tab until the tab is opened; a review notice raises the menu's counts. */
public class NotificationBadgesTest extends HostTest {

    /**
     * The singleton that the screen uses too, so the counts read here are the ones it shows.
     */
    private final MomentOutsideDataManager data = MomentOutsideDataManager.getInstance();

    @Test
    public void newMomentBadgesItsTabAndReviewNoticeCounts() {
        MomentsMainActivity main = openMain();
        // The tabs exist only once the classifies have loaded.
        waitUntil("the tabs", () -> tab(main, "通知公告") != null);

        // a new moment in 通知公告: its tab gets the dot, the open tab does not
        MomentNotification newMoment = notice(5);
        newMoment.setClassifyId("c2");
        newMoment.setMomentId("m-new");
        MomentsManager.getInstance().addMomentNofication(newMoment);
        waitUntil("the dot on 通知公告", () -> badged(tab(main, "通知公告")));
        // 工作动态, the open tab, gets no dot for a moment in another classify.
        assertFalse(badged(tab(main, "工作动态")));
        assertEquals(Integer.valueOf(1), read(data.getNewMommentsCount("c2")));

        // opening the tab reads it: the dot goes and the count empties
        tab(main, "通知公告").performClick();
        waitUntil("the dot to go", () -> !badged(tab(main, "通知公告"))
                && Integer.valueOf(0).equals(read(data.getNewMommentsCount("c2"))));

        // a review notice: the count in Room, on the menu and in the "more" pop-up
        MomentNotification review = notice(3);
        review.setReviewType("reviewNew");
        review.setClassifyId("c1");
        review.setMomentId("m-review");
        MomentsManager.getInstance().addMomentNofication(review);
        waitUntil("the review count", () -> Integer.valueOf(1).equals(read(data.getRevidewCount())));
        Toolbar toolbar = main.findViewById(R.id.base_toolbar);
        TextView number = toolbar.getMenu().findItem(R.id.action_my_moments).getActionView().findViewById(R.id.tv_number);
        waitUntil("the count on the menu", () -> "1".equals(number.getText().toString()));
        assertEquals(View.VISIBLE, number.getVisibility());
        View more = toolbar.getMenu().findItem(R.id.action_more).getActionView();
        // The dot on the more item shows without the popup being opened.
        assertTrue(more.findViewById(R.id.new_dot).isShown());
        more.performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        TextView reviewCount = pop.getContentView().findViewById(R.id.tv_review_momments_count);
        waitUntil("the count in the pop-up", () -> "1".equals(reviewCount.getText().toString()));

        // opening the review list from the pop-up clears the new-review count
        pop.getContentView().findViewById(R.id.ll_review_momments).performClick();
        waitUntil("the review count to clear", () -> Integer.valueOf(0).equals(read(data.getRevidewCount()))
                && !more.findViewById(R.id.new_dot).isShown());
    }

    private static MomentNotification notice(int type) {
        MomentNotification notice = new MomentNotification();
        notice.setNotificationType(type);
        notice.setCreateTime(System.currentTimeMillis());
        return notice;
    }

    /** The tab showing this title, or null. */
    private static TextView tab(MomentsMainActivity main, String title) {
        ViewGroup layout = shown(main, R.id.moments_tabLayout);
        // The tab views are taken from the layout's first child. A missing layout gives null, so
        // the caller's wait retries.
        ViewGroup tabs = layout == null ? null : (ViewGroup) layout.getChildAt(0);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            // Every tab view is cast to TextView, so any other child would throw
            // ClassCastException.
            TextView tab = (TextView) tabs.getChildAt(i);
            if (title.equals(tab.getText().toString())) {
                return tab;
            }
        }
        return null;
    }

    /** MomentsTabLayout shows the badge as a dot drawn at the end of the tab's text. */
    private static boolean badged(TextView tab) {
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        return tab.getCompoundDrawables()[2] != null;
    }
}
