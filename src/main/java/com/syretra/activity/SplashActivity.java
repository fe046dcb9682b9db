/*
 * Shows a progress bar while it posts a "GetStaticData" request. When that request completes, it
 * leads the user through location, camera and storage permission prompts one at a time. Afterwards
 * it opens the main screen if the signed-in preference is set, or the login screen otherwise.
 * onComplete asks for the first missing permission. Each onRequestPermissionsResult case asks for
 * the next missing one, whether or not the previous prompt was granted. After the storage prompt
 * it always redirects. A failed request shows an error dialog, and a connection problem offers a
 * tap to send the request again.
 */
package com.syretra.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syretra.BaseConstant;
import com.syretra.R;
import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
import com.syretra.customView.GenericView;
import com.syretra.helper.PermissionHelper;
import com.syretra.helper.PrefHelper;
import com.syretra.helper.ToastHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements RequestListener {

    private RelativeLayout mRelativeParent;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);

        mRelativeParent = (RelativeLayout) GenericView.findViewById(this, R.id.rl_splash);
        mProgress = (ProgressBar) GenericView.findViewById(this, R.id.pb_progress);

        getStaticData();
    }

    /**
     * This method is used to redirect user according to flag value
     */
    private void redirectUser() {

        Intent mIntent;
        // The default of false sends a user with no stored flag to the login screen.
        if (PrefHelper.getBoolean(PrefHelper.KEY_IS_SIGN_IN, false)) {
            mIntent = new Intent(SplashActivity.this, SyreTraActivity.class);
        } else {
            mIntent = new Intent(SplashActivity.this, LoginActivity.class);
        }
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        // Finishing the splash keeps Back on the next screen from returning here.
        finish();
    }

    /**
     * This method is used to get static data from server
     */
    private void getStaticData() {
        try {
            // Builds the body {"request":{"msgHeader":[{"functionId":"GetStaticData"}]}}, wrapping
            // the header object in a one-element array.
            JSONObject mJObjParams = new JSONObject();

            JSONObject mJObjMsgHeader = new JSONObject();
            mJObjMsgHeader.put("functionId", "GetStaticData");

            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);
            mJObjParams.put("msgHeader", mJArrayMsgHeader);

            JSONObject mJObjRequest = new JSONObject();
            mJObjRequest.put("request", mJObjParams);

            // The reply is delivered to this activity's RequestListener methods, tagged with
            // RequestCode.getStaticData so onComplete and onRetryRequest can route it.
            RestClient.getInstance().post(this, 1, ApiList.APIs.getStaticData.getUrl(), mJObjRequest, this, RequestCode.getStaticData, false, false);
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent, so no callback arrives and the
            // splash stays on screen.
            e.printStackTrace();
        }
    }

    /**
     * Interface Methods
     */
    @Override
    public void onComplete(RequestCode requestCode, Object object, String message) {
        switch (requestCode) {
            case getStaticData:

                // Check Location Permission
                if (!PermissionHelper.getInstance().isLocationPermissionGranted(this)) {
                    // Each break waits for onRequestPermissionsResult to continue the chain. The
                    // request codes must match the cases in that switch.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BaseConstant.REQUEST_LOCATION_PERMISSION);
                    break;
                }

                // Check Camera Permission
                if (!PermissionHelper.getInstance().isCameraPermissionGranted(this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, BaseConstant.REQUEST_CAMERA_PERMISSION);
                    break;
                }

                // Check Storage Permission
                if (!PermissionHelper.getInstance().isStoragePermissionGranted(this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BaseConstant.REQUEST_STORAGE_PERMISSION);
                    break;
                }

                // Reached only when all three permissions are already granted, which skips every
                // prompt.
                redirectUser();
                break;
        }
        // Runs after every completion, including when a permission prompt is still pending, so the
        // spinner disappears while the dialog is shown.
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onException(String statusCode, String error, Object object, RequestCode requestCode) {
        // Only the error is shown. The progress bar stays visible and the user is not redirected.
        ToastHelper.displayValidationDialog(this, error);
    }

    @Override
    public void onRetryRequest(final RequestCode requestCode) {
        // The click handler switches on the captured requestCode, so only a failed getStaticData
        // is re-sent.
        ToastHelper.showConnectionInfo(this, mRelativeParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (requestCode) {
                    case getStaticData:
                        getStaticData();
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // grantResults is not inspected. A denied location prompt still moves on to camera,
            // then storage, then redirect.
            case BaseConstant.REQUEST_LOCATION_PERMISSION:
                if (!PermissionHelper.getInstance().isCameraPermissionGranted(this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, BaseConstant.REQUEST_CAMERA_PERMISSION);
                } else if (!PermissionHelper.getInstance().isStoragePermissionGranted(this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BaseConstant.REQUEST_STORAGE_PERMISSION);
                } else {
                    redirectUser();
                }
                break;
            // Location was already handled before this prompt, so only storage remains to check.
            case BaseConstant.REQUEST_CAMERA_PERMISSION:
                if (!PermissionHelper.getInstance().isStoragePermissionGranted(this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BaseConstant.REQUEST_STORAGE_PERMISSION);
                } else {
                    redirectUser();
                }
                break;
            case BaseConstant.REQUEST_STORAGE_PERMISSION:
                // Redirects whether storage was granted or denied.
                redirectUser();
                break;
        }
    }
}
