/*
 * Gates gaintWriteExtPermissionForFile behind the WRITE_EXTERNAL_STORAGE runtime permission. With
 * the permission held, the action runs immediately. Otherwise the call and its flag are parked in
 * one static pending request, and the permission is asked for with request code 5. The activity
 * must forward onRequestPermissionsResult here; that grants the pending request on success,
 * reports never-ask-again on a denial without rationale, and clears the request in every case.
 */
package com.ralvalor.moments.sdk.flow.detail.video;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoDetailActivityPermissionsDispatcher {
  private static final int REQUEST_GAINTWRITEEXTPERMISSIONFORFILE = 5;

  private static final String[] PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Only one request is pending at a time; a second call before the result arrives replaces the
   * first.
   */
  private static GrantableRequest PENDING_GAINTWRITEEXTPERMISSIONFORFILE;

  private VideoDetailActivityPermissionsDispatcher() {
  }

  static void gaintWriteExtPermissionForFileWithPermissionCheck(VideoDetailActivity target,
      boolean istransf) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE)) {
      target.gaintWriteExtPermissionForFile(istransf);
    } else {
      PENDING_GAINTWRITEEXTPERMISSIONFORFILE = new VideoDetailActivityGaintWriteExtPermissionForFilePermissionRequest(target, istransf);
      ActivityCompat.requestPermissions(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE, REQUEST_GAINTWRITEEXTPERMISSIONFORFILE);
    }
  }

  static void onRequestPermissionsResult(VideoDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GAINTWRITEEXTPERMISSIONFORFILE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_GAINTWRITEEXTPERMISSIONFORFILE != null) {
            PENDING_GAINTWRITEEXTPERMISSIONFORFILE.grant();
          }
        } else {
          // A denial for which no rationale would be shown is treated as never-ask-again, while a
          // plain denial is dropped without feedback.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE)) {
            target.onWriteExtNeverAskAgain();
          }
        }
        PENDING_GAINTWRITEEXTPERMISSIONFORFILE = null;
        break;
      default:
        break;
    }
  }

  private static final class VideoDetailActivityGaintWriteExtPermissionForFilePermissionRequest implements GrantableRequest {
    /**
     * Held weakly so the static pending request does not keep a destroyed activity alive; grant
     * and proceed do nothing once it is gone.
     */
    private final WeakReference<VideoDetailActivity> weakTarget;

    private final boolean istransf;

    private VideoDetailActivityGaintWriteExtPermissionForFilePermissionRequest(VideoDetailActivity target,
        boolean istransf) {
      this.weakTarget = new WeakReference<>(target);
      this.istransf = istransf;
    }

    @Override
    public void proceed() {
      VideoDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GAINTWRITEEXTPERMISSIONFORFILE, REQUEST_GAINTWRITEEXTPERMISSIONFORFILE);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      VideoDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.gaintWriteExtPermissionForFile(istransf);
    }
  }
}
