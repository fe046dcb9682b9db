/*
 * After login fills the cache with the five assigned jobs, the test queries RealmController by
 * key, type and selection. It then edits one job inside a Realm transaction as the UI would, reads
 * the edit back through a fresh query, removes the job and finally clears everything.
 */
package com.syretra;

import com.syretra.model.AssignedJobs;
import com.syretra.model.ScanDetails;
import com.syretra.realm.RealmController;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The job cache the main screen fills answers RealmController's queries and keeps edits made through the proxies. */
public class RealmCacheTest extends AppTestCase {

    @Test
    public void storedJobsAnswerQueriesAndKeepQuantitiesAndScans() throws Exception {
        login();
        final RealmController cache = RealmController.getInstance();
        waitFor("the assigned jobs", () -> cache.getJobs().size() == 5);
        assertTrue(cache.isJobExists("50010CN70011"));
        // Job 5001 exists only as a pickup, so its type-1 key is absent.
        assertFalse(cache.isJobExists("50011CN70011"));
        // Two jobs are of type 0 and three are of type 1.
        assertEquals(2, cache.getJobs(0).size());
        assertEquals(3, cache.getJobsCount(1));
        assertTrue(cache.getSelectedJobs().isEmpty());

        // As the job list's tick and the consignment screen edit a job.
        AssignedJobs job = cache.getSelectedJob("50031CN70011");
        // Changes to the stored object and its lists go between beginTransaction and
        // commitTransaction.
        cache.getRealm().beginTransaction();
        job.setSelected(true);
        job.getFreightType().get(1).setQuantity(6);
        ScanDetails scan = new ScanDetails();
        scan.setBarcodeId("AU3207006");
        scan.setPostCode("3207");
        // The quantity is kept as the text "006", not a number.
        scan.setQty("006");
        job.getScanList().add(scan);
        cache.getRealm().commitTransaction();

        // The tick makes 5003 the only selected job, so it comes back at index 0.
        AssignedJobs stored = cache.getSelectedJobs().get(0);
        assertEquals("5003", stored.getJobId());
        assertEquals("CARTON", stored.getFreightType().get(1).getType());
        assertEquals(6, stored.getFreightType().get(1).getQuantity());
        assertEquals(3, stored.getExchangeType().size());
        assertEquals("HAND UNLOAD", stored.getAdditionalCharges().get(2).getTitle());
        assertEquals("3207", stored.getScanList().get(0).getPostCode());
        // getSelectedJobs(1) narrows the selection to type 1, which 5003's delivery is.
        assertEquals(1, cache.getSelectedJobs(1).size());

        cache.getRealm().beginTransaction();
        // removeJob runs inside the caller's transaction. The delivery count then falls from 3 to
        // 2.
        cache.removeJob("50031CN70011");
        cache.getRealm().commitTransaction();
        assertFalse(cache.isJobExists("50031CN70011"));
        assertEquals(2, cache.getJobsCount(1));

        // clearAll is called outside any test transaction and empties both the assigned and the
        // completed jobs.
        cache.clearAll();
        assertTrue(cache.getJobs().isEmpty());
        assertTrue(cache.getCompleteJobs().isEmpty());
    }
}
