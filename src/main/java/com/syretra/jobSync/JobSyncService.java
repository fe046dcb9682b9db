/*
 * Runs as a scheduled JobDispatcher job that fetches the driver's assigned jobs from the server
 * and mirrors them into Realm. onStartJob stores the JobParameters in a field and calls
 * getAssignedJobs, which builds the request JSON and posts it with this service as listener.
 * onComplete inserts jobs not yet stored, deletes selected local jobs the server no longer lists,
 * and refreshes the visible screen. Each of the three listener callbacks and the JSON error path
 * call jobFinished with the stored parameters, so the field must be set before the request goes
 * out.
 */
package com.syretra.jobSync;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.syretra.BaseApplication;
import com.syretra.activity.SyreTraActivity;
import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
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

/**
 * JobService that syncs the assigned jobs with the server.
 */
public class JobSyncService extends JobService implements RequestListener {
    final String TAG = JobSyncService.class.getSimpleName();

    /**
     * Kept from onStartJob so the later listener callbacks can pass it to jobFinished.
     */
    JobParameters jobParameters;

    @Override
    public boolean onStartJob(JobParameters params) {
        jobParameters = params;
        getAssignedJobs();
        // true means the job is still running, because the assigned-jobs request completes later
        // through onComplete, onException or onRetryRequest, which each call jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the dispatcher not to reschedule a job stopped early; nothing here cancels
        // the posted request.
        return false;
    }

    private void getAssignedJobs() {
        try {
            // Request shape: {"request": {"msgHeader": [{functionId, subfunctionId, Action}],
            // "jobDetails": {driverId, deviceMacId, vehicleId}}}.
            JSONObject mJObjParams = new JSONObject();
            JSONObject mJObjMsgHeader = new JSONObject();
            mJObjMsgHeader.put("functionId", "Jobs");
            mJObjMsgHeader.put("subfunctionId", "Assigned");
            mJObjMsgHeader.put("Action", "");

            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);

            JSONObject mJObjJobDetails = new JSONObject();
            mJObjJobDetails.put("driverId", LoginHelper.getInstance().getDriverId());
            // The deviceMacId field carries the Settings.Secure ANDROID_ID; the SuppressLint only
            // silences the hardware-identifier lint warning.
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
            // A JSON failure is only logged, so no request is sent and onComplete does not run for
            // this sync; the job ends here.
            Log.e(TAG, "getAssignedJobs: jsonException " + e.getMessage(), e);
            jobFinished(jobParameters, false);
        }
    }

    /**
     * create or update the assigned jobs
     *
     * @param mJobDetails JobDetails object
     */
    private void createOrUpdateRealm(JobDetails mJobDetails) {
        // Builds an AssignedJobs copy of one server job plus the static freight, exchange and
        // charge option lists, then writes it to Realm.
        AssignedJobs assignJobs = new AssignedJobs();
        // The key joins job id, job type and consignment number in that order, e.g. string values
        // "J1", "P" and "C9" give "J1PC9"; onComplete builds the same string to test existence, so
        // both must stay in step.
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
        // Every job gets the whole freight-type list from static data, not a job-specific one;
        // each getFreightTypeList call, including the size check on every iteration, rereads the
        // stored data.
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

        // Realm accepts this write only inside an open transaction, which onComplete opens before
        // calling this method; copyToRealmOrUpdate replaces a stored object with the same primary
        // key.
        RealmController.with(getApplication()).getRealm().copyToRealmOrUpdate(assignJobs);
    }

    @Override
    public void onComplete(RequestCode requestCode, Object result, String message) {
        if (requestCode == RequestCode.assignJobs) {
            List<JobDetails> list = (List<JobDetails>) result;
            // An empty server list inserts nothing and deletes every selected local job.
            RealmController.with(getApplication()).getRealm().beginTransaction();
            RealmController mRealmController = RealmController.getInstance();
            // Deletion candidates come from getSelectedJobs, read before the inserts below; only
            // these are compared with the server list.
            List<AssignedJobs> localJobs = mRealmController.getSelectedJobs();
            List<String> deletedJobs = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                JobDetails mJobDetails = list.get(i);
                String primaryValue = mJobDetails.getJobId() + mJobDetails.getJobType() + mJobDetails.getConsignmentNo();
                // Jobs already stored are skipped, so server changes to an existing job's fields
                // are not copied here.
                if (!mRealmController.isJobExists(primaryValue)) {
                    createOrUpdateRealm(mJobDetails);
                }
            }
            // Committed before the deletion pass, so Utils.deleteCancelledJobs runs outside this
            // transaction.
            RealmController.with(getApplication()).getRealm().commitTransaction();
            for (AssignedJobs assignedJobs : localJobs) {
                String pk = assignedJobs.getPrimaryKeyValue();
                // A local key that Utils.contains cannot match in the server list marks a job the
                // server no longer assigns.
                if (!Utils.contains(list, pk)) {
                    deletedJobs.add(pk);
                }
            }

            // Called even when deletedJobs is empty.
            Utils.deleteCancelledJobs(deletedJobs);
        }

        // The UI is refreshed only when SyreTraActivity is in the foreground; otherwise the
        // data is just stored. This runs for every request code.
        Activity mActivity = BaseApplication.getInstance().getForegroundActivity();
        if (mActivity instanceof SyreTraActivity) {
            // On MainFragment only the job count is refreshed; any other visible fragment,
            // including null, triggers a full refreshJobs.
            Fragment fragment = ((SyreTraActivity) mActivity).getVisibleFragment();
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).showJobCount();
            } else {
                ((SyreTraActivity) mActivity).refreshJobs();
            }
        }
        // false tells the dispatcher this run needs no reschedule, whatever the outcome.
        jobFinished(jobParameters, false);
    }

    @Override
    public void onException(String error, String message, Object result, RequestCode requestCode) {
        Log.e(TAG, "onException: job sync exception: " + error + ": " + message);
        // Errors are logged and the job ends without asking for a reschedule.
        jobFinished(jobParameters, false);
    }

    @Override
    public void onRetryRequest(RequestCode requestCode) {
        // A retry signal from RestClient also ends the job rather than re-posting the request.
        jobFinished(jobParameters, false);

    }
}
