/*
 * Runs four publish screens in turn against one stored draft. The first enters text, picks
 * classify c2 and tags u2 by answering the picker screens, then saves on back. The second must
 * restore all three; once it is published, the server lists the text under c2 and the draft
 * repository returns null. The third saves a new draft, and the fourth empties it and leaves
 * through the exit dialog, which must also delete the draft. saveOnBack holds the save dialog
 * steps used by the first and third screens.
 */
package com.ralvalor.moments.sdk.flow.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.repository.MomentDraftRepository;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** A draft saved on back comes back on the next open; publishing it or leaving it emptied deletes it. */
public class DraftTest extends PublishSteps {

    @Test
    public void draftSavedRestoredAndDeleted() {
        // saved on back, with the classify chosen for it
        PublishActivity first = open();
        content(first).setText("未写完的草稿");
        // The publish item becomes enabled once classifies have loaded, and a classify is chosen
        // only after that.
        waitUntil("the classifies to load", () -> publishItem(first).isEnabled());
        first.findViewById(R.id.layout_classify).performClick();
        // The picker is started for a result, and the test answers it with the extras the screen
        // reads: classifyId and classifyName.
        ShadowActivity.IntentForResult classify = shadowOf(first).getNextStartedActivityForResult();
        shadowOf(first).receiveResult(classify.intent, Activity.RESULT_OK,
                new Intent().putExtra("classifyId", "c2").putExtra("classifyName", "通知公告"));
        first.findViewById(R.id.tv_at_icon).performClick();
        ShadowActivity.IntentForResult at = shadowOf(first).getNextStartedActivityForResult();
        // The @ picker's answer is the select_users list holding u2.
        shadowOf(first).receiveResult(at.intent, Activity.RESULT_OK,
                new Intent().putExtra("select_users", new ArrayList<>(Collections.singletonList("u2"))));
        // The tag shows @ followed by u2's display name, which the screen fills in asynchronously.
        waitUntil("the tagged person", () -> "@李四".equals(((TextView) first.findViewById(R.id.tv_at)).getText().toString()));
        saveOnBack(first);

        // restored on the next open; publishing it puts it in that classify and deletes the draft
        PublishActivity second = open();
        waitUntil("the draft's text", () -> "未写完的草稿".equals(content(second).getText().toString()));
        assertEquals("通知公告", ((TextView) second.findViewById(R.id.tv_classify)).getText().toString());
        waitUntil("the draft's tagged person", () -> "@李四".equals(((TextView) second.findViewById(R.id.tv_at)).getText().toString()));
        send(second);
        // A query as u2 in c2 must find the published text, so the restored classify was used.
        assertTrue(server.call("u2", "momentInfo/queryMomentInfoList", "{\"classifyId\":\"c2\"}").contains("未写完的草稿"));
        // The draft is deleted asynchronously, so the test waits until the repository yields null.
        waitUntil("the published draft deleted", () -> read(new MomentDraftRepository().getMomentDraft()) == null);

        // a restored draft emptied and left through the exit dialog is deleted
        PublishActivity third = open();
        content(third).setText("又一个草稿");
        waitUntil("the classifies to load", () -> publishItem(third).isEnabled());
        saveOnBack(third);
        PublishActivity fourth = open();
        waitUntil("the second draft's text", () -> "又一个草稿".equals(content(fourth).getText().toString()));
        // With the content emptied, back shows the exit dialog instead of the save dialog.
        content(fourth).setText("");
        fourth.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定退出编辑？", ((TextView) exit.findViewById(R.id.base_alert_message)).getText().toString());
        // The right button confirms leaving, which finishes the screen.
        exit.findViewById(R.id.base_alert_right).performClick();
        assertTrue(fourth.isFinishing());
        waitUntil("the emptied draft deleted", () -> read(new MomentDraftRepository().getMomentDraft()) == null);
    }

    private static EditText content(PublishActivity publish) {
        return publish.findViewById(R.id.et_content);
    }

    /** Back with content: the save dialog's 保存 stores the draft and closes the screen. */
    private static void saveOnBack(PublishActivity publish) {
        publish.onBackPressed();
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("是否保存到草稿箱？", ((TextView) save.findViewById(R.id.base_alert_message)).getText().toString());
        save.findViewById(R.id.base_alert_right).performClick();
        // The screen finishes only after the save completes, so the test waits for that before
        // checking the toast.
        waitUntil("the draft saved", publish::isFinishing);
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());
    }
}
