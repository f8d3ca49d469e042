package com.ralvalor.moments.sdk.flow;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;

import org.junit.Test;

/** The moments page shows a tab per classify, the first tab's moments, a second page on load-more. */
public class FeedTest extends HostTest {

    @Test
    public void tabsMomentsPagingAndEmptyClassify() {
        for (int i = 1; i <= 21; i++) {
            publish("u2", "c1", "动态" + i);
        }
        MomentsMainActivity main = openMain();
        row(main, "动态21");
        assertShows(shown(main, R.id.moments_tabLayout), "工作动态");
        assertShows(shown(main, R.id.moments_tabLayout), "通知公告");

        RecyclerView list = shown(main, R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the end of the list", () -> !list.canScrollVertically(1));
        pullUp(shown(main, R.id.refreshLayout));
        // Each turn scrolls again, because texts() only sees bound rows; 动态1, the oldest of the
        // 21, arrives only with the second page.
        waitUntil("the second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("动态1") && texts(list).contains("没有更多了");
        });

        ViewPager pager = shown(main, R.id.moments_viewPager);
        pager.setCurrentItem(1);
        waitUntil("the empty classify", () -> texts(pager).contains("暂无动态，快来发布第一条吧"));
        // The list was captured on the first tab, so it still holds one item beyond the 21 moments
        // after the pager moves.
        assertEquals(21, list.getAdapter().getItemCount() - 1);
    }
}
