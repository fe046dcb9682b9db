/*
 * Checks the drawer's incomplete jobs screen. It is empty before any job is ticked, then lists a
 * ticked pick-up and a ticked delivery as cards in that order, with their IDs, consignments and
 * addresses. The message icon shows the job's instructions without marking them read. A card opens
 * JobDetailsFragment with the job's cache key and type in its arguments. The tall screen qualifier
 * gives the lists room to lay out every card, so getChildAt can reach them.
 */
package com.syretra;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.syretra.activity.SyreTraActivity;
import com.syretra.fragment.InCompleteJobsFragment;
import com.syretra.fragment.JobDetailsFragment;
import com.syretra.realm.RealmController;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer's incomplete jobs list the selected jobs of both types; a card opens its details. */
@Config(qualifiers = "h2000dp")
public class IncompleteJobsTest extends AppTestCase {

    @Test
    public void listsTheSelectedJobsAndACardOpensItsDetails() throws Exception {
        SyreTraActivity main = login();
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobs().size() == 5);
        // Drawer position 2 opens incomplete jobs; position 1 opens completed jobs.
        drawerItem(main, 2);
        assertTrue(main.getVisibleFragment() instanceof InCompleteJobsFragment);
        assertTrue(texts(main.getWindow().getDecorView()).contains("No incomplete jobs"));
        main.onBackPressed();
        idle();

        // The driver ticks pick-up 5001 and delivery 5005 on the job lists.
        click(main, R.id.bt_btnPickUp);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Pick-up card 0 and delivery card 2 are ticked; the assertions below show these are 5001
        // and 5005.
        list.getChildAt(0).findViewById(R.id.iv_imgSelect).performClick();
        click(main, R.id.tv_txtDelivery);
        list.getChildAt(2).findViewById(R.id.iv_imgSelect).performClick();
        idle();

        drawerItem(main, 2);
        assertTrue(main.getVisibleFragment() instanceof InCompleteJobsFragment);
        list = main.findViewById(R.id.recycler_view);
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("Pick-up ID", "5001", "CN70011", "12 Dock Road", "Gate 3")));
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("Delivery ID", "5005", "CN70015", "7 Mill Court", "Unit 2")));

        // The message icon shows the instructions but leaves them unread.
        list.getChildAt(1).findViewById(R.id.iv_imgMessage).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) waitForDialog();
        assertEquals("Call the store manager on arrival.", dialogMessage(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(RealmController.getInstance().getSelectedJob("50051CN70015").isMessageRead());

        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        idle();
        assertTrue(main.getVisibleFragment() instanceof JobDetailsFragment);
        assertEquals("50051CN70015", main.getVisibleFragment().getArguments().getString("jobId"));
        // jobType 1 goes with delivery 5005 here.
        assertEquals(1, main.getVisibleFragment().getArguments().getInt("jobType"));
    }

    private static void drawerItem(SyreTraActivity main, int position) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, position, position);
        idle();
    }
}
