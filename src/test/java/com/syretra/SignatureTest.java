/*
 * Goes through pickup: selects jobs from both lists, arrives at one and fills in its details. It
 * then signs and checks that the name and the PNG path land on each selected job of the signed
 * job's type only. The second test checks the name and drawing prompts and that Clear empties the
 * pad. It also checks that accepting with storage denied still asks for WRITE_EXTERNAL_STORAGE,
 * finishes and stores the name.
 */
package com.syretra;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.syretra.activity.SignatureActivity;
import com.syretra.activity.SyreTraActivity;
import com.syretra.model.AssignedJobs;
import com.syretra.realm.RealmController;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signature screen stores the name and the drawn pad as a PNG on every selected job of the type. */
public class SignatureTest extends JobFlowTestCase {

    @Test
    public void nameAndDrawnSignatureAreStoredOnEverySelectedJobOfTheType() throws Exception {
        SyreTraActivity main = login();
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobsCount(0) == 2);
        click(main, R.id.bt_btnPickUp);
        click(main, R.id.tv_txtDelivery);
        click(main, R.id.iv_imgSelect);
        click(main, R.id.tv_txtPickUp);
        // Ticks the second pickup, 50020CN70012, which then shares the first pickup's signature.
        row(main, 1).findViewById(R.id.iv_imgSelect).performClick();
        idle();
        click(main, R.id.card_view);
        click(main, R.id.card_arrived);
        fillDetails(main);

        SignatureActivity signature = sign(main, "Dana Smith", true);
        // For a pickup, the name field's label reads "Sender Name".
        assertEquals("Sender Name", signature.<TextView>findViewById(R.id.tv_txtName).getText().toString());
        assertTrue(signature.isFinishing());
        String path = job("50010CN70011").getSignature();
        byte[] png = Files.readAllBytes(new File(path).toPath());
        // The first four bytes are the standard PNG file signature, so the pad was written as a
        // PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        for (String key : new String[]{"50010CN70011", "50020CN70012"}) {
            assertEquals("Dana Smith", job(key).getSenderName());
            // Both pickups point at the same file, so a single drawing serves every selected job
            // of the type.
            assertEquals(path, job(key).getSignature());
        }
        assertTrue(job("50031CN70011").isSelected());
        // The ticked delivery keeps an empty signature.
        assertEquals("", job("50031CN70011").getSignature());
    }

    @Test
    public void nameAndDrawingAreRequiredClearWipesThePadAndStorageIsAskedFor() throws Exception {
        SyreTraActivity main = openFirstPickUp();
        click(main, R.id.card_arrived);
        fillDetails(main);

        // An empty name is refused before the drawing is looked at.
        SignatureActivity signature = sign(main, "", true);
        Dialog nameMessage = waitForDialog();
        assertEquals("Please enter the name.", dialogMessage(nameMessage));
        ((AlertDialog) nameMessage).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(signature.findViewById(R.id.et_edtName).hasFocus());

        signature.<TextView>findViewById(R.id.et_edtName).setText("Dana Smith");
        // Clear wipes the pad, so accepting with a name now hits the drawing check.
        click(signature, R.id.bt_btnClear);
        click(signature, R.id.bt_btnAccept);
        Dialog signMessage = waitForDialog();
        // A second dialog is shown, not the name message shown again.
        assertNotSame(nameMessage, signMessage);
        assertEquals("Please sign before accepting.", dialogMessage(signMessage));
        assertFalse(signature.isFinishing());
        // A refused accept stores nothing on the job.
        assertEquals("", job("50010CN70011").getSenderName());

        // Storage is denied, yet the screen still asks for it, finishes and stores the name.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        draw(signature);
        click(signature, R.id.bt_btnAccept);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, askedPermission(signature, true));
        assertTrue(signature.isFinishing());
        assertEquals("Dana Smith", job("50010CN70011").getSenderName());
    }

    private static AssignedJobs job(String key) {
        return RealmController.getInstance().getSelectedJob(key);
    }
}
