/*
 * Publishes a moment with two pictures and taps the second thumbnail in its feed row. It checks
 * that the gallery opens on index 1 with indicator 2/2, that the picture downloads to the saved
 * file, and that it shows in the scale image view while the gif view stays gone. The gallery is
 * then rebuilt from the same intent after the storage permission is denied, to check it still
 * starts at the tapped picture. It is also built with no intent at all, to check the pager is
 * empty and the operate button's click is harmless. The page helper finds a page through the
 * ImageBean each fragment holds under the argument key url.
 */
package com.ralvalor.moments.sdk.flow.detail.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.flow.MomentsMainActivity;
import com.ralvalor.moments.sdk.widget.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** A picture tapped in a feed row opens the gallery at that picture, downloaded and shown. */
public class GalleryTest extends HostTest {

    @Test
    public void tappedPictureIsDownloadedAndShown() throws Exception {
        // The two colours give the two files different bytes, so the saved file can only match the
        // second picture.
        String firstId = storeFile("现场1.png", png(0xCC3333));
        byte[] second = png(0x33CC33);
        String secondId = storeFile("现场2.png", second);
        JsonObject body = new JsonObject();
        body.addProperty("classifyId", "c1");
        body.addProperty("momentType", "2");
        body.addProperty("momentContent", "现场照片");
        // Pictures are joined by commas, each written as fileId&width*height; here both are 64*48.
        body.addProperty("momentPicturePath", firstId + "&64*48," + secondId + "&64*48");
        data(server.call("u2", "momentInfo/publishMomentInfo", body.toString()));

        MomentsMainActivity main = openMain();
        ViewGroup grid = row(main, "现场照片").findViewById(R.id.pictureGridLayout);
        // Grid child 1 is the second picture, so the gallery must start on pager index 1.
        grid.getChildAt(1).findViewById(R.id.imageview).performClick();
        GalleryActivity gallery = openStarted(GalleryActivity.class);

        ViewPager pager = gallery.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.indicator)).getText().toString());
        View page = page(gallery, secondId);
        File saved = savedFile(secondId);
        // Both conditions are needed: the loading bar hides, and the file on disk reaches the full
        // size before its bytes are compared.
        waitUntil("the picture downloaded", () -> page.findViewById(R.id.pb_loading).getVisibility() == View.GONE
                && saved.length() == second.length);
        assertArrayEquals(second, Files.readAllBytes(saved.toPath()));
        SubsamplingScaleImageView image = page.findViewById(R.id.image);
        assertTrue(image.getVisibility() == View.VISIBLE && image.hasImage());
        assertEquals(View.GONE, page.findViewById(R.id.gif).getVisibility());

        // Without the storage permission the gallery still opens at the tapped picture.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reusing the first gallery's intent gives the new gallery the same picture list and start
        // position.
        GalleryActivity refused = Robolectric.buildActivity(GalleryActivity.class, gallery.getIntent()).setup().get();
        assertEquals(1, ((ViewPager) refused.findViewById(R.id.pager)).getCurrentItem());

        // Opened without a picture list, the gallery shows nothing and its button does nothing.
        GalleryActivity empty = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        empty.findViewById(R.id.ib_operate).performClick();
        // With no picture list the adapter holds 0 pages, and the click above must not throw.
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** The view of the gallery page that shows the picture with this file id. */
    private static View page(GalleryActivity gallery, String fileId) {
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            // The match is on the path's ending, where the file id sits. The method throws if no
            // fragment's picture matches.
            if (((ImageBean) fragment.getArguments().getSerializable("url")).getPath().endsWith(fileId)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for " + fileId);
    }
}
