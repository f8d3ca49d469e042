/*
 * Opens the publish screen through Navigation's share entry twice, once with text only and once
 * with text plus a file path, and checks what each screen shows. The second screen is then
 * published; the newest c1 moment read as u2 is checked for its content, type, file name and share
 * flag, and its stored file is fetched back through fileUrl and compared byte for byte with what
 * was written.
 */
package com.ralvalor.moments.sdk.flow.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text and a file shared into the SDK open the publish screen filled in, and publish as a shared file. */
public class ShareIntoPublishTest extends PublishSteps {

    @Test
    public void sharedTextAndFileFillThePublishScreen() throws Exception {
        // A null file path leaves the file layout hidden; only the text is filled in.
        Navigation.navigationPublishMomentsWithData("分享的一段话", null);
        PublishActivity text = openStarted(PublishActivity.class);
        assertEquals("分享的一段话", ((EditText) text.findViewById(R.id.et_content)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.layout_file).getVisibility());

        // The file is written under the app's files folder first, since the screen takes the shown
        // name from the path it is given.
        byte[] bytes = "本周完成了发布功能。".getBytes(StandardCharsets.UTF_8);
        File report = new File(app.getFilesDir(), "周报.txt");
        Files.write(report.toPath(), bytes);
        Navigation.navigationPublishMomentsWithData("本周周报", report.getAbsolutePath());
        PublishActivity shared = openStarted(PublishActivity.class);
        assertEquals("本周周报", ((EditText) shared.findViewById(R.id.et_content)).getText().toString());
        assertEquals(View.VISIBLE, shared.findViewById(R.id.layout_file).getVisibility());
        assertEquals("周报.txt", ((TextView) shared.findViewById(R.id.tv_file_name)).getText().toString());

        // published: a file moment flagged as shared, its file uploaded unchanged
        send(shared);
        JsonObject moment = latestMoment("u2", "c1");
        assertEquals("本周周报", moment.get("momentContent").getAsString());
        assertEquals("4", moment.get("momentType").getAsString());
        assertEquals("周报.txt", moment.get("momentFileName").getAsString());
        assertEquals("2", moment.get("shareFlag").getAsString());
        // momentFilePath is passed to fileUrl as a file id to build the download URL;
        // try-with-resources closes the stream.
        try (InputStream file = new URL(fileUrl(moment.get("momentFilePath").getAsString())).openStream()) {
            assertArrayEquals(bytes, file.readAllBytes());
        }
    }
}
