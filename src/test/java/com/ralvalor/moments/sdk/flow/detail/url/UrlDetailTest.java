/*
 * Publishes a link moment, opens it from its feed row, and checks that the WebView loaded the
 * shared URL with the share text as the title and a text zoom of 100. Choosing the font size menu
 * entry and tapping the far right of the bar sets the zoom to 250. A second screen opened from the
 * same row also starts at 250, so the choice outlives the screen.
 */
package com.ralvalor.moments.sdk.flow.detail.url;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;

import org.junit.Test;

/** A link tapped in a feed row opens the SDK's web page (the host has none); the font size chosen is kept. */
public class UrlDetailTest extends HostTest {

    /**
     * Robolectric's WebView only records the loaded URL, so this address is never fetched.
     */
    private static final String URL = "http://127.0.0.1/notice/2024.html";

    @Test
    public void linkOpensWebPageAndFontSizeIsKept() {
        JsonObject body = new JsonObject();
        body.addProperty("classifyId", "c1");
        body.addProperty("momentType", "5");
        body.addProperty("momentContent", "请大家阅读");
        body.addProperty("momentShareUrl", URL);
        body.addProperty("momentShareContent", "年度通知");
        data(server.call("u2", "momentInfo/publishMomentInfo", body.toString()));

        MomentsMainActivity main = openMain();
        View link = row(main, "请大家阅读").findViewById(R.id.ly_accessory);
        link.performClick();
        UrlDetailActivity page = openStarted(UrlDetailActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("年度通知", ((TextView) page.findViewById(R.id.base_title)).getText().toString());
        assertEquals(100, web.getSettings().getTextZoom());

        shown(page, R.id.action_url_more).performClick();
        clickMenuItem("字体大小");
        View fontSize = page.findViewById(R.id.font_size);
        // The width must be known because the tap position is taken from it.
        waitUntil("the font size bar", () -> fontSize.isShown() && fontSize.getWidth() > 0);
        tap(fontSize, fontSize.getWidth() - 1); // 最右一档：250%
        assertEquals(250, web.getSettings().getTextZoom());

        page.finish();
        link.performClick();
        UrlDetailActivity again = openStarted(UrlDetailActivity.class);
        assertEquals(250, ((WebView) again.findViewById(R.id.webView)).getSettings().getTextZoom());
    }

    /**
     * Sends a down and an up event 50 ms apart at x and half the view's height straight to the
     * view, so the bar's own touch handling picks the step under x.
     */
    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }
}
