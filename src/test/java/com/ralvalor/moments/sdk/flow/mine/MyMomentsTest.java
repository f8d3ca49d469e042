/*
 * Seeds the server with u1's moments in three review states, u2's moments including one that
 * mentions u1, a praise, and comments of which one is deleted. It then opens My Moments and walks
 * the title popup's entries: my moments, @me, praises received, and my comments with its three
 * tabs. Each list is checked for the rows it must and must not hold. Adapter counts include one
 * footer row, hence the - 1 and rows + 1 in the checks. Finally a separate activity is recreated
 * while on @me, to check that only one page in the container is visible afterwards.
 */
package com.ralvalor.moments.sdk.flow.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.mine.comment.ui.AllCommentsFragment;
import com.ralvalor.moments.sdk.flow.mine.comment.ui.MineCommentsFragment;
import com.ralvalor.moments.sdk.flow.mine.comment.ui.OtherCommentsFragment;
import com.ralvalor.moments.sdk.flow.mine.ui.AtMineFragment;
import com.ralvalor.moments.sdk.flow.mine.ui.MyCommentsFragment;
import com.ralvalor.moments.sdk.flow.mine.ui.MyMomentsFragment;
import com.ralvalor.moments.sdk.flow.mine.ui.ReceivePraiseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** My moments, then @me, praises received and my comments through the title popup. */
public class MyMomentsTest extends HostTest {

    @Test
    public void myMomentsAtMePraisesAndComments() {
        // This moment is published before review is switched on, so it counts as approved.
        String mine = publish("u1", "c1", "我的已通过");
        String his = publish("u2", "c1", "李四的动态");
        JsonObject at = new JsonObject();
        at.addProperty("classifyId", "c1");
        at.addProperty("momentType", "1");
        at.addProperty("momentContent", "李四提到张三");
        // u1 is one of the two mentioned users, so this moment must appear under @me.
        at.addProperty("atIds", "u3,u1");
        data(server.call("u2", "momentInfo/publishMomentInfo", at.toString()));
        data(server.call("u2", "momentPraise/updateMomentPraise", "{\"momentId\":\"" + mine + "\",\"praiseFlag\":\"1\"}"));
        comment("u2", mine, "李四的评论");
        comment("u1", his, "张三的评论");
        // Only this comment's id is kept; after it is deleted it must show as 该评论已删除 in the
        // comment lists.
        String gone = comment("u2", mine, "李四删掉的评论").get("commentId").getAsString();
        data(server.call("u2", "momentComment/deleteMomentComment", "{\"commentId\":\"" + gone + "\"}"));
        // With review on, the next two moments start pending. The second is then set to status 3
        // with a reason, which its row must show.
        server.setConfig("switchMomentVerify", "on");
        publish("u1", "c1", "我的待审");
        String failed = publish("u1", "c1", "我的未通过");
        data(server.call("u1", "momentVerify/updateMomentInfoVerifyStatus",
                "{\"momentId\":\"" + failed + "\",\"momentVerifyStatus\":3,\"momentVerifyContent\":\"图片不清晰\"}"));

        // My moments list my failed (with its reason), pending and approved ones, newest first
        Navigation.navigationMyMoments();
        MyMomentsActivity my = openStarted(MyMomentsActivity.class);
        Fragment myMoments = fragment(my, MyMomentsFragment.class);
        assertShows(row(myMoments.getView(), "我的未通过"), "审核不通过：图片不清晰");
        row(myMoments.getView(), "我的待审");
        RecyclerView myList = myMoments.getView().findViewById(R.id.recyclerView);
        // Three own moments plus the footer row.
        assertEquals(3, myList.getAdapter().getItemCount() - 1);
        // Scrolling to position 2 binds the oldest row so that row() can find it.
        myList.scrollToPosition(2);
        row(myMoments.getView(), "我的已通过");

        // @me lists u2's moment that mentions u1, and not his other one
        choose(my, R.id.tv_at_mine);
        assertEquals("@我的", my.getTitleTextView().getText().toString());
        Fragment atMe = fragment(my, AtMineFragment.class);
        assertShows(row(atMe.getView(), "李四提到张三"), "提到了我");
        // u2's other moment mentions nobody, so @me must leave it out.
        assertFalse(texts(atMe.getView()).contains("李四的动态"));

        // Praises received list u2's praise on my moment
        choose(my, R.id.tv_receive_praise);
        assertShows(row(fragment(my, ReceivePraiseFragment.class).getView(), "我的已通过"), "李四");

        // Each comment tab lists its own set; the deleted comment shows as deleted
        choose(my, R.id.tv_my_comments);
        // The tab views are children of the tab layout's first child, which is why tabs are
        // clicked by index there.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment(my, MyCommentsFragment.class).getView()
                .findViewById(R.id.moments_tabLayout)).getChildAt(0);
        // All comments means the comment by u2, the comment by u1 and the deleted one. The
        // other-comments tab keeps the two on u1's moment, and the mine tab keeps u1's own
        // comment.
        List<String> all = comments(my, tabs, 0, AllCommentsFragment.class, 3);
        assertTrue(all.toString(), all.containsAll(Arrays.asList("李四的评论", "张三的评论", "该评论已删除")));
        List<String> others = comments(my, tabs, 1, OtherCommentsFragment.class, 2);
        assertTrue(others.toString(), others.containsAll(Arrays.asList("李四的评论", "该评论已删除")));
        assertTrue(comments(my, tabs, 2, MineCommentsFragment.class, 1).contains("张三的评论"));

        // recreated (turned) on @me: the new page is the only one shown, not over the restored ones
        ActivityController<MyMomentsActivity> turned = Robolectric.buildActivity(MyMomentsActivity.class, my.getIntent()).setup();
        choose(turned.get(), R.id.tv_at_mine);
        fragment(turned.get(), AtMineFragment.class);
        MyMomentsActivity after = turned.recreate().get();
        // Pending fragment transactions are run first so that getFragments reflects the restored
        // state.
        after.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> pages = after.getSupportFragmentManager().getFragments();
        // Exactly one visible fragment may sit in the container, and after recreation it is
        // MyMomentsFragment, not the @me page that was chosen.
        assertEquals(1, pages.stream().filter(page -> page.getId() == R.id.fragment && !page.isHidden()).count());
        assertTrue(pages.stream().anyMatch(page -> page instanceof MyMomentsFragment && !page.isHidden()));
    }

    /** Opens the title popup and picks an entry. */
    private void choose(MyMomentsActivity my, int entry) {
        // Tapping the title opens a popup window, and the entry is looked up in the latest popup's
        // content view.
        my.getTitleTextView().performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /** Clicks the comment tab and returns the texts of its list once it holds that many rows (and the footer). */
    private static List<String> comments(MyMomentsActivity my, ViewGroup tabs, int index,
                                         Class<? extends Fragment> type, int rows) {
        tabs.getChildAt(index).performClick();
        RecyclerView list = fragment(my, type).getView().findViewById(R.id.recyclerView);
        waitUntil(rows + " rows in " + type.getSimpleName(), () -> {
            // Only children with a user name view are counted, which skips the footer. Both the
            // bound rows and the adapter count of rows + 1 must match, so a list that is still
            // loading keeps the wait going.
            int n = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                n += list.getChildAt(i).findViewById(R.id.tv_topic_user_name) != null ? 1 : 0;
            }
            return n == rows && list.getAdapter().getItemCount() == rows + 1;
        });
        return texts(list);
    }
}
