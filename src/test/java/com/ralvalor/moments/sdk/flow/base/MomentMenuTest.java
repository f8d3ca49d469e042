package com.ralvalor.moments.sdk.flow.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** A row's more arrow transmits to the host, deletes an own moment, hides another's for good. */
public class MomentMenuTest extends HostTest {

    @Test
    public void transmitDeleteOwnAndHideOthers() {
        // Both switches are set before the page opens, so its init reads them.
        server.setConfig("switchForwardMoment", "on");
        server.setConfig("switchHideMoment", "on");
        String mine = publish("u1", "c1", "我的动态");
        String others = publish("u2", "c1", "李四的动态");
        publish("u3", "c1", "王五的动态");
        MomentsMainActivity main = openMain();
        waitUntil("the config from the page's init", () -> row(main, "李四的动态").findViewById(R.id.iv_moment_more).isShown());

        // transmit reaches the host's share listener
        assertEquals(Arrays.asList("转发", "隐藏"), openMenu(main, "李四的动态"));
        clickMenuItem("转发");
        // The share start is recorded on the application, not on the activity.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("李四的动态", share.getStringExtra(Intent.EXTRA_TEXT));

        // delete an own moment after the confirmation
        assertEquals(Arrays.asList("转发", "删除"), openMenu(main, "我的动态"));
        clickMenuItem("删除");
        // base_alert_right confirms the alert; without it nothing is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_right).performClick();
        waitUntil("the deleted row to leave", () -> !texts(shown(main, R.id.recyclerView)).contains("我的动态"));
        // A deleted moment answers 20000 even to another user.
        assertEquals(20000, code(server.call("u2", "momentInfo/queryMomentInfoByMomentId", "{\"momentId\":\"" + mine + "\"}")));

        // hide another's moment after the confirmation; it stays hidden when the page loads again
        openMenu(main, "李四的动态");
        clickMenuItem("隐藏");
        ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_right).performClick();
        waitUntil("the hidden row to leave", () -> !texts(shown(main, R.id.recyclerView)).contains("李四的动态"));
        // Hiding is per user: u1's feed loses it, u3's keeps it.
        assertFalse(feed("u1").contains(others));
        assertTrue(feed("u3").contains(others));
        // A fresh page loads from the server; waiting for a row that stays shows the load is done
        // before checking for the absent one.
        MomentsMainActivity again = openMain();
        row(again, "王五的动态");
        assertFalse(texts(shown(again, R.id.recyclerView)).contains("李四的动态"));
    }

    /** Taps the row's more arrow; returns the bottom menu's labels. */
    private static List<String> openMenu(MomentsMainActivity main, String rowText) {
        row(main, rowText).findViewById(R.id.iv_moment_more).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.base_bottom_menu_list);
        waitUntil("the bottom menu", () -> menu.getChildCount() > 0);
        return texts(menu);
    }

    /** The ids of the moments in the first page of classify c1 as the user sees it. */
    private String feed(String userId) {
        String ids = "";
        for (JsonElement m : data(server.call(userId, "momentInfo/queryMomentInfoList", "{\"classifyId\":\"c1\"}")).getAsJsonArray("data")) {
            // A comma after each id.
            ids += m.getAsJsonObject().get("momentId").getAsString() + ",";
        }
        return ids;
    }
}
