package com.ralvalor.moments.sdk.flow.publish;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;

/** The publish tests' base: steps on the publish screen they share. */
abstract class PublishSteps extends HostTest {

    /** The publish screen as Navigation.navigationPublishMoments() opens it. */
    PublishActivity open() {
        // The navigation call starts the screen. openStarted then takes the activity that was
        // started.
        Navigation.navigationPublishMoments();
        return openStarted(PublishActivity.class);
    }

    /** The newest moment of the classify as the user reads it on the server. */
    JsonObject latestMoment(String userId, String classifyId) {
        // The first entry is taken as the newest, which relies on the server listing newest first.
        // An empty list throws IndexOutOfBoundsException.
        return data(server.call(userId, "momentInfo/queryMomentInfoList", "{\"classifyId\":\"" + classifyId + "\"}"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The toolbar's publish item. */
    static MenuItem publishItem(PublishActivity publish) {
        return ((Toolbar) publish.findViewById(R.id.base_toolbar)).getMenu().findItem(R.id.action_publish);
    }

    /** Taps publish once the classifies have loaded (the item turns on), and waits for the upload and the close. */
    static void send(PublishActivity publish) {
        // A tap on a disabled item does nothing, so tapping before the classifies load would never
        // publish.
        waitUntil("the publish item to turn on", () -> publishItem(publish).isEnabled());
        tapAction(publish, R.id.action_publish);
        // The upload runs off the test thread. The screen finishing is the only sign that it is
        // done.
        waitUntil("the publish to finish", publish::isFinishing);
    }

    /** Taps the toolbar's action item as a finger does (a disabled item does nothing). */
    static void tapAction(Activity activity, int id) {
        // Clicks the item's view rather than calling onOptionsItemSelected, so a disabled item is
        // ignored as it is for a finger.
        ActionMenuItemView action = findAction(activity.findViewById(R.id.base_toolbar), id);
        assertNotNull("no action item on the toolbar", action);
        action.performClick();
    }

    /**
     * Depth-first search in child order, returning the first match. Only a shown view counts, so
     * an item hidden, or moved off the bar, gives null.
     */
    static ActionMenuItemView findAction(View view, int id) {
        if (view instanceof ActionMenuItemView && view.isShown() && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
            return (ActionMenuItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionMenuItemView found = findAction(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
