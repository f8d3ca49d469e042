/*
 * Seeds moments by u2 and u3 with different visibility, then opens u2's moments page and checks
 * that the title names u2. Only u2's public moment may be listed, with the footer as the second
 * adapter item.
 */
package com.ralvalor.moments.sdk.flow.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;

import org.junit.Test;

/** A host opens u2's moments; the title names u2 and only what u1 may see is listed. */
public class OthersMomentsTest extends HostTest {

    @Test
    public void othersMomentsShowOnlyWhatTheCallerMaySee() {
        JsonObject deptOnly = new JsonObject();
        deptOnly.addProperty("classifyId", "c1");
        deptOnly.addProperty("momentType", "1");
        deptOnly.addProperty("momentContent", "市场部可见");
        // Browse auth 3 with the value d2 limits the moment to that department, and the caller
        // must not see it.
        deptOnly.addProperty("browseAuth", "3");
        deptOnly.addProperty("browseAuthValue", "d2");
        data(server.call("u2", "momentInfo/publishMomentInfo", deptOnly.toString()));
        String hidden = publish("u2", "c1", "张三隐藏的");
        // u1 hides this moment, so it must not appear on u2's page either.
        data(server.call("u1", "momentHide/hideMomentInfo", "{\"momentId\":\"" + hidden + "\"}"));
        publish("u2", "c2", "李四的公开动态");
        publish("u3", "c1", "王五的动态");

        Navigation.navigationOtherMoments("u2", null);
        OthersMomentsActivity others = openStarted(OthersMomentsActivity.class);
        row(others, "李四的公开动态");
        // The title arrives asynchronously, so the test waits for text before comparing it.
        waitUntil("the title", () -> others.getTitleTextView().getText().length() > 0);
        assertEquals("李四的动态", others.getTitleTextView().getText().toString());
        // the department-only, the hidden and u3's moments are absent: one row and the footer
        RecyclerView list = shown(others, R.id.recyclerView);
        assertEquals(texts(list).toString(), 2, list.getAdapter().getItemCount());
    }
}
