/*
 * Checks that taps on a feed row leave the SDK through intents that MomentsMainActivity itself
 * starts: avatar and name open the host's person page with the author's userId. The location line
 * opens the host's location page with address, lat and lon.
 */
package com.ralvalor.moments.sdk.flow.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;

import org.junit.Test;

/** Avatar and name open the host's person page; the location line opens its location page (lat, lon in order). */
public class HostPagesTest extends HostTest {

    @Test
    public void personAndLocationPagesOfTheHost() {
        publish("u2", "c1", "李四的动态");
        // The publish() helper sets only classify, type and content, so u3's moment with an
        // address is built by hand; data() asserts the answer is 200.
        JsonObject body = new JsonObject();
        body.addProperty("classifyId", "c1");
        body.addProperty("momentType", "1");
        body.addProperty("momentContent", "在现场");
        body.addProperty("address", "天安门");
        body.addProperty("addressDetail", "北京市东城区");
        // The body gives longitude before latitude, so the lat and lon checks below catch a swap.
        body.addProperty("longitude", "116.397");
        body.addProperty("latitude", "39.908");
        data(server.call("u3", "momentInfo/publishMomentInfo", body.toString()));
        MomentsMainActivity main = openMain();

        row(main, "李四的动态").findViewById(R.id.iv_head_image).performClick();
        // It is taken from the activity's shadow, not the application's, because the row starts it
        // from the page.
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralvalor.moments.example.PERSON", person.getAction());
        assertEquals("u2", person.getStringExtra("userId"));
        row(main, "在现场").findViewById(R.id.tv_topic_user_name).performClick();
        assertEquals("u3", shadowOf(main).getNextStartedActivity().getStringExtra("userId"));

        TextView location = row(main, "在现场").findViewById(R.id.tv_location);
        assertEquals("天安门", location.getText().toString());
        location.performClick();
        Intent place = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralvalor.moments.example.LOCATION", place.getAction());
        assertEquals("天安门", place.getStringExtra("address"));
        // The extras are doubles parsed from the strings sent; 1e-9 absorbs rounding only, so
        // 39.908 in lon would still fail.
        assertEquals(39.908, place.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.397, place.getDoubleExtra("lon", 0), 1e-9);
    }
}
