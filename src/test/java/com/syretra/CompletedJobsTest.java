package com.syretra;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.syretra.activity.SyreTraActivity;
import com.syretra.fragment.CompleteJobsFragment;
import com.syretra.realm.RealmController;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The drawer's completed jobs screen fetches, stores and lists the server's completed jobs; offline it lists the cache. */
public class CompletedJobsTest extends AppTestCase {

    @Test
    public void completedJobsAreStoredAndListedAndOfflineComeFromTheCache() throws Exception {
        SyreTraActivity main = login();

        setOnline(false);
        Fragment screen = openCompletedJobs(main);
        assertTrue(texts(screen.getView()).contains("No completed jobs"));

        // back online, the same screen refreshes, as the background sync has it do
        setOnline(true);
        screen.onResume();
        waitFor("the completed jobs", () -> RealmController.getInstance().getCompleteJobs().size() == 1);
        assertEquals("CN69980", RealmController.getInstance().getCompleteJobs().get(0).getConsignmentNo());
        assertCard(texts(screen.getView()));

        setOnline(false);
        assertCard(texts(openCompletedJobs(main).getView()));
    }

    private static Fragment openCompletedJobs(SyreTraActivity main) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, 1, 1);
        idle();
        Fragment fragment = main.getVisibleFragment();
        assertTrue(fragment instanceof CompleteJobsFragment);
        return fragment;
    }

    /** The card of liam's completed delivery 4990 (seed.json). */
    private static void assertCard(List<String> texts) {
        System.out.println("Completed jobs screen: " + texts);
        assertTrue(texts.contains("4990"));
        assertTrue(texts.contains("CN69980"));
        assertTrue(texts.contains("A. Patel"));
        assertTrue(texts.contains("3 River Parade"));
    }
}
