/*
 * Wraps the default Realm in a lazily created shared instance and offers queries over AssignedJobs
 * and CompletedJobs by primaryKeyValue, jobType and isSelected. Callers reach it through any
 * with() overload. Only the first call creates the instance; later calls return that same object
 * whatever argument is passed. getInstance() returns null until some with() has run. The clear
 * methods wrap their deletes in a begin/commit transaction pair, and the query methods read
 * without one.
 */
package com.syretra.realm;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

import com.syretra.model.AssignedJobs;
import com.syretra.model.CompletedJobs;

import io.realm.Realm;
import io.realm.RealmResults;

public class RealmController {

    /**
     * Shared by all with() overloads; this class sets it once and never resets it.
     */
    private static RealmController instance;
    /**
     * Opened once in the constructor from Realm's default configuration and reused by every query.
     */
    private final Realm realm;

    public RealmController(Application application) {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Fragment fragment) {

        if (instance == null) {
            // Reaches the application through the fragment's activity, so the fragment must be
            // attached for getActivity() to return one.
            instance = new RealmController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmController with(Activity activity) {

        if (instance == null) {
            instance = new RealmController(activity.getApplication());
        }
        return instance;
    }

    public static RealmController with(Application application) {

        if (instance == null) {
            instance = new RealmController(application);
        }
        return instance;
    }

    public static RealmController getInstance() {

        return instance;
    }

    public Realm getRealm() {

        return realm;
    }

    public void refresh() {
        realm.refresh();
    }

    public boolean isJobExists(String primaryKey){
        AssignedJobs assignJob = realm.where(AssignedJobs.class)
                .equalTo("primaryKeyValue", primaryKey)
                .findFirst();
        return assignJob != null;
    }

    public boolean isJobIncomplete(String uniqueId){
        // Narrows the selected-jobs result to one key, so a job that is stored but not selected
        // yields false.
        return getSelectedJobs().where().equalTo("primaryKeyValue", uniqueId).findFirst() != null;
    }

    public void clearAssignedJobs() {
        realm.beginTransaction();
        realm.clear(AssignedJobs.class);
        realm.commitTransaction();
    }

    /**
     * Both tables are emptied inside one transaction, so the deletes are committed together.
     */
    public void clearAll() {
        realm.beginTransaction();
        realm.clear(AssignedJobs.class);
        realm.clear(CompletedJobs.class);

        realm.where(AssignedJobs.class).equalTo("isSelected", true).findAll().clear();
        realm.commitTransaction();
    }

    public boolean isCompleteJobExists(String primaryKey){
        CompletedJobs completeJob = realm.where(CompletedJobs.class)
                .equalTo("primaryKeyValue", primaryKey)
                .findFirst();
        return completeJob != null;
    }

    public void removeJob(String primaryKey){
        AssignedJobs assignedJobs = realm.where(AssignedJobs.class)
                .equalTo("primaryKeyValue", primaryKey)
                .findFirst();
        // Needs a write transaction already open by the caller, and the key must match a stored
        // job, since findFirst returns null otherwise.
        assignedJobs.removeFromRealm();
    }

    public RealmResults<AssignedJobs> getJobs(int jobType){
        return realm.where(AssignedJobs.class).equalTo("jobType",jobType).findAll();
    }

    /**
     * True when at least one AssignedJobs row exists, of any job type.
     */
    public boolean isDataExists(){
        return realm.where(AssignedJobs.class).findFirst() != null;
    }

    public RealmResults<AssignedJobs> getJobs(){
        return realm.where(AssignedJobs.class).findAll();
    }

    public RealmResults<CompletedJobs> getCompleteJobs(){
        return realm.where(CompletedJobs.class).findAll();
    }

    /**
     * Counts by loading every matching row and taking the result's size; 0 when none match.
     */
    public int getJobsCount(int jobType){
        return realm.where(AssignedJobs.class).equalTo("jobType",jobType).findAll().size();
    }
    public RealmResults<AssignedJobs> getSelectedJobs(int jobType){
        return realm.where(AssignedJobs.class)
                .equalTo("jobType",jobType)
                .equalTo("isSelected",true).findAll();
    }

    /**
     * Returns only the first job of this type whose isSelected is true, or null when none is.
     */
    public AssignedJobs getAssignedJobs(int jobType){
        return realm.where(AssignedJobs.class)
                .equalTo("jobType",jobType)
                .equalTo("isSelected",true).findFirst();
    }

    /**
     * Matches on the key alone, so unselected jobs are returned too.
     */
    public AssignedJobs getSelectedJob(String primaryKey){
        return realm.where(AssignedJobs.class)
                .equalTo("primaryKeyValue",primaryKey).findFirst();
    }

    public RealmResults<AssignedJobs> getSelectedJobs(){
        return realm.where(AssignedJobs.class)
                .equalTo("isSelected",true).findAll();
    }

    /**
     * Gives the same answer as getJobsCount(jobType) > 0 but stops at the first match.
     */
    public boolean hasJobs(int jobType){
        return realm.where(AssignedJobs.class).equalTo("jobType",jobType).findFirst() != null;
    }

}
