package com.ralvalor.moments.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.widget.tablayout.MomentsTabLayout;
import com.ralvalor.moments.stubserver.MomentsStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the example host under Robolectric (which stands in for the phone), opens the moments
 * page as a host does with StartMomentPage(), and prints what the screen shows: the title, the
 * classify tabs and the moments of the first tab. Run: mvn -B test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // The application is the ExampleApplication named in @Config, so its onCreate has already
        // started the server and configured MomentsManager before this body runs.
        ExampleApplication app = (ExampleApplication) RuntimeEnvironment.getApplication();
        MomentsStubServer server = app.getServer();
        // a few colleagues' moments on the backend
        server.call("u2", "momentInfo/publishMomentInfo",
                "{\"classifyId\":\"c1\",\"momentType\":\"1\",\"momentContent\":\"周五下午三点项目评审会，请准时参加\"}");
        // Type "5" carries a share URL and share content besides the text; classify c1 gets two
        // moments and c2 one.
        server.call("u3", "momentInfo/publishMomentInfo",
                "{\"classifyId\":\"c1\",\"momentType\":\"5\",\"momentContent\":\"新版接口文档\","
                        + "\"momentShareUrl\":\"http://127.0.0.1/docs\",\"momentShareContent\":\"接口文档\"}");
        server.call("u2", "momentInfo/publishMomentInfo",
                "{\"classifyId\":\"c2\",\"momentType\":\"1\",\"momentContent\":\"下周一起实行新的考勤制度\"}");

        // the user allows what the moments page asks for
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE, Manifest.permission.CAMERA);
        // The activity start is recorded by Robolectric rather than launched, so the intent is
        // read back from the application shadow's started-activity queue.
        MomentsManager.getInstance().StartMomentPage();
        // peek leaves the intent queued while polling; getNextStartedActivity takes it off once it
        // is there.
        Intent started = waitFor(() -> shadowOf(app).peekNextStartedActivity() != null)
                ? shadowOf(app).getNextStartedActivity() : null;
        // The class is loaded by the component's name, and setup() drives it through create, start
        // and resume with that intent, which runs BaseActivity.onCreate and so initData.
        Activity main = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();

        List<TextView> rows = new ArrayList<>();
        // rows is cleared on every poll so each try holds a fresh snapshot; the poll ends once the
        // shown list has at least one TextView, that is, once data has been bound.
        waitFor(() -> {
            rows.clear();
            RecyclerView list = find(main.getWindow().getDecorView(), RecyclerView.class);
            if (list != null) {
                texts(list, rows);
            }
            return !rows.isEmpty();
        });
        // The cast reaches the toolbar title, so the started page has to extend BaseActivity.
        System.out.println("标题: " + ((BaseActivity) main).getTitleTextView().getText());
        List<TextView> tabs = new ArrayList<>();
        // A null result adds nothing in texts, so a missing tab layout just prints no tabs.
        texts(find(main.getWindow().getDecorView(), MomentsTabLayout.class), tabs);
        for (TextView tab : tabs) {
            System.out.println("分类: " + tab.getText());
        }
        for (TextView row : rows) {
            // Hidden views and empty texts inside list items are dropped only here, at print time.
            if (row.getVisibility() == View.VISIBLE && row.getText().length() > 0) {
                System.out.println("  " + row.getText());
            }
        }

    }

    /**
     * Each round drains the main looper's queued tasks, checks, then sleeps 20 ms, so work on
     * other threads, such as calls to the stub server, can post results back. 500 rounds of 20 ms
     * give about 10 seconds before it returns false.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * A view matches only if it has the type and isShown() is true; a hidden match that is a
     * ViewGroup is still searched below. Returns the first match in pre-order, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Visibility is not checked here, and nothing below a TextView is visited; subclasses such as
     * Button count as TextViews.
     */
    static void texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
