/*
 * Performs the same assigned-jobs sync as a JobIntentService: enqueueWork queues an Intent under a
 * fixed job ID, onHandleWork ignores the Intent's contents and posts the assigned-jobs request,
 * and the RequestListener callbacks handle the reply. onComplete inserts server jobs not yet in
 * Realm, deletes stored jobs the server no longer lists, and refreshes whichever job screen is
 * visible. There are no JobParameters here: no callback reports completion back to the service,
 * errors are only logged and retry signals are ignored.
 */
package com.syretra.jobSync;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.syretra.BaseApplication;
import com.syretra.activity.SyreTraActivity;
import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
import com.syretra.fragment.CompleteJobsFragment;
import com.syretra.fragment.HomeFragment;
import com.syretra.fragment.InCompleteJobsFragment;
import com.syretra.fragment.MainFragment;
import com.syretra.helper.LoginHelper;
import com.syretra.helper.StaticDataHelper;
import com.syretra.model.AssignedJobs;
import com.syretra.model.Charges;
import com.syretra.model.Exchange;
import com.syretra.model.JobDetails;
import com.syretra.model.Type;
import com.syretra.realm.RealmController;
import com.syretra.utility.Utils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleSchedulingService extends JobIntentService implements RequestListener {
    private final static String TAG = SimpleSchedulingService.class.getSimpleName();
    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 12345;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Runs on the JobIntentService worker thread; nothing in the Intent is read.
        getAssignedJobs();
    }

    private void getAssignedJobs() {
        try {
            // Same request body as JobSyncService: {"request": {"msgHeader": [...], "jobDetails":
            // {driverId, deviceMacId, vehicleId}}}, with ANDROID_ID sent as deviceMacId.
            JSONObject mJObjParams = new JSONObject();
            JSONObject mJObjMsgHeader = new JSONObject();
            mJObjMsgHeader.put("functionId", "Jobs");
            mJObjMsgHeader.put("subfunctionId", "Assigned");
            mJObjMsgHeader.put("Action", "");

            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);

            JSONObject mJObjJobDetails = new JSONObject();
            mJObjJobDetails.put("driverId", LoginHelper.getInstance().getDriverId());
            @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mJObjJobDetails.put("deviceMacId", deviceId);
            mJObjJobDetails.put("vehicleId", LoginHelper.getInstance().getVehicleId());

            mJObjParams.put("msgHeader", mJArrayMsgHeader);
            mJObjParams.put("jobDetails", mJObjJobDetails);

            JSONObject mJObjRequest = new JSONObject();
            mJObjRequest.put("request", mJObjParams);

            // 1 = POST
            RestClient.getInstance().post(getApplicationContext(), 1, ApiList.APIs.assignJobs.getUrl(), mJObjRequest, this, RequestCode.assignJobs, false, true);
        } catch (JSONException e) {
            // On a JSON failure nothing is posted and no listener callback follows, so this run of
            // the work does nothing further.
            Log.e(TAG, "getAssignedJobs: jsonException " + e.getMessage(), e);
        }
    }

    /**
     * create or update the assigned jobs
     *
     * @param mJobDetails JobDetails object
     */
    private void createOrUpdateRealm(JobDetails mJobDetails) {
        // Builds an AssignedJobs row from one server job, keyed as job id + job type + consignment
        // number (e.g. string values "J1", "P", "C9" give "J1PC9"); onComplete checks existence
        // with the same concatenation.
        AssignedJobs assignJobs = new AssignedJobs();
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
        assignJobs.setPostcode(mJobDetails.getPostcode());
        assignJobs.setState(mJobDetails.getState());
        assignJobs.setCity(mJobDetails.getCity());
        assignJobs.setOpeningTime(mJobDetails.getOpeningTime());
        assignJobs.setClosingTime(mJobDetails.getClosingTime());
        assignJobs.setJobDate(mJobDetails.getJobDate());
        assignJobs.setJobStatus(mJobDetails.getJobStatus());
        assignJobs.setInstructions(mJobDetails.getInstructions());
        assignJobs.setSenderName(mJobDetails.getSenderName());
        assignJobs.setReceiverName(mJobDetails.getReceiverName());

        //Set the freight type
        RealmList<Type> freightList = new RealmList<>();
        // Each new job receives the complete static freight, exchange and charge option lists,
        // reread from preferences on every StaticDataHelper call.
        for (int i = 0; i < StaticDataHelper.getInstance().getFreightTypeList().size(); i++) {
            Type mType = new Type();
            mType.setType(StaticDataHelper.getInstance().getFreightTypeList().get(i).getFreightType());
            freightList.add(mType);
        }

        //Set the exchange type
        RealmList<Exchange> exchangeList = new RealmList<>();
        for (int i = 0; i < StaticDataHelper.getInstance().getExchangeTypeList().size(); i++) {
            Exchange mExchange = new Exchange();
            mExchange.setType(StaticDataHelper.getInstance().getExchangeTypeList().get(i).getExchangeType());
            exchangeList.add(mExchange);
        }

        //Set the charges type
        RealmList<Charges> additionalChargeList = new RealmList<>();
        for (int i = 0; i < StaticDataHelper.getInstance().getAdditionalChargeList().size(); i++) {
            Charges mCharges = new Charges();
            mCharges.setTitle(StaticDataHelper.getInstance().getAdditionalChargeList().get(i).getAdditionalCharges());
            additionalChargeList.add(mCharges);
        }

        assignJobs.setFreightType(freightList);
        assignJobs.setExchangeType(exchangeList);
        assignJobs.setAdditionalCharges(additionalChargeList);

        // Must run inside the transaction onComplete opens; copyToRealmOrUpdate overwrites a
        // stored object with the same primary key.
        RealmController.with(getApplication()).getRealm().copyToRealmOrUpdate(assignJobs);
    }


    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueWork(Context context, Intent work) {
        // Delegates to JobIntentService with this class and JOB_ID; package-private, so only code
        // in com.syretra.jobSync can enqueue.
        enqueueWork(context, SimpleSchedulingService.class, JOB_ID, work);
    }

    @Override
    public void onComplete(RequestCode requestCode, Object result, String message) {

        if (requestCode == RequestCode.assignJobs) {
            List<JobDetails> list = (List<JobDetails>) result;
            // An empty server list inserts nothing and deletes every local job.
            RealmController.with(getApplication()).getRealm().beginTransaction();
            RealmController mRealmController = RealmController.getInstance();
            List<String> deletedJobs = new ArrayList<>();
            // Server jobs already in Realm are skipped, so only new keys are inserted and existing
            // rows keep their stored fields.
            for (int i = 0; i < list.size(); i++) {
                JobDetails mJobDetails = list.get(i);
                String primaryValue = mJobDetails.getJobId() + mJobDetails.getJobType() + mJobDetails.getConsignmentNo();
                if (!mRealmController.isJobExists(primaryValue)) {
                    createOrUpdateRealm(mJobDetails);
                }
            }
            // Committed before reading local jobs, so getJobs also sees the rows just inserted,
            // which come from the server list itself.
            RealmController.with(getApplication()).getRealm().commitTransaction();
            // Deletion candidates come from getJobs, rather than the getSelectedJobs used in
            // JobSyncService.
            List<AssignedJobs> localJobs = mRealmController.getJobs();
            for (AssignedJobs assignedJobs : localJobs) {
                String localPk = assignedJobs.getPrimaryKeyValue();
                if (!Utils.contains(list, localPk)) {
                    deletedJobs.add(localPk);
                }
            }

            // The delete call is skipped when nothing is missing from the server list.
            if(deletedJobs.size() > 0)
                Utils.deleteCancelledJobs(deletedJobs);
        }

        Activity mActivity = BaseApplication.getInstance().getForegroundActivity();
        if (mActivity instanceof SyreTraActivity) {
            Fragment fragment = ((SyreTraActivity) mActivity).getVisibleFragment();
            // MainFragment refreshes just its count, HomeFragment gets a full refreshJobs, and the
            // complete and incomplete job lists reload by having onResume called directly; any
            // other fragment is left as is.
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).showJobCount();
            } else if (fragment instanceof HomeFragment) {
                ((SyreTraActivity) mActivity).refreshJobs();
            } else if (fragment instanceof CompleteJobsFragment || fragment instanceof InCompleteJobsFragment) {
                fragment.onResume();
            }
        }
    }

    @Override
    public void onException(String error, String message, Object result, RequestCode requestCode) {
        // Only logged: unlike JobSyncService there is no job to finish, and the request is not
        // re-sent.
        Log.e(TAG, "onException: job sync exception: " + error + ": " + message);
    }

    /**
     * Retry signals are ignored, so no second request is made from this service.
     */
    @Override
    public void onRetryRequest(RequestCode requestCode) {

    }
}
