/*
 * Drives the consignment details screen of the first pick-up through its dialogs and checks what
 * ends up on the cached job. Every test first calls openDetails, which stores the activity in a
 * field that the non-static helpers read. Actions go through the quantity wheel, selection and
 * list dialogs. Screens the app starts for a result, such as the camera, gallery, crop screen and
 * scanner, are taken from the shadow activity and answered with receiveResult. After each action
 * the job is read back from RealmController to see what was stored.
 */
package com.syretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretra.activity.CropImageActivity;
import com.syretra.activity.ScanActivity;
import com.syretra.activity.SyreTraActivity;
import com.syretra.fragment.ConsignmentDetailsFragment_Single;
import com.syretra.fragment.JobDetailsFragment;
import com.syretra.model.AssignedJobs;
import com.syretra.realm.RealmController;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consignment details of a job, reached from its job details. */
public class ConsignmentDetailsTest extends JobFlowTestCase {

    /**
     * Cache key of the job openDetails opens; job() reads it back after each change.
     */
    private static final String JOB = "50010CN70011";
    /**
     * Set by openDetails and read by the non-static helpers, so each test must call openDetails
     * first.
     */
    private SyreTraActivity activity;

    /**
     * Fills the fields in order. Later steps depend on earlier ones, since freight and scans need
     * a total quantity first.
     */
    @Test
    public void detailsEnteredOnTheScreenAreKeptOnTheJob() throws Exception {
        // Registers a camera activity and the DCIM folder before the capture step needs them.
        installCamera();
        View screen = openDetails();
        View details = screen.findViewById(R.id.ll_details);
        assertEquals(View.GONE, details.getVisibility());
        click(activity, R.id.iv_imgExpand);
        assertEquals(View.VISIBLE, details.getVisibility());

        click(activity, R.id.tv_txtQuantity);
        enterQuantity(5);
        // A quantity of 5 is shown padded to two digits.
        assertEquals("05", text(R.id.tv_txtQuantity));
        click(activity, R.id.tv_txtFreight);
        // Ticks freight rows 0, 1 and 2, which the final assertions read as PALLET, CARTON and
        // SKID.
        choose(0, 1, 2);
        ListView freight = screen.findViewById(R.id.ll_freightType);
        // Each row gets its own quantity: 3, 2 and 1. The third row and its 1 are then deleted.
        click(listRow(freight, 0), R.id.tv_txtFreightQuantity);
        enterQuantity(3);
        click(listRow(freight, 1), R.id.tv_txtFreightQuantity);
        enterQuantity(2);
        click(listRow(freight, 2), R.id.tv_txtFreightQuantity);
        enterQuantity(1);
        click(listRow(freight, 2), R.id.iv_imgDelete);
        assertEquals(2, freight.getAdapter().getCount());
        // PALLET off and on again starts from no quantity; the deleted SKID stays out
        click(activity, R.id.tv_txtFreight);
        // Afterwards PALLET 3 plus CARTON 2 makes 5, matching the picked quantity.
        choose(0, 0);
        assertEquals(2, freight.getAdapter().getCount());
        assertEquals(activity.getString(R.string.str_select_quantity), shown(listRow(freight, 0), R.id.tv_txtFreightQuantity));
        click(listRow(freight, 0), R.id.tv_txtFreightQuantity);
        enterQuantity(3);

        click(activity, R.id.tv_txtExchange);
        // The ticked exchange type appears as row 0 of the exchange list, though it is row 1 of
        // the selection dialog.
        choose(1);
        ListView exchange = screen.findViewById(R.id.ll_exchangeType);
        click(listRow(exchange, 0), R.id.tv_txtExchangeQuantity);
        enterQuantity(2);
        click(activity, R.id.tv_txtExchange);
        // Unticking and reticking the same type clears its quantity of 2; the 3 entered next is
        // the one stored.
        choose(1, 1);
        assertEquals(activity.getString(R.string.str_select_quantity), shown(listRow(exchange, 0), R.id.tv_txtExchangeQuantity));
        click(listRow(exchange, 0), R.id.tv_txtExchangeQuantity);
        enterQuantity(3);

        click(activity, R.id.tv_txtAdditionalCharges);
        // Ticks additional charge row 1, read back as getAdditionalCharges().get(1).
        choose(1);

        click(activity, R.id.tv_txtSpecialInstruction);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_edtCharges)).setText("Left at the rear dock");
        click(dialog.findViewById(R.id.bt_btnOk));
        assertEquals("Left at the rear dock", text(R.id.tv_txtSpecialInstruction));

        ImageView picture = screen.findViewById(R.id.iv_imgPic1);
        // Keeps the placeholder so the wait below can tell when the cropped picture has replaced
        // it.
        Drawable placeholder = picture.getDrawable();
        click(picture);
        // Item 0 of the picture source dialog starts the camera; item 1, used in the gallery test,
        // starts the gallery.
        pickFromDialog(0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes its photo into the file behind the app's FileProvider address (external-path root)
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written before the result is delivered, so the file exists when the result
        // is handled.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("/external_files/", "")));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The path the crop screen returns must later equal img1 on the job.
        String cropped = crop("crop");
        waitFor("the picture shown", () -> picture.getDrawable() != placeholder);

        click(activity, R.id.iv_imgAddScan);
        // AB3011005 yields post code 3011 and quantity 005, checked at the end. Yes leads to
        // another scan and No ends scanning.
        scan("AB3011005");
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        scan("AB3012002");
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);

        // Back returns to the job details only when every rule passes; here all of them do.
        click(activity, R.id.bt_btnBack);
        assertTrue(activity.getVisibleFragment() instanceof JobDetailsFragment);
        AssignedJobs job = job();
        assertEquals(5, job.getQuantityPicked());
        // The freight total is 3 + 2 + 0 = 5. The SKID row stays on the job with quantity 0 after
        // leaving the screen's list.
        assertEquals(5, job.getTotalFreightQuantity());
        assertEquals("PALLET 3 CARTON 2 SKID 0", job.getFreightType().get(0).getType() + " " + job.getFreightType().get(0).getQuantity() + " "
                + job.getFreightType().get(1).getType() + " " + job.getFreightType().get(1).getQuantity() + " "
                + job.getFreightType().get(2).getType() + " " + job.getFreightType().get(2).getQuantity());
        assertTrue(job.getExchangeType().get(1).isSelected());
        assertEquals(3, job.getExchangeType().get(1).getQuantity());
        assertEquals(3, job.getTotalExchangeQuantity());
        assertTrue(job.getAdditionalCharges().get(1).isSelected());
        assertEquals("Left at the rear dock", job.getSpecialInstructions());
        assertEquals(cropped, job.getImg1());
        assertEquals(2, job.getScanList().size());
        assertEquals("3011 005", job.getScanList().get(0).getPostCode() + " " + job.getScanList().get(0).getQty());
        assertEquals("AB3012002", job.getScanList().get(1).getBarcodeId());
    }

    /**
     * Each refused back names the first rule still broken. The order is: total quantity, freight
     * chosen, freight quantities adding up to the total, and then the pallet exchange rule.
     */
    @Test
    public void backChecksEachRuleAndShowsItsMessage() throws Exception {
        openDetails();
        click(activity, R.id.iv_imgExpand);
        backRefused(R.string.str_total_quantity_validation);
        click(activity, R.id.tv_txtFreight);
        // This message is compared as literal text, not as a string resource.
        assertMessage("Please select total quantity first...");

        click(activity, R.id.tv_txtQuantity);
        // Zero is rejected as a total and leaves the picked quantity at 0.
        enterQuantity(0);
        assertMessage(activity.getString(R.string.str_quantity_validation));
        assertEquals(0, job().getQuantityPicked());
        click(activity, R.id.tv_txtQuantity);
        enterQuantity(4);
        backRefused(R.string.quanity_validation_freight);

        click(activity, R.id.tv_txtFreight);
        choose(0);
        View pallet = listRow(activity.findViewById(R.id.ll_freightType), 0);
        click(pallet, R.id.tv_txtFreightQuantity);
        enterQuantity(3);
        // PALLET at 3 against a total of 4 fails the freight quantity check.
        backRefused(R.string.str_freight_quantity_validation);
        click(pallet, R.id.tv_txtFreightQuantity);
        enterQuantity(4);
        // With PALLET at 4 matching the total, the pallet exchange rule refuses. Ticking exchange
        // row 1 does not satisfy it either.
        backRefused(R.string.pallet_exchang_validation);
        click(activity, R.id.tv_txtExchange);
        choose(1);
        backRefused(R.string.pallet_exchang_validation);

        click(activity, R.id.tv_txtExchange);
        // Unticking row 1 and ticking row 0 lets back through, and the job keeps exchange row 0
        // ticked.
        choose(1, 0);
        click(activity, R.id.bt_btnBack);
        assertTrue(activity.getVisibleFragment() instanceof JobDetailsFragment);
        assertTrue(job().getExchangeType().get(0).isSelected());
    }

    /**
     * Cancelling the crop returns no path and leaves img2 empty. A second pass that crops stores
     * the new file's path on img2 only, with img1 still empty.
     */
    @Test
    public void galleryPictureIsCompressedCroppedShownAndStored() throws Exception {
        View screen = openDetails();
        click(activity, R.id.iv_imgExpand);
        // A small JPEG in the public Pictures folder serves as the file the gallery picks.
        File photo = writeJpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shelf.jpg"));
        ImageView picture = screen.findViewById(R.id.iv_imgPic2);
        Drawable placeholder = picture.getDrawable();

        click(picture);
        pickFromDialog(1);
        pickFromGallery(photo);
        // crop gives null when the crop screen finishes without a result intent, as it does on
        // cancel here.
        assertNull(crop("cancel"));
        assertEquals("", job().getImg2());

        click(picture);
        pickFromDialog(1);
        pickFromGallery(photo);
        String cropped = crop("crop");
        // A non-empty file shows that the cropped image was written.
        assertTrue(new File(cropped).length() > 0);
        assertEquals(cropped, job().getImg2());
        assertEquals("", job().getImg1());
        waitFor("the picture shown", () -> picture.getDrawable() != placeholder);
    }

    @Test
    public void scansCutPostCodeAndQuantityIgnoreDuplicatesAndCanBeDeleted() throws Exception {
        View screen = openDetails();
        click(activity, R.id.iv_imgExpand);
        View viewScans = screen.findViewById(R.id.iv_imgView);
        assertEquals(View.GONE, viewScans.getVisibility());
        click(activity, R.id.iv_imgAddScan);
        // Before a total quantity is set, adding a scan shows the total quantity message and not
        // the scanner.
        assertMessage(activity.getString(R.string.str_total_quantity_validation));

        click(activity, R.id.tv_txtQuantity);
        enterQuantity(2);
        click(activity, R.id.iv_imgAddScan);
        // XY4000012 cuts into post code 4000 and quantity 012, in the same way as XY4100003 gives
        // 4100 and 003 below.
        scan("XY4000012");
        assertMessage("Do you want to scan more barcodes?"); // Yes
        scan("XY40"); // too short for a post code and quantity
        assertEquals(1, job().getScanList().size());
        click(activity, R.id.iv_imgAddScan);
        // A lower-case copy of the first barcode is not added.
        scan("xy4000012");
        assertEquals(1, job().getScanList().size());
        // After the refused copy the scan-more dialog shows again; Yes opens the scanner for
        // XY4100003.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        scan("XY4100003");
        // With two scans for a total of 2, no scan-more dialog is left showing, and a further add
        // starts no scanner.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(activity, R.id.iv_imgAddScan);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("4100 003", job().getScanList().get(1).getPostCode() + " " + job().getScanList().get(1).getQty());

        assertEquals(View.VISIBLE, viewScans.getVisibility());
        // The view icon lists the scans in order. Deleting a row closes the dialog, and the
        // remaining scan moves to index 0.
        click(viewScans);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_lstScanList);
        assertEquals("XY4000012", ((TextView) listRow(list, 0).findViewById(R.id.tv_txtName)).getText().toString());
        click(listRow(list, 0), R.id.iv_imgDeleteScanText);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("XY4100003", job().getScanList().get(0).getBarcodeId());
        click(viewScans);
        click(listRow(ShadowDialog.getLatestDialog().findViewById(R.id.lv_lstScanList), 0), R.id.iv_imgDeleteScanText);
        // Deleting the last scan empties the list and hides the view icon again.
        assertTrue(job().getScanList().isEmpty());
        assertEquals(View.GONE, viewScans.getVisibility());
    }

    /** Login, pick-up, the first card, arrived, then the details card. */
    private View openDetails() throws Exception {
        // Details can only open after arrival, so arrived is clicked first.
        activity = openFirstPickUp();
        click(activity, R.id.card_arrived);
        click(activity, R.id.card_details);
        assertTrue(activity.getVisibleFragment() instanceof ConsignmentDetailsFragment_Single);
        // the arrival's location read comes due while the details are open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Draining the queue means later getNextStartedActivityForResult calls see only what the
        // test itself triggers.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // forget the screens started on the way here
        }
        return activity.getVisibleFragment().getView();
    }

    private static AssignedJobs job() {
        return RealmController.getInstance().getSelectedJob(JOB);
    }

    /** The dialog on screen shows the message; its positive button is pressed. */
    private static void assertMessage(String message) {
        // Reads the latest dialog, so it must be called right after the action that shows the
        // message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, dialogMessage(dialog));
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    /** Back shows the rule's message and keeps the details on screen. */
    private void backRefused(int message) {
        click(activity, R.id.bt_btnBack);
        assertMessage(activity.getString(message));
        assertTrue(activity.getVisibleFragment() instanceof ConsignmentDetailsFragment_Single);
    }

    private void pickFromGallery(File photo) {
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    /** Turns the Odometer of the quantity dialog to the number and submits it. */
    private static void enterQuantity(int quantity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View odometer = dialog.findViewById(R.id.odometer);
        // Clicks up0 once per ten and up1 once per unit, so 25 gives 2 clicks on up0 and 5 on up1.
        // This covers 0 to 99.
        for (int i = 0; i < quantity / 10; i++) {
            click(odometer.findViewWithTag("up0"));
        }
        for (int i = 0; i < quantity % 10; i++) {
            click(odometer.findViewWithTag("up1"));
        }
        click(dialog, R.id.bt_btnSubmit);
    }

    /** Ticks the rows of the selection dialog and presses OK. */
    private static void choose(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_lstSelection);
        // Each index clicks that row once, so a repeated index unticks and reticks it.
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        click(dialog, R.id.bt_btnOk);
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View listRow(ListView list, int position) {
        idle();
        // Rows exist only after layout, so the list is measured 480 wide and up to 800 tall and
        // laid out first. A position past the laid-out rows gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    private static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    private static void pickFromDialog(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    private static void clickDialogButton(int which) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** Runs the crop screen the app started, presses the button tagged so, and hands its result back. */
    private String crop(String button) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        // The image passed to the crop screen must have a path under
        // BaseConstant.CAPTURED_DIRECTORY_NAME, so the picked file itself is not passed.
        assertTrue("compressed copy", started.intent.getStringExtra(CropImageActivity.IMAGE_PATH).startsWith(BaseConstant.CAPTURED_DIRECTORY_NAME));
        // The started intent is launched as a real activity so its button can be pressed.
        Activity crop = start(started.intent);
        click(crop.getWindow().getDecorView().findViewWithTag(button));
        // The tagged button must finish the screen. Its result code and intent, which is null on
        // cancel, are passed back as the system would.
        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        shadowOf(activity).receiveResult(started.intent, shadowOf(crop).getResultCode(), result);
        idle();
        return result == null ? null : result.getStringExtra(CropImageActivity.IMAGE_PATH);
    }

    /** Answers the scanner the app started with the barcode. */
    private void scan(String barcode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        // The barcode goes back under the extra key scanData.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("scanData", barcode));
        idle();
    }

    private static File writeJpeg(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 48 bitmap compressed as JPEG at quality 90 gives a real image file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A device with a camera app and its DCIM/Camera folder on the external storage. */
    private static void installCamera() {
        // A resolvable activity for ACTION_IMAGE_CAPTURE gives the capture intent a target.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Points the public directories at the external storage root, so DCIM/Camera is created
        // under it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
    }
}
