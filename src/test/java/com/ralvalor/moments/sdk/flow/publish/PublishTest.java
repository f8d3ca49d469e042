/*
 * Publishes from screens opened off the main screen's release item and checks both the server and
 * the main screen, which stays open throughout. Each round opens a fresh publish screen through
 * openPublish, fills it and sends it with the shared send step, then checks a feed row or the
 * newest c1 moment read as u2. Attachments are injected either by calling onActivityResult
 * directly or through receiveResult on a captured picker intent. Pictures are real PNG files
 * written into the app's files folder, so the uploads and the images served back can be checked.
 */
package com.ralvalor.moments.sdk.flow.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** From the main menu, a text moment and a two-picture moment are published into the feed; empty is refused. */
public class PublishTest extends PublishSteps {

    @Test
    public void textAndPictureMomentsReachTheFeedAndEmptyIsRefused() throws Exception {
        // Published as u2 on the server before the main screen opens, so the first feed load
        // already holds it.
        publish("u2", "c1", "李四的动态");
        MomentsMainActivity main = openMain();
        row(main, "李四的动态");

        // empty: the publish item stays off, and the presenter refuses it with a hint
        PublishActivity publish = openPublish(main);
        // The toast count is taken first: tapping the disabled item must show nothing, so the
        // count stays the same.
        int toasts = ShadowToast.shownToastCount();
        tapAction(publish, R.id.action_publish);
        assertFalse(publishItem(publish).isEnabled());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Calling onOptionsItemSelected directly goes past the disabled item to the screen's own
        // check, which refuses empty input with a toast.
        publish.onOptionsItemSelected(publishItem(publish));
        assertEquals("请输入内容或添加附件", ShadowToast.getTextOfLatestToast());

        // text: sent to the server and, through the release event, shown in the open feed
        ((EditText) publish.findViewById(R.id.et_content)).setText("第一条文字动态");
        send(publish);
        row(main, "第一条文字动态");

        // a picture, then a file, added and deleted again: the text goes out as a text moment
        for (int request : new int[]{260, 259}) {
            PublishActivity edited = openPublish(main);
            ArrayList<String> one = new ArrayList<>();
            one.add(picture(request == 260 ? "删掉的.png" : "删掉的.txt", 0x3333CC));
            edited.onActivityResult(request, Activity.RESULT_OK, new Intent().putExtra(request == 260 ? "selected_media" : "selected_file", one));
            GridView cells = edited.findViewById(R.id.gv_pictures);
            View file = edited.findViewById(R.id.layout_file);
            // A picture makes the grid's adapter hold two entries, the picture and the add cell; a
            // file shows the file layout instead, so either ends the wait.
            waitUntil("the attachment", () -> cells.getAdapter().getCount() == 2 || file.isShown());
            if (file.isShown()) {
                edited.findViewById(R.id.iv_delete_file).performClick();
            } else {
                // The adapter count is not enough here: the delete button sits in a laid-out child
                // view, so the grid must have both children.
                waitUntil("the picture cell", () -> cells.getChildCount() == 2);
                cells.getChildAt(0).findViewById(R.id.btn_delete).performClick();
            }
            ((EditText) edited.findViewById(R.id.et_content)).setText("删掉附件的动态");
            send(edited);
            // With both attachments deleted the moment goes out with momentType 1, as the plain
            // text moment does.
            assertEquals("1", latestMoment("u2", "c1").get("momentType").getAsString());
        }

        // two pictures from the host's photo picker: media alone may be published
        publish = openPublish(main);
        publish.findViewById(R.id.iv_camera).performClick();
        AlertDialog media = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = media.getListView();
        // The media dialog's third item, index 2, is the one that opens the host's photo picker.
        assertEquals("选择图片", items.getAdapter().getItem(2));
        items.performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals("com.ralvalor.moments.example.SELECT_PHOTOS", picker.intent.getAction());
        assertEquals(260, picker.requestCode);
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_CANCELED, null); // a cancelled picker changes nothing
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("现场1.png", 0xCC3333));
        paths.add(picture("现场2.png", 0x33CC33));
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_media", paths));
        GridView grid = publish.findViewById(R.id.gv_pictures);
        // Three cells: the two pictures plus the add cell.
        waitUntil("the two pictures and the add cell", () -> grid.getAdapter().getCount() == 3);
        // No text was typed, so the item being on shows that pictures alone are enough to publish.
        assertTrue(publishItem(publish).isEnabled());
        send(publish);

        // the feed row shows both pictures; the server holds them, served back as images
        JsonObject moment = latestMoment("u2", "c1");
        assertEquals("2", moment.get("momentType").getAsString());
        // Pictures are stored as one comma-joined string; each entry is a file id, then '&', then
        // the size, here 64*48.
        String[] stored = moment.get("momentPicturePath").getAsString().split(",");
        assertEquals(2, stored.length);
        for (String picture : stored) {
            assertTrue(picture, picture.endsWith("&64*48"));
            String fileId = picture.substring(0, picture.indexOf('&'));
            // The file id goes through fileUrl to a download URL and ImageIO decodes it; a null
            // image means the server did not return a readable picture.
            BufferedImage image = ImageIO.read(new URL(fileUrl(fileId)));
            assertNotNull(fileId, image);
            assertEquals(64, image.getWidth());
        }
        // firstRow gives null until the list is shown and filled, so the check polls until the
        // newest row has a picture grid with both pictures.
        waitUntil("the picture row in the feed", () -> {
            View row = firstRow(main);
            return row != null && row.findViewById(R.id.pictureGridLayout) != null
                    && ((ViewGroup) row.findViewById(R.id.pictureGridLayout)).getChildCount() == 2;
        });
    }

    /**
     * Waits until the release action is on the main toolbar before tapping it, then checks the new
     * screen starts with browse authority 公开.
     */
    private PublishActivity openPublish(MomentsMainActivity main) {
        waitUntil("the release item", () -> findAction(main.findViewById(R.id.base_toolbar), R.id.action_release) != null);
        tapAction(main, R.id.action_release);
        PublishActivity publish = openStarted(PublishActivity.class);
        assertEquals("公开", ((TextView) publish.findViewById(R.id.tv_browse_auth)).getText().toString());
        return publish;
    }

    /** A picture of one colour in the app's files, as the host's photo picker hands back its path. */
    private String picture(String name, int rgb) throws IOException {
        // The bytes of a one-colour image come from png(rgb); the absolute path is what goes into
        // the picker result lists.
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), png(rgb));
        return file.getAbsolutePath();
    }

    /**
     * Null while the recycler view is not shown or has no rows, so callers can poll it.
     */
    private static View firstRow(Activity activity) {
        RecyclerView list = shown(activity, R.id.recyclerView);
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
    }
}
