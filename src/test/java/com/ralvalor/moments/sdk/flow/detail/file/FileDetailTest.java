/*
 * Drives the file attachment screen end to end against the test server. It publishes one moment
 * with a 32 MB attachment and a second whose file path the file service lacks, then opens the
 * first from its feed row, starts the download, pauses it, reopens the screen and resumes. It then
 * checks the Room record, the bytes on disk and the view intent that opens the file. The second
 * moment's download must end in a retry state with a toast. RxJava errors that reach the global
 * handler are collected so the test can assert that none arrived.
 */
package com.ralvalor.moments.sdk.flow.detail.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.database.db.MomentsRoomDatabase;
import com.ralvalor.moments.sdk.database.domain.DownInfo;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;
import com.ralvalor.moments.sdk.http.download.DownState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A file attachment tapped in a feed row opens the file screen: download, pause, and on the next open
 * resume from the stored length to the full file, then open it with its MIME type; a failed download offers a retry.
 */
public class FileDetailTest extends HostTest {

    @Test
    public void downloadPauseResumeFromStoredLengthAndOpen() throws Exception {
        // Errors can arrive on any thread, so the list must accept concurrent adds; it must still
        // be empty at the end of the test.
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add); // 手机上，无人接收的错误会使进程崩溃
        // The file is large enough that a pause can land between the first write and the end of
        // the file; the fixed seed makes the content the same on every run.
        byte[] content = new byte[32 * 1024 * 1024];
        new Random(20).nextBytes(content);
        String fileId = storeFile("季度报告.pdf", content);
        JsonObject body = new JsonObject();
        body.addProperty("classifyId", "c1");
        body.addProperty("momentType", "4");
        body.addProperty("momentContent", "请查收报告");
        body.addProperty("momentFilePath", fileId);
        body.addProperty("momentFileName", "季度报告.pdf");
        // 32 * 1024 * 1024 = 33,554,432 bytes, which the screen shows as 32MB.
        body.addProperty("momentFileSize", content.length);
        body.addProperty("momentFileType", "pdf");
        data(server.call("u2", "momentInfo/publishMomentInfo", body.toString()));
        // The body is reused, so the second moment keeps the first one's name, size and type and
        // differs only in its text and path.
        body.addProperty("momentContent", "旧的报告");
        body.addProperty("momentFilePath", "group1/M00/00/00/lost.pdf"); // 文件服务上没有
        data(server.call("u2", "momentInfo/publishMomentInfo", body.toString()));
        // The download record is looked up by this URL, and the download writes to the saved file.
        String url = fileUrl(fileId);
        File saved = savedFile(fileId);

        MomentsMainActivity main = openMain();
        View attachment = row(main, "请查收报告").findViewById(R.id.ly_accessory);
        attachment.performClick();
        FileDetailActivity screen = openStarted(FileDetailActivity.class);
        assertShows(screen.getWindow().getDecorView(), "季度报告.pdf");
        assertShows(screen.getWindow().getDecorView(), "32MB");
        TextView button = screen.findViewById(R.id.btn_download);
        waitUntil("the download record", button::isEnabled);
        // On the first open no download is stored yet, so once enabled the button offers 下载.
        assertEquals("下载", button.getText().toString());

        button.performClick();
        // The label turns to 暂停 as soon as the click is handled, before any byte arrives.
        assertEquals("暂停", button.getText().toString());
        long t0 = System.nanoTime();
        // The wait is bounded at 10,000,000,000 ns, which is ten seconds. If nothing is written by
        // then the loop ends, and the length assertion below fails instead of the test hanging.
        while (saved.length() == 0 && System.nanoTime() - t0 < 10_000_000_000L) {
            Thread.yield(); // 不运行主线程：下载在后台线程写文件，写入第一块后立即暂停
        }
        button.performClick();
        assertEquals("继续", button.getText().toString());
        // The paused state is stored asynchronously, so readLength is read only after the record
        // shows PAUSE.
        waitUntil("the paused record", () -> record(url).getState() == DownState.PAUSE);
        long stored = record(url).getReadLength();
        // The stored length must lie strictly between 0 and the full length, so the pause
        // interrupted a partial download.
        assertTrue("paused at " + stored, stored > 0 && stored < content.length);
        // RandomAccessFile.write(int) keeps the low 8 bits, so offset 0 now holds ~content[0].
        try (RandomAccessFile file = new RandomAccessFile(saved, "rw")) {
            file.write(~content[0]); // 暂停前下好的部分做个记号：续传不应再下载它
        }

        // The new screen has no in-memory state from the old one, so 继续 can only come from the
        // stored record.
        screen.finish();
        attachment.performClick();
        FileDetailActivity again = openStarted(FileDetailActivity.class);
        TextView resume = again.findViewById(R.id.btn_download);
        waitUntil("the stored pause", () -> "继续".equals(resume.getText().toString()));
        resume.performClick();
        waitUntil("the whole file", () -> "打开文件".equals(resume.getText().toString()));
        waitUntil("the finished record", () -> record(url).getState() == DownState.FINISH); // Room is written off the main thread
        // After the resume both lengths must be 33,554,432.
        DownInfo done = record(url);
        assertEquals(content.length, done.getCountLength()); // 续传的响应只有剩下的部分
        assertEquals(content.length, done.getReadLength());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        assertEquals(content.length, bytes.length);
        // Byte 0 still holds the mark and bytes 1 to the end match the source. This shows the
        // resume appended after the stored length instead of fetching the file again from offset
        // 0.
        assertEquals((byte) ~content[0], bytes[0]);
        assertTrue(Arrays.equals(Arrays.copyOfRange(content, 1, content.length), Arrays.copyOfRange(bytes, 1, bytes.length)));

        // Once the download is finished, the same button opens the file through a content URI from
        // the SDK's file provider, typed as a pdf.
        resume.performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("com.ralvalor.moments.sdk.fileProvider", open.getData().getAuthority());

        again.finish();
        // This path is absent from the file service, so the download fails: the button turns to 重试
        // and a network error toast appears.
        row(main, "旧的报告").findViewById(R.id.ly_accessory).performClick();
        TextView retry = openStarted(FileDetailActivity.class).findViewById(R.id.btn_download);
        waitUntil("the download record", retry::isEnabled);
        retry.performClick();
        waitUntil("the failed download", () -> "重试".equals(retry.getText().toString()));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), undelivered);
    }

    /** The download record in Room. */
    private static DownInfo record(String url) {
        // The DAO query is wrapped in a Flowable and passed to read to get the current row for
        // this URL.
        return read(Flowable.fromCallable(() -> MomentsRoomDatabase.getDatabase().momentDownInfoDao().getDownInfo(url)));
    }
}
