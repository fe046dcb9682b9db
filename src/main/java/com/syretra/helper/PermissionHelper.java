/*
 * Wraps Android runtime-permission calls from ActivityCompat: grant checks for location, camera,
 * storage and SMS, request launchers for location and SMS that tag each request with a
 * BaseConstant request code, and a dialog that sends the user to this app's system settings page.
 * A request's outcome comes back to the calling Activity, where the static isPermissionVerified
 * reads the grant array. The class keeps no state beyond its lazily created singleton, so any
 * instance gives the same answers.
 */
package com.syretra.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.syretra.BaseConstant;
import com.syretra.R;

public class PermissionHelper {
    /**
     * Created on the first getInstance call; the class has no other fields, so it only serves as a
     * shared handle.
     */
    private static PermissionHelper instance;

    private PermissionHelper() {

    }

    /**
     * To get instance of permission helper
     *
     * @return PermissionHelper instance
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * To check permission verified or not
     *
     * @param grantResults array of granted results
     */
    public static boolean isPermissionVerified(int[] grantResults) {
        // Returns true only when the array is non-empty and every entry is PERMISSION_GRANTED;
        // e.g. {GRANTED} gives true, {GRANTED, DENIED} stops at the second entry and gives false,
        // and an empty array gives false.
        boolean isPermissionVerified = false;
        if (grantResults.length >= 1) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            isPermissionVerified = true;
        }

        return isPermissionVerified;
    }

    /**
     * To check location permission is granted or not
     *
     * @param context - Context instance
     */
    public boolean isLocationPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * To check camera permission is granted or not
     *
     * @param context - Context instance
     */
    public boolean isCameraPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public boolean isStoragePermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public boolean shouldShowRequestPermissionRationale(Activity mActivity, String mPermission) {

        // Delegates to the platform check, which is true after an earlier denial that did not
        // block further prompts.
        return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, mPermission);
    }

    /**
     * To launch location permission request
     *
     * @param mActivity - Activity instance
     */

    public void requestLocationPermission(Activity mActivity) {
        // The result arrives in the Activity's onRequestPermissionsResult with request code
        // REQUEST_LOCATION_PERMISSION, and callers match on that value.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BaseConstant.REQUEST_LOCATION_PERMISSION);
    }


    public boolean isSMSPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) ==
                PackageManager.PERMISSION_GRANTED;
    }


    public void requestSMSPermission(Activity mActivity) {
        // The outcome reaches the Activity's onRequestPermissionsResult under
        // REQUEST_SMS_RECEIVE_PERMISSION.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECEIVE_SMS}, BaseConstant.REQUEST_SMS_RECEIVE_PERMISSION);
    }

    public void showSettingsDialog(final Context mContext, DialogInterface.OnClickListener onNegativeClickListener) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(mContext.getResources().getString(R.string.str_location_enable));
        alertDialog.setMessage(mContext.getResources().getString(R.string.str_location_enable_message));
        // Not cancelable, so back or an outside tap cannot close it; the user must pick the
        // settings button or the negative button.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(mContext.getResources().getString(R.string.str_setting), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI points the app-details settings screen at this app.
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                // NEW_TASK lets the start work from a non-Activity Context; NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and recents
                // once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }
        });
        // The caller's listener handles Cancel; with a null listener the button only dismisses the
        // dialog.
        alertDialog.setNegativeButton(mContext.getResources().getString(R.string.str_cancel), onNegativeClickListener);
        alertDialog.show();
    }
}
