/*
 * Wraps the AndroidX runtime-permission calls: checkPermission reports whether a permission is
 * granted, and the two request methods ask for one permission or several. Results arrive in the
 * activity's onRequestPermissionsResult under the given requestCode.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionManager {
    public static boolean checkPermission(Context context, String permission) {
        // Granted means PERMISSION_GRANTED; every other result counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void multiplePermissionReq(Activity activity, String permission[], int requestCode) {

        ActivityCompat.requestPermissions(activity, permission, requestCode);


    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }


    }

}
