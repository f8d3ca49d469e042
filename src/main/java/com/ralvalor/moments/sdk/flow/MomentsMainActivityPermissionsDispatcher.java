/*
 * Runtime permission flow for MomentsMainActivity. gaintPermissionsWithPermissionCheck calls
 * target.gaintPermissions at once when all five permissions are held; otherwise it asks for them
 * with request code 2. The activity must pass its onRequestPermissionsResult on to the static
 * method here, which then proceeds, reports a denial or reports a permanent denial.
 */
package com.ralvalor.moments.sdk.flow;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Asks for the permissions the moments pages need and attaches the moments list once they have
 * been granted.
 */
final class MomentsMainActivityPermissionsDispatcher {
  private static final int REQUEST_GAINTPERMISSIONS = 2;

  private static final String[] PERMISSION_GAINTPERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO","android.permission.VIBRATE","android.permission.CAMERA"};

  private MomentsMainActivityPermissionsDispatcher() {
  }

  static void gaintPermissionsWithPermissionCheck(MomentsMainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GAINTPERMISSIONS)) {
      target.gaintPermissions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GAINTPERMISSIONS, REQUEST_GAINTPERMISSIONS);
    }
  }

  static void onRequestPermissionsResult(MomentsMainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GAINTPERMISSIONS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.gaintPermissions();
        } else {
          // After a denial, having no rationale to show means the user chose not to be asked
          // again, so the activity gets the never-ask callback instead of the plain denied one.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GAINTPERMISSIONS)) {
            target.showNeverAskForPermissions();
          } else {
            target.showDeniedForPermissions();
          }
        }
        break;
      default:
        break;
    }
  }
}
