/*
 * Publishes a video moment with a preview picture, taps the preview, and checks that the video
 * screen downloads all 300,000 random bytes and then starts a player through a view intent. After
 * that the play button is shown and the loading bar is hidden. A second open of the same moment
 * must start the player at once. assertPlayer holds the rules for that intent: type video/mp4, a
 * content URI from the SDK's file provider, and read permission granted.
 */
package com.ralvalor.moments.sdk.flow.detail.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;

import org.junit.Test;

import java.nio.file.Files;
import java.util.Random;

/** A video's preview tapped in a feed row opens the video screen, which downloads it and hands it to a player. */
public class VideoDetailTest extends HostTest {

    @Test
    public void videoDownloadedThenPlayedAndPlayedAtOnceNextTime() throws Exception {
        byte[] video = new byte[300_000];
        new Random(19).nextBytes(video);
        String videoId = storeFile("巡逻.mp4", video);
        JsonObject body = new JsonObject();
        body.addProperty("classifyId", "c1");
        body.addProperty("momentType", "3");
        body.addProperty("momentContent", "巡逻视频");
        // The preview is a three-byte file; the test uses only its id and the 64*48 size, and
        // never checks its content.
        body.addProperty("momentPicturePath", storeFile("巡逻.jpg", new byte[]{1, 2, 3}) + "&64*48");
        body.addProperty("momentFilePath", videoId);
        body.addProperty("momentFileName", "巡逻.mp4");
        body.addProperty("momentFileSize", video.length);
        body.addProperty("momentFileType", "mp4");
        body.addProperty("momentVideoTime", "12");
        data(server.call("u2", "momentInfo/publishMomentInfo", body.toString()));

        MomentsMainActivity main = openMain();
        View preview = row(main, "巡逻视频").findViewById(R.id.iv_video_preview);
        preview.performClick();
        VideoDetailActivity screen = openStarted(VideoDetailActivity.class);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it on the next line.
        waitUntil("the player started", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertPlayer(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pb_loading).getVisibility());
        assertArrayEquals(video, Files.readAllBytes(savedFile(videoId).toPath()));

        // 已下载过的视频：打开即播放（走下载记录的分支只显示播放按钮）
        screen.finish();
        preview.performClick();
        VideoDetailActivity again = openStarted(VideoDetailActivity.class);
        // There is no wait here: the player intent must already be queued as soon as the second
        // screen has started.
        assertPlayer(shadowOf(again).getNextStartedActivity());
    }

    private static void assertPlayer(Intent play) {
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals("content", play.getData().getScheme());
        assertEquals("com.ralvalor.moments.sdk.fileProvider", play.getData().getAuthority());
        // Without this flag the player started by the intent could not read the content URI.
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
