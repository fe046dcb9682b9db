/*
 * Drives the pick-up and delivery lists on a tall screen, so the RecyclerView lays out every row
 * as a child and getChildAt can reach each card. Each step clicks a view, lets the main thread run
 * with idle or waitFor, then checks the job in Realm through RealmController and the row's texts
 * and drawables. relaid lays the list out again after a change so the rows show the new state, and
 * pull reaches the refresh listener through reflection.
 */
package com.syretra;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syretra.activity.SyreTraActivity;
import com.syretra.fragment.HomeFragment;
import com.syretra.fragment.JobDetailsFragment;
import com.syretra.model.AssignedJobs;
import com.syretra.realm.RealmController;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pick-up and delivery lists of the cached jobs, their cards, tabs, refresh and call. */
@Config(qualifiers = "h2000dp")
public class JobListTest extends AppTestCase {

    @Test
    public void listsTheCachedJobsMarksMessagesReadSelectsAndOpensACard() throws Exception {
        SyreTraActivity main = login();
        // The pick-up tab is opened only after Realm holds all five jobs, since its rows are
        // checked against that cache.
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobs().size() == 5);
        click(main, R.id.bt_btnPickUp);
        assertTrue(main.getVisibleFragment() instanceof HomeFragment);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Two of the five jobs are pick-ups; the delivery tab later shows the other three.
        assertEquals(2, list.getChildCount());
        // texts yields every text of the row in order, so this exact list fails on any added,
        // removed or reordered text in the card.
        assertEquals(Arrays.asList("Pick-up ID", "5001", "Consignment No.", "CN70011", "Sender Name", "Receiver Name", "Bay Grocers",
                "Address", "12 Dock Road", "Gate 3 3011", "Pick-up Opening Time", "07:00", "Pick-up Closing Time", "15:00"),
                texts(list.getChildAt(0)));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_imgMessage).getVisibility());

        // The message icon shows the instructions and turns from unread to read.
        ImageView message = list.getChildAt(0).findViewById(R.id.iv_imgMessage);
        // getCreatedFromResId tells which drawable resource the icon was set from: red while the
        // message is unread.
        assertEquals(R.drawable.ic_message_red, shadowOf(message.getDrawable()).getCreatedFromResId());
        message.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) waitForDialog();
        assertEquals("Ring the bell at gate 3, forklift on site.", dialogMessage(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(job("50010CN70011").isMessageRead());
        // The row is taken again from the re-laid list, since the black drawable shows once the
        // row is bound again.
        message = relaid(list).getChildAt(0).findViewById(R.id.iv_imgMessage);
        assertEquals(R.drawable.ic_message_black, shadowOf(message.getDrawable()).getCreatedFromResId());

        // The tick selects the job, and a second tick unselects it and forgets its arrival.
        list.getChildAt(1).findViewById(R.id.iv_imgSelect).performClick();
        assertTrue(job("50020CN70012").isSelected());
        relaid(list).getChildAt(1).findViewById(R.id.iv_imgSelect).performClick();
        assertFalse(job("50020CN70012").isSelected());
        assertEquals("", job("50020CN70012").getArrivedTime());

        // The delivery tab lists the deliveries with their receiver address.
        click(main, R.id.tv_txtDelivery);
        assertEquals(3, relaid(list).getChildCount());
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("Delivery ID", "5003", "88 Beach Street", "Rear loading dock 3207")));

        // Opening the third delivery card shows JobDetailsFragment with that job's key as its
        // jobId argument and marks the job selected.
        list.getChildAt(2).findViewById(R.id.card_view).performClick();
        idle();
        assertTrue(main.getVisibleFragment() instanceof JobDetailsFragment);
        assertEquals("50051CN70015", main.getVisibleFragment().getArguments().getString("jobId"));
        assertTrue(job("50051CN70015").isSelected());
    }

    @Test
    public void emptyTabSaysSoAndPullToRefreshFetchesTheJobs() throws Exception {
        SyreTraActivity main = login();
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobs().size() == 5);
        // The cache is emptied after the jobs arrive, so the pick-up tab finds nothing and shows
        // its empty message.
        RealmController.getInstance().clearAssignedJobs();
        click(main, R.id.bt_btnPickUp);
        assertTrue(texts(main.getWindow().getDecorView()).contains("No pick-up jobs"));

        SwipeRefreshLayout swipe = main.findViewById(R.id.SwipeList);
        // Offline, the refresh ends at once: the spinner that pull turned on is off again right
        // after idle.
        setOnline(false);
        pull(swipe);
        assertFalse(swipe.isRefreshing());

        setOnline(true);
        pull(swipe);
        // Online, the spinner stays on until the fetch ends, so the wait is for isRefreshing to
        // turn false.
        waitFor("the refreshed list", () -> !swipe.isRefreshing());
        RecyclerView list = relaid(main.findViewById(R.id.recycler_view));
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list.getChildAt(0)).contains("Gate 3 3011"));
        // The refetch restores all five jobs, along with the first pick-up's three exchange types.
        assertEquals(5, RealmController.getInstance().getJobs().size());
        assertEquals(3, job("50010CN70011").getExchangeType().size());
    }

    @Test
    public void callTabConfirmsThenCalls() throws Exception {
        SyreTraActivity main = login();
        click(main, R.id.bt_btnDelivery);
        click(main, R.id.tv_txtCall);
        AlertDialog confirm = (AlertDialog) waitForDialog();
        assertEquals("Do you want to call the operator?", dialogMessage(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+ 61400000000", call.getDataString());
    }

    /**
     * Looks the job up in Realm at each call, so an assertion reads the state left by the click
     * just before it.
     */
    private static AssignedJobs job(String key) {
        return RealmController.getInstance().getSelectedJob(key);
    }

    /** Lays the list out again, so its rows show what the adapter holds now. */
    private static RecyclerView relaid(RecyclerView list) {
        // Measuring at the current size with EXACTLY and laying out at the current bounds forces a
        // new layout pass without moving or resizing the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    /** The driver pulls the list down: the spinner turns and the layout tells its listener. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) shows the spinner but does not call the listener, so the listener is
        // read from SwipeRefreshLayout's private mListener field and called directly;
        // getDeclaredField throws NoSuchFieldException if the library names that field
        // differently.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }
}
