package com.syretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syretra.activity.ScanActivity;
import com.syretra.activity.SignatureActivity;
import com.syretra.activity.SyreTraActivity;
import com.syretra.realm.RealmController;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Walks a job through the driver's screens: the job list, its details and the signature. */
public abstract class JobFlowTestCase extends AppTestCase {

    /** Signs in, opens the pick-up list and the first card: the job details screen of job 5001. */
    protected SyreTraActivity openFirstPickUp() throws Exception {
        SyreTraActivity main = login();
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobsCount(0) == 2);
        click(main, R.id.bt_btnPickUp);
        click(main, R.id.card_view);
        return main;
    }

    /** The row of the job list at the position, laid out tall enough for every card. */
    protected static View row(Activity main, int position) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }

    /** Consignment details through their screen: 3 picked, 3 PALLET, 2 PALLET EXCHANGE, TAILGATE, one scan, a note. */
    protected void fillDetails(SyreTraActivity main) throws Exception {
        click(main, R.id.card_details);
        click(main, R.id.iv_imgExpand);
        click(main, R.id.tv_txtQuantity);
        submitQuantity(3);
        choose(main, R.id.tv_txtFreight, 0);
        clickRow(main, R.id.ll_freightType, R.id.tv_txtFreightQuantity);
        submitQuantity(3);
        choose(main, R.id.tv_txtExchange, 1);
        clickRow(main, R.id.ll_exchangeType, R.id.tv_txtExchangeQuantity);
        submitQuantity(2);
        choose(main, R.id.tv_txtAdditionalCharges, 1);

        click(main, R.id.iv_imgAddScan);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanData", "AB3011003"));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        click(main, R.id.tv_txtSpecialInstruction);
        Dialog note = ShadowDialog.getLatestDialog();
        ((TextView) note.findViewById(R.id.et_edtCharges)).setText("Fragile");
        note.findViewById(R.id.bt_btnOk).performClick();
        click(main, R.id.bt_btnBack);
    }

    /** Opens the signature screen from the job details, types the name and draws when asked, and accepts. */
    protected SignatureActivity sign(SyreTraActivity main, String name, boolean draw) throws Exception {
        click(main, R.id.card_signature);
        SignatureActivity signature = follow(main, SignatureActivity.class);
        ((TextView) signature.findViewById(R.id.et_edtName)).setText(name);
        if (draw) {
            draw(signature);
        }
        click(signature, R.id.bt_btnAccept);
        return signature;
    }

    /** A stroke across the pad, the only child of R.id.ll_signature. */
    protected static void draw(SignatureActivity signature) {
        View pad = ((ViewGroup) signature.findViewById(R.id.ll_signature)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 90, 70, 0));
    }

    /** Turns the second wheel of the open quantity dialog to the digit and submits it. */
    private static void submitQuantity(int digit) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < digit; i++) {
            dialog.findViewById(R.id.odometer).findViewWithTag("up1").performClick();
        }
        dialog.findViewById(R.id.bt_btnSubmit).performClick();
        idle();
    }

    /** Opens a selection dialog, ticks the item at the position and confirms. */
    private static void choose(Activity main, int opener, int position) {
        click(main, opener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_lstSelection);
        list.performItemClick(null, position, position);
        dialog.findViewById(R.id.bt_btnOk).performClick();
        idle();
    }

    /** Clicks the view of the list's first row, as bound by its adapter. */
    private static void clickRow(Activity main, int listId, int viewId) {
        ListView list = main.findViewById(listId);
        list.getAdapter().getView(0, null, list).findViewById(viewId).performClick();
        idle();
    }
}
