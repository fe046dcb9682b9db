/*
 * Scans one barcode with the camera and hands its text back to the calling activity. The decode
 * callback is registered on the barcode view, and a CaptureManager runs the camera. The activity
 * forwards its resume, pause, destroy and save-state callbacks to that manager, so the manager
 * must exist before any of them run. A successful read returns RESULT_OK with the text under the
 * "scanData" extra and closes the screen. Backing out returns RESULT_CANCELED.
 */
package com.syretra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.customView.GenericView;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class ScanActivity extends Activity {

    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;
    /**
     * Written only inside the decode callback, and used only to build the result intent.
     */
    private String barcodeDetails;

    private RelativeLayout mRelativeParent;
    private TextView mTxtScan;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_scan);

        barcodeScannerView = (DecoratedBarcodeView) GenericView.findViewById(this, R.id.zxing_barcode_scanner);
        mRelativeParent = (RelativeLayout) GenericView.findViewById(this, R.id.rl_parent);
        mTxtScan = (TextView) GenericView.findViewById(this, R.id.tv_txtScan);

        // Set FiraSans for view
        mTxtScan.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mTxtScan.setText(getResources().getString(R.string.str_place_barcode));

        // A single-shot decode is armed before the camera resumes. One scan produces one callback,
        // which ends the screen.
        barcodeScannerView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // The decoded content arrives as plain text, whatever barcode format was read.
                barcodeDetails = result.getText();

                Log.i("TAG", "BarCode Details:" + barcodeDetails);

                // Return the scanned value to the caller
                Intent mIntent = new Intent();
                // The caller must read the value under this exact key.
                mIntent.putExtra("scanData", barcodeDetails);
                setResult(RESULT_OK, mIntent);
                finish();
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        // Created in onCreate because onResume, onPause, onDestroy and onSaveInstanceState all
        // call capture without a null check.
        capture = new CaptureManager(this, barcodeScannerView);
        // Lets the scanner library apply any options carried by the launching intent and restore
        // its state after the activity is recreated.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
    }

    /**
     * Performs click operation
     */
    public void onViewClick(View v) {
        // Only the back image is handled. Any other view id reaches the switch and does nothing.
        switch (v.getId()) {
            case R.id.iv_imgBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
        // No enter animation is used (0), so the closing screen just slides down out of view.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera preview starts and stops with the activity. Forwarding resume and pause lets
        // the library open and release the camera at the right times.
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }
}
