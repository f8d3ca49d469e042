/*
 * Drives the publish screen through its two choice pages and checks the result on the test server.
 * The classify page is started for result from the publish screen, built by hand with Robolectric
 * from the captured intent, and its result handed back with receiveResult. The authority page is
 * driven the same way, and it in turn starts the host's department picker, whose answer the test
 * fakes. Opening, sending and reading the newest moment are the shared steps of PublishSteps; the
 * server and waitUntil come from HostTest.
 */
package com.ralvalor.moments.sdk.flow.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/** The classify chosen on its page and a department authority reach the published moment. */
public class PublishChoicesTest extends PublishSteps {

    @Test
    public void chosenClassifyAndDepartmentsTravelToTheServer() {
        // Classify c2 gets departments d1 and d2 on the test server, and u2 and u3 log in with
        // userDeptId d1 and d2, so the visibility checks at the end have one user inside the
        // chosen department and one outside.
        server.addClassifyDept("c2", "d1");
        server.addClassifyDept("c2", "d2");
        server.call("u2", "systemConfig/login", "{\"userDeptId\":\"d1\"}");
        server.call("u3", "systemConfig/login", "{\"userDeptId\":\"d2\"}");

        PublishActivity publish = open();
        ((EditText) publish.findViewById(R.id.et_content)).setText("只给市场部看");
        // The publish item turns on once the classifies have loaded, so it serves as the signal
        // that the classify row can be opened.
        waitUntil("the classifies to load", () -> publishItem(publish).isEnabled());

        // The classify page lists the publishable classifies, the current one checked; a tap returns its choice
        publish.findViewById(R.id.layout_classify).performClick();
        // Under Robolectric the page is not really started; the intent is captured and the page is
        // built from it, so the extras it reads are exactly those the publish screen sent.
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(264, started.requestCode);
        SelectClassifyActivity classifies = Robolectric.buildActivity(SelectClassifyActivity.class, started.intent).setup().get();
        ListView list = classifies.findViewById(R.id.id_myList);
        // Two rows: 默认, checked as the current classify, and 通知公告, which the classify_id extra
        // below shows to be c2.
        assertEquals(2, list.getChildCount());
        assertEquals("默认", ((TextView) list.getChildAt(0).findViewById(R.id.id_name)).getText().toString());
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.id_select)).isChecked());
        assertEquals("通知公告", ((TextView) list.getChildAt(1).findViewById(R.id.id_name)).getText().toString());
        // Tapping row 1 finishes the page with its result; the test carries that result code and
        // intent back to the publish screen itself.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(classifies.isFinishing());
        shadowOf(publish).receiveResult(started.intent, shadowOf(classifies).getResultCode(), shadowOf(classifies).getResultIntent());
        assertEquals("通知公告", ((TextView) publish.findViewById(R.id.tv_classify)).getText().toString());

        // The authority page of that classify hands its departments to the host picker, returns type 3 + ids
        publish.findViewById(R.id.layout_browse_auth).performClick();
        started = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(263, started.requestCode);
        // The chosen classify travels as the classify_id extra, so the authority page loads c2's
        // departments.
        assertEquals("c2", started.intent.getStringExtra("classify_id"));
        SelectBrowseAuthActivity auth = Robolectric.buildActivity(SelectBrowseAuthActivity.class, started.intent).setup().get();
        assertTrue(((RadioButton) auth.findViewById(R.id.radio_public)).isChecked());
        // The page shows a loading dialog while it fetches the classify's departments; the dialog
        // closing is what the wait polls.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the classify's departments", () -> !loading.isShowing());
        auth.findViewById(R.id.layout_deptment).performClick();
        ShadowActivity.IntentForResult depts = shadowOf(auth).getNextStartedActivityForResult();
        // The department picker belongs to the host app and is reached by this action; its answer
        // is faked with d2 alone under selected_dept_ids.
        assertEquals("com.ralvalor.moments.example.SELECT_DEPTS", depts.intent.getAction());
        assertEquals(272, depts.requestCode);
        shadowOf(auth).receiveResult(depts.intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_dept_ids", new ArrayList<>(Collections.singletonList("d2"))));
        // Receiving the departments finishes the authority page, whose result the test again
        // forwards by hand.
        assertTrue(auth.isFinishing());
        shadowOf(publish).receiveResult(started.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertEquals("指定部门可见", ((TextView) publish.findViewById(R.id.tv_browse_auth)).getText().toString());

        send(publish);

        // on the server: in classify c2, browseAuth 3, seen by d2's 王五 only
        JsonObject moment = latestMoment("u3", "c2");
        // latestMoment reads as u3, who logged in with d2, so finding the moment here also shows
        // the chosen department can see it.
        assertEquals("只给市场部看", moment.get("momentContent").getAsString());
        assertEquals("3", moment.get("browseAuth").getAsString());
        // u2, logged in with d1, is outside the authority and does not get the text in c2's feed;
        // the c1 query shows the moment did not land in the other classify.
        assertFalse(server.call("u2", "momentInfo/queryMomentInfoList", "{\"classifyId\":\"c2\"}").contains("只给市场部看"));
        assertFalse(server.call("u3", "momentInfo/queryMomentInfoList", "{\"classifyId\":\"c1\"}").contains("只给市场部看"));
    }
}
