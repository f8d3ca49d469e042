package com.ralvalor.moments.sdk.flow.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** Comment from a row's icon (empty refused), reply to a comment line, delete an own comment by long press. */
public class CommentTest extends HostTest {

    @Test
    public void commentReplyAndDeleteOnARow() {
        String id = publish("u2", "c1", "求评论");
        comment("u2", id, "李四的评论");
        MomentsMainActivity main = openMain();
        // A comment line reads "name: text", so this waits for u2's comment to be bound into the
        // row.
        waitUntil("the comment line", () -> texts(row(main, "求评论")).contains("李四: 李四的评论"));

        // the comment icon opens the input bar; with no text the send button stays off
        row(main, "求评论").findViewById(R.id.tv_comment).performClick();
        waitUntil("the input bar", () -> shown(main, R.id.input_layout) != null);
        EditText input = shown(main, R.id.chat_et);
        View send = shown(main, R.id.send_btn);
        assertEquals("评论", input.getHint().toString());
        // Send follows the text: enabled when there is any, disabled again when it is cleared.
        input.setText("x");
        waitUntil("send enabled", send::isEnabled);
        input.setText("");
        waitUntil("send disabled again", () -> !send.isEnabled());

        input.setText("好消息");
        waitUntil("send enabled", send::isEnabled);
        send.performClick();
        waitUntil("the comment in the row", () -> texts(row(main, "求评论")).contains("张三: 好消息"));
        // Sending closes the input bar.
        assertNull(shown(main, R.id.input_layout));
        JsonObject mine = liveComment(id, "好消息");
        assertEquals("u1", mine.get("userId").getAsString());
        // A plain comment carries an empty toUserId; a reply carries the replied user's id.
        assertEquals("", mine.get("toUserId").getAsString());

        // a tap on 李四's line replies to 李四
        line(row(main, "求评论"), "李四: 李四的评论").performClick();
        waitUntil("the input bar", () -> shown(main, R.id.input_layout) != null);
        assertEquals("回复 李四", input.getHint().toString());
        input.setText("收到");
        waitUntil("send enabled", send::isEnabled);
        send.performClick();
        waitUntil("the reply in the row", () -> texts(row(main, "求评论")).contains("张三 回复 李四: 收到"));
        // Replying to u2's line stores u2 as the target.
        assertEquals("u2", liveComment(id, "收到").get("toUserId").getAsString());

        // long press: no delete on 李四's comment; delete on one's own removes it from row and server
        line(row(main, "求评论"), "李四: 李四的评论").performLongClick();
        // Long press on another user's comment shows the dialog with delete hidden; it is closed
        // before the next long press.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        line(row(main, "求评论"), "张三: 好消息").performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.tv_delete).isShown());
        dialog.findViewById(R.id.tv_delete).performClick();
        waitUntil("the comment to leave the row", () -> !texts(row(main, "求评论")).contains("张三: 好消息"));
        assertNull(liveComment(id, "好消息"));
        // Three comments were made and one was deleted, which leaves u2's comment and the reply.
        assertEquals(2, moment(id).get("commentCount").getAsInt());
    }

    /** The server's live comment on the moment with this text, or null. */
    private JsonObject liveComment(String momentId, String text) {
        // Finds the first comment with the text, so the texts in a test must be unique.
        for (JsonElement c : moment(momentId).getAsJsonArray("commentList")) {
            if (text.equals(c.getAsJsonObject().get("commentContent").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The comment line of the row showing exactly this text. */
    private static TextView line(View row, String text) {
        // Expects every child of the list to be a TextView; an exact match, so "name: text" must
        // be given in full.
        ViewGroup lines = row.findViewById(R.id.commentListView);
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (((TextView) lines.getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) lines.getChildAt(i);
            }
        }
        throw new AssertionError(texts(lines) + " has no line " + text);
    }
}
