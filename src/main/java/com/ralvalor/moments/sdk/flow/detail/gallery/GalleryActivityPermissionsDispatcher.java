/*
 * Guards two GalleryActivity actions behind WRITE_EXTERNAL_STORAGE: when the permission is already
 * held, the action runs at once. Otherwise the call and its argument are kept as a pending request
 * and the system prompt is shown. onRequestPermissionsResult picks the pending request by request
 * code, runs it on a grant, and calls onWriteExtNeverAskAgain on a denial with no rationale. Each
 * action has one static pending slot that is cleared after every result and that holds the
 * activity only weakly.
 */
package com.ralvalor.moments.sdk.flow.detail.gallery;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class GalleryActivityPermissionsDispatcher {
  /**
   * The two request codes tell the save/share action apart from the page action, even though both
   * ask for the same permission.
   */
  private static final int REQUEST_GAINTWRITEEXTPERMISSIONFORFILE = 0;

  private static final String[] PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds the latest save/share request until its result arrives; a newer request overwrites it.
   */
  private static GrantableRequest PENDING_GAINTWRITEEXTPERMISSIONFORFILE;

  private static final int REQUEST_GAINTWRITEEXTPERMISSIONFORFILE1 = 1;

  private static final String[] PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE1 = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static GrantableRequest PENDING_GAINTWRITEEXTPERMISSIONFORFILE1;

  private GalleryActivityPermissionsDispatcher() {
  }

  static void gaintWriteExtPermissionForFileWithPermissionCheck(GalleryActivity target,
      boolean isTransf) {
    // When the permission is already held, the action runs directly and no pending slot is
    // touched.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE)) {
      target.gaintWriteExtPermissionForFile(isTransf);
    } else {
      PENDING_GAINTWRITEEXTPERMISSIONFORFILE = new GalleryActivityGaintWriteExtPermissionForFilePermissionRequest(target, isTransf);
      ActivityCompat.requestPermissions(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE, REQUEST_GAINTWRITEEXTPERMISSIONFORFILE);
    }
  }

  static void gaintWriteExtPermissionForFile1WithPermissionCheck(GalleryActivity target,
      int postion) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE1)) {
      target.gaintWriteExtPermissionForFile1(postion);
    } else {
      PENDING_GAINTWRITEEXTPERMISSIONFORFILE1 = new GalleryActivityGaintWriteExtPermissionForFile1PermissionRequest(target, postion);
      ActivityCompat.requestPermissions(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE1, REQUEST_GAINTWRITEEXTPERMISSIONFORFILE1);
    }
  }

  static void onRequestPermissionsResult(GalleryActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GAINTWRITEEXTPERMISSIONFORFILE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_GAINTWRITEEXTPERMISSIONFORFILE != null) {
          PENDING_GAINTWRITEEXTPERMISSIONFORFILE.grant();
        }
      } else {
        // A denial that still allows a rationale does nothing; one without a rationale leads to
        // the settings dialog.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE)) {
          target.onWriteExtNeverAskAgain();
        }
      }
      // Cleared after both outcomes so a later result cannot replay the same request.
      PENDING_GAINTWRITEEXTPERMISSIONFORFILE = null;
        break;
      case REQUEST_GAINTWRITEEXTPERMISSIONFORFILE1:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_GAINTWRITEEXTPERMISSIONFORFILE1 != null) {
          PENDING_GAINTWRITEEXTPERMISSIONFORFILE1.grant();
        }
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE1)) {
          target.onWriteExtNeverAskAgain();
        }
      }
      PENDING_GAINTWRITEEXTPERMISSIONFORFILE1 = null;
        break;
      // Request codes other than 0 and 1 are ignored.
      default:
        break;
    }
  }

  /**
   * Captures the activity and the share-or-save flag so grant can repeat the original call after
   * the user allows the permission.
   */
  private static final class GalleryActivityGaintWriteExtPermissionForFilePermissionRequest implements GrantableRequest {
    private final WeakReference<GalleryActivity> weakTarget;

    private final boolean isTransf;

    private GalleryActivityGaintWriteExtPermissionForFilePermissionRequest(GalleryActivity target,
        boolean isTransf) {
      this.weakTarget = new WeakReference<>(target);
      this.isTransf = isTransf;
    }

    @Override
    public void proceed() {
      GalleryActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE, REQUEST_GAINTWRITEEXTPERMISSIONFORFILE);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      // The weak reference is empty once the activity has been collected; the grant is then
      // dropped.
      GalleryActivity target = weakTarget.get();
      if (target == null) return;
      target.gaintWriteExtPermissionForFile(isTransf);
    }
  }

  /**
   * The same wrapper for the page call, carrying the page index instead of the flag.
   */
  private static final class GalleryActivityGaintWriteExtPermissionForFile1PermissionRequest implements GrantableRequest {
    private final WeakReference<GalleryActivity> weakTarget;

    private final int postion;

    private GalleryActivityGaintWriteExtPermissionForFile1PermissionRequest(GalleryActivity target,
        int postion) {
      this.weakTarget = new WeakReference<>(target);
      this.postion = postion;
    }

    @Override
    public void proceed() {
      // proceed asks again with the same permission and request code, so its result comes back
      // through the same case; cancel does nothing.
      GalleryActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE1, REQUEST_GAINTWRITEEXTPERMISSIONFORFILE1);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      GalleryActivity target = weakTarget.get();
      if (target == null) return;
      target.gaintWriteExtPermissionForFile1(postion);
    }
  }
}
