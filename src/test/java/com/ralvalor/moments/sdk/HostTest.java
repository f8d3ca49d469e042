package com.ralvalor.moments.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.moments.example.ExampleApplication;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.stubserver.MomentsStubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import javax.imageio.ImageIO;

/** The SDK as the example host runs it, against the stand-in server, on Robolectric's phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public abstract class HostTest {
    protected ExampleApplication app;
    protected MomentsStubServer server;

    /**
     * Runs before every test, so each one starts with these permissions already held and no page
     * that checks them has to wait on a grant.
     */
    @Before
    public void startHost() {
        // The cast holds because @Config names ExampleApplication as the application; the server
        // is the app's own, so requests from the SDK and from the tests reach the same data.
        app = (ExampleApplication) RuntimeEnvironment.getApplication();
        server = app.getServer();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE, Manifest.permission.CAMERA);
    }

    /** Runs the main looper, where background work lands, until the condition holds; its clock moves on a frame a turn. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 500 turns: 8 s of looper time (500 × 16 ms), plus at least 10 s of real
        // sleep (500 × 20 ms).
        for (int i = 0; i < 500; i++) {
            // Moving the looper clock runs posted and delayed main-thread work; the condition is
            // checked only afterwards, so even one that already holds costs one frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep lets work on background schedulers finish and post its result to
                // the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** What a Room query holds now (Room refuses the main thread), or null. */
    protected static <T> T read(Flowable<T> query) {
        // Room's Flowable stays open after it emits, so take(300 ms) bounds the wait and take(1)
        // keeps the first value; toList still completes when nothing arrives in time, which gives
        // null.
        List<T> rows = query.subscribeOn(Schedulers.io()).take(300, TimeUnit.MILLISECONDS).take(1).toList().blockingGet();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The activity that the last navigation started, created and shown. */
    protected <T extends Activity> T openStarted(Class<T> type) {
        // Peeking leaves the intent in place; getNextStartedActivity then consumes it, so the next
        // call sees only a later start.
        waitUntil("an activity start", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out for shown() and texts().
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The moments page as the host opens it: StartMomentPage() through ARouter. */
    protected MomentsMainActivity openMain() {
        // This only records a start on the application; openStarted builds the activity from that
        // intent.
        MomentsManager.getInstance().StartMomentPage();
        return openStarted(MomentsMainActivity.class);
    }

    /** The first view on screen with this id (lists of several pages keep the hidden ones too). */
    protected static <T extends View> T shown(View root, int id) {
        // isShown() also requires every ancestor to be visible, so copies on hidden pages are
        // skipped; the search is depth-first in child order.
        if (root.getId() == id && root.isShown()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends View> T shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    /** The fragment of this class (or one nested in another), once the (asynchronous) transaction has added and built it. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A one-slot array because the lambda can only capture effectively final locals.
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            // A copy, because the loop appends children to it; walking by index over the growing
            // list reaches nested fragments at any depth.
            List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    fragments.addAll(fragment.getChildFragmentManager().getFragments());
                }
                // A non-null view means onCreateView has run. The last match in the walk wins,
                // since there is no break.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The row of the list on screen that shows the text, once it is there. */
    protected static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    /** The row of the first shown list under root that shows the text, once it is there. */
    protected static View row(View root, String text) {
        View[] found = new View[1];
        waitUntil("a row showing " + text, () -> {
            // Looked up again on each turn because the list may not be shown yet. Only attached
            // children are searched, so a row scrolled out of view is not found.
            RecyclerView list = shown(root, R.id.recyclerView);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Clicks the item that shows the name in the base library's bottom menu (the latest dialog), once it is there. */
    protected static void clickMenuItem(String name) {
        // Taken from the latest dialog, so the menu must already be open when this is called; its
        // items are bound later, hence the wait.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.base_bottom_menu_list);
        waitUntil("the menu item " + name, () -> texts(menu).contains(name));
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(name)) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** A finger dragging up on a refresh layout whose list is at its end: load more. */
    protected static void pullUp(View layout) {
        // One gesture with a shared down time: down at y=500, move to 300, up at 100, which is a
        // 400 px upward drag over 100 ms.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** A moment published by another user straight on the server; returns its id. */
    protected String publish(String userId, String classifyId, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("classifyId", classifyId);
        body.addProperty("momentType", "1");
        body.addProperty("momentContent", content);
        // data() asserts code 200, so a refused publish fails the test here rather than later.
        return data(server.call(userId, "momentInfo/publishMomentInfo", body.toString())).get("momentId").getAsString();
    }

    /** A comment posted straight on the server as that user; returns its data (commentId, userId, createTime...). */
    protected JsonObject comment(String userId, String momentId, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("momentId", momentId);
        body.addProperty("commentContent", text);
        return data(server.call(userId, "momentComment/saveMomentComment", body.toString()));
    }

    /** The moment as u1 reads it on the server (comments, praises, counts). */
    protected JsonObject moment(String momentId) {
        // Read as u1, so per-user fields such as praiseFlag are u1's.
        return data(server.call("u1", "momentInfo/queryMomentInfoByMomentId", "{\"momentId\":\"" + momentId + "\"}"));
    }

    /** Stores a file on the stand-in's file service in one chunk, as FastDfsFileUpload sends it; returns its id. */
    protected String storeFile(String fileName, byte[] content) throws IOException {
        // The file service is the server's root path on the same port.
        HttpURLConnection upload = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/").openConnection();
        upload.setRequestMethod("POST");
        upload.setDoOutput(true);
        upload.setFixedLengthStreamingMode(content.length);
        // URL-encoded so names outside ASCII fit in a header; filesize repeats the fixed body
        // length.
        upload.setRequestProperty("filename", URLEncoder.encode(fileName, "utf-8"));
        upload.setRequestProperty("filesize", String.valueOf(content.length));
        upload.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = upload.getOutputStream()) {
            out.write(content);
        }
        try (Reader answer = new InputStreamReader(upload.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(answer).getAsJsonObject().get("fileid").getAsString();
        }
    }

    /** The stand-in file service's URL of a stored file. */
    protected String fileUrl(String fileId) {
        return "http://127.0.0.1:" + server.getPort() + "/" + fileId;
    }

    /** Where the SDK's downloads save a stored file. */
    protected static File savedFile(String fileId) {
        // Uses the part after the last '/', so "g/a/b.png" gives "b.png"; an id with no '/' is
        // used whole (-1 + 1 = 0).
        return new File(MomentsConstants.PICTURE_FOLDER, fileId.substring(fileId.lastIndexOf('/') + 1));
    }

    /** A 64x48 PNG of one colour. */
    protected static byte[] png(int rgb) throws IOException {
        // TYPE_INT_RGB has no alpha, so the top byte of rgb is dropped; different colours give
        // different bytes.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The code of a server answer (200 ok, 20000 moment gone...). */
    protected static int code(String envelope) {
        // Unlike data(), this does not insist on 200, so refusals can be checked.
        return new JsonParser().parse(envelope).getAsJsonObject().get("code").getAsInt();
    }

    protected static JsonObject data(String envelope) {
        JsonObject result = new JsonParser().parse(envelope).getAsJsonObject();
        // The whole envelope is the failure message, so a refused call shows the server's answer.
        assertEquals(envelope, 200, result.get("code").getAsInt());
        return result.getAsJsonObject("data");
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only the view's own visibility is checked; a hidden or gone subtree adds nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // EditTexts and buttons are TextViews too, so typed text and labels count; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static void assertShows(View view, String text) {
        assertTrue(texts(view) + " should show " + text, texts(view).contains(text));
    }
}
