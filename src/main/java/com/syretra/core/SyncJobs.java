/*
 * Copies a list of job details into the local Realm database on a background thread.
 * doInBackground wraps all writes in one transaction. createOrUpdateRealm turns each detail into a
 * stored job, attaches the full freight type list from StaticDataHelper, and upserts it by a
 * composite key. The pre and post hooks add nothing, and the task returns an empty string.
 */
package com.syretra.core;

import android.app.Activity;
import android.os.AsyncTask;

import com.syretra.helper.StaticDataHelper;
import com.syretra.model.AssignedJobs;
import com.syretra.model.JobDetails;
import com.syretra.model.Type;
import com.syretra.realm.RealmController;

import io.realm.RealmList;

import java.util.List;

public class SyncJobs extends AsyncTask<Void, Void, String> {

    private Activity activity;
    private List<JobDetails> jobDetailList;

    public SyncJobs(Activity mActivity,List<JobDetails> jobDetails) {

        this.activity = mActivity;
        this.jobDetailList = jobDetails;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {

        // Beginning and committing around the loop puts every upsert inside one open transaction,
        // so a whole list is written in a single commit.
        RealmController.with(activity).getRealm().beginTransaction();

        // An empty list still begins and commits a transaction that writes nothing.
        if (!jobDetailList.isEmpty()){

            for (int i = 0 ; i < jobDetailList.size() ; i++){

                createOrUpdateRealm(jobDetailList.get(i));
            }
        }

        RealmController.with(activity).getRealm().commitTransaction();

        return "";
    }

    @Override
    protected void onPostExecute(String response) {

        super.onPostExecute(response);
    }

    private void createOrUpdateRealm(JobDetails mJobDetails) {

        AssignedJobs assignJobs                                 = new AssignedJobs();
        // The key joins jobId, jobType and consignment number as text. For example, "J7", "0" and
        // "C9" give "J70C9". PushNotificationService rebuilds the same pattern, with "0" or "1" as
        // the type part, to find stored jobs to delete.
        assignJobs.setPrimaryKeyValue(mJobDetails.getJobId() + mJobDetails.getJobType() + mJobDetails.getConsignmentNo());
        assignJobs.setJobId(mJobDetails.getJobId());
        assignJobs.setJobSeq(mJobDetails.getJobSeq());
        assignJobs.setJobType(mJobDetails.getJobType());
        assignJobs.setConsignmentNo(mJobDetails.getConsignmentNo());
        assignJobs.setDriverId(mJobDetails.getDriverId());
        assignJobs.setCompany(mJobDetails.getCompany());
        assignJobs.setLocationName(mJobDetails.getLocationName());
        assignJobs.setAddr1(mJobDetails.getAddr1());
        assignJobs.setAddr2(mJobDetails.getAddr2());
        assignJobs.setState(mJobDetails.getState());
        assignJobs.setCity(mJobDetails.getCity());
        assignJobs.setOpeningTime(mJobDetails.getOpeningTime());
        assignJobs.setClosingTime(mJobDetails.getClosingTime());
        assignJobs.setJobDate(mJobDetails.getJobDate());
        assignJobs.setJobStatus(mJobDetails.getJobStatus());
        assignJobs.setInstructions(mJobDetails.getInstructions());
        assignJobs.setSenderName(mJobDetails.getSenderName());
        assignJobs.setReceiverName(mJobDetails.getReceiverName());
        // Every job gets the whole freight type list, not one matched to this job, built from new
        // Type objects for each job.
        RealmList<Type> freightList                             = new RealmList<>();
        for (int i = 0 ; i < StaticDataHelper.getInstance().getFreightTypeList().size() ; i++){

            Type mType = new Type();
            mType.setType(StaticDataHelper.getInstance().getFreightTypeList().get(i).getFreightType());
            freightList.add(mType);
        }
        assignJobs.setFreightType(freightList);
        // This replaces any stored job with the same primary key, so syncing the same list twice
        // leaves one record per key.
        RealmController.with(activity).getRealm().copyToRealmOrUpdate(assignJobs);
    }
}
