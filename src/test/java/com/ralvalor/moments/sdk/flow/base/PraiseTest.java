package com.ralvalor.moments.sdk.flow.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** Praise then un-praise from a feed row; a praise the server refuses leaves the row as it was. */
public class PraiseTest extends HostTest {

    @Test
    public void praiseUnpraiseAndRefusedPraise() {
        String id = publish("u2", "c1", "值得点赞");
        String gone = publish("u3", "c1", "将被删除");
        MomentsMainActivity main = openMain();
        TextView praise = row(main, "值得点赞").findViewById(R.id.tv_praise);
        // No praise to begin with.
        assertEquals("0", praise.getText().toString());

        // the praise request fires when the tap's animation starts (on a frame)
        praise.performClick();
        // The request only fires when the tap's animation starts on a frame, so the looper must
        // run before the server has it.
        waitUntil("the praise on the server", () -> "1".equals(moment(id).get("praiseFlag").getAsString()));
        assertEquals("u1", moment(id).getAsJsonArray("praiseList").get(0).getAsJsonObject().get("userId").getAsString());
        waitUntil("the praised row", () -> "1".equals(praiseCount(main, "值得点赞")));
        View row = row(main, "值得点赞");
        // A praised row takes the praise colour and shows a praise-list line.
        assertEquals(main.getResources().getColor(R.color.moments_praise_color), ((TextView) row.findViewById(R.id.tv_praise)).getCurrentTextColor());
        assertEquals("1人觉得很赞", ((TextView) row.findViewById(R.id.praiseListView)).getText().toString());

        // a second tap takes the praise back
        ((TextView) row.findViewById(R.id.tv_praise)).performClick();
        // Once taken back, the flag becomes "2" and the count returns to 0.
        waitUntil("the praise gone from the server", () -> "2".equals(moment(id).get("praiseFlag").getAsString()));
        assertEquals(0, moment(id).get("praiseCount").getAsInt());
        waitUntil("the un-praised row", () -> "0".equals(praiseCount(main, "值得点赞")));
        // At zero praises the praise-list line is hidden.
        assertFalse(row(main, "值得点赞").findViewById(R.id.praiseListView).isShown());

        // the author deleted the other moment meanwhile: the refusal is told and the row keeps its count
        data(server.call("u3", "momentInfo/deleteMomentInfo", "{\"momentId\":\"" + gone + "\"}"));
        // Counted before the tap, so only a toast raised by the refusal passes the wait.
        int toasts = ShadowToast.shownToastCount();
        ((TextView) row(main, "将被删除").findViewById(R.id.tv_praise)).performClick();
        waitUntil("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("0", praiseCount(main, "将被删除"));
    }

    private String praiseCount(MomentsMainActivity main, String text) {
        // The row is found again on each call because rows can be rebound after an update.
        return ((TextView) row(main, text).findViewById(R.id.tv_praise)).getText().toString();
    }
}
