package com.syretra;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.syretra.activity.ScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner returns the camera's decoded barcode as "scanData"; back cancels. */
public class ScanTest extends AppTestCase {

    @Test
    public void decodedBarcodeReturnsAsScanDataAndBackCancels() throws Exception {
        // The device has a back camera (Robolectric's stands in: it opens but sends no frames).
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        grantAll();
        // As ConsignmentDetailsFragment_Single's scan click builds it.
        ScanActivity scan = start(new Intent(app(), ScanActivity.class));
        decode(scan, "AU3011002");
        ShadowActivity shadow = shadowOf(scan);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("AU3011002", shadow.getResultIntent().getStringExtra("scanData"));

        ScanActivity cancelled = start(new Intent(app(), ScanActivity.class));
        click(cancelled, R.id.iv_imgBack);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    /** Hands a decode to the BarcodeView as its decoder thread does: a zxing_decode_succeeded message to its result handler. */
    private static void decode(ScanActivity scan, String text) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) scan.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(view);
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.CODE_128), null);
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        idle();
    }
}
