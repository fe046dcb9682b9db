/*
 * Shows the driver's home screen: a welcome line with the logged-in driver's name, the numbers of
 * cached pickup and delivery jobs, and buttons that open the job list for one type, phone an
 * operator, or fetch assigned jobs again. Jobs are requested with a JSON POST through RestClient,
 * and the parsed list comes back in onComplete. There, jobs not yet cached are written to Realm as
 * AssignedJobs, cached jobs missing from the response are deleted, and the counts are redrawn. The
 * counts are always read from Realm rather than from jobDetailsList, which only holds the last
 * response.
 */
package com.syretra.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.activity.SyreTraActivity;
import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
import com.syretra.customView.GenericView;
import com.syretra.enums.JobType;
import com.syretra.helper.ConnectivityHelper;
import com.syretra.helper.LoginHelper;
import com.syretra.helper.StaticDataHelper;
import com.syretra.helper.ToastHelper;
import com.syretra.listener.IViewClick;
import com.syretra.listener.OnValidationClick;
import com.syretra.model.AssignedJobs;
import com.syretra.model.Charges;
import com.syretra.model.Exchange;
import com.syretra.model.FragmentNavigationInfo;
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

public class MainFragment extends Fragment implements IViewClick, RequestListener {

    /**
     * Host activity, used for pushing fragments, showing dialogs, requesting permissions and
     * reading the content resolver.
     */
    private SyreTraActivity parent;
    /**
     * Root layout of the screen, used as the anchor for the retry Snackbar.
     */
    private LinearLayout mLinearParent;
    private TextView mTxtDriverName;
    private TextView mTxtPickUpCount;
    private TextView mTxtDeliveryCount;
    private Button mBtnPickUp;
    private Button mBtnDelivery;
    private Button mBtnCallOperator;
    private Button mBtnSynchronize;
    /**
     * Last job list received from the assigned-jobs call; it is cleared and refilled on each
     * successful response. Whether it is empty decides if onActivityCreated calls the server, and
     * if Synchronize wipes the Realm cache first.
     */
    List<JobDetails> jobDetailsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast makes the fragment usable only inside SyreTraActivity; any other host
        // throws ClassCastException here.
        parent = (SyreTraActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.frag_main, container, false);
    }

    // This event is triggered soon after onCreateView().
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here because getView() only returns the inflated layout once
        // onCreateView has returned.
        mLinearParent = (LinearLayout) GenericView.findViewById(getView(), R.id.ll_parent);
        mTxtDriverName = (TextView) GenericView.findViewById(getView(), R.id.tv_txtDriverName);
        mBtnPickUp = (Button) GenericView.findViewById(getView(), R.id.bt_btnPickUp);
        mTxtPickUpCount = (TextView) GenericView.findViewById(getView(), R.id.tv_txtPickUpCount);
        mBtnDelivery = (Button) GenericView.findViewById(getView(), R.id.bt_btnDelivery);
        mTxtDeliveryCount = (TextView) GenericView.findViewById(getView(), R.id.tv_txtDeliveryCount);
        mBtnCallOperator = (Button) GenericView.findViewById(getView(), R.id.bt_btnCallOperator);
        mBtnSynchronize = (Button) GenericView.findViewById(getView(), R.id.bt_btnSynchronize);

        // initialize the font
        mTxtDriverName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
        mBtnPickUp.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mTxtPickUpCount.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
        mBtnDelivery.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mTxtDeliveryCount.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
        mBtnCallOperator.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mBtnSynchronize.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

        // Welcome message with the driver's name
        mTxtDriverName.setText(getResources().getString(R.string.str_welcome) + " " + LoginHelper.getInstance().getDriverFirstName() + " " + LoginHelper.getInstance().getDriverLastName());

        // api call to get the jobs details
        if (jobDetailsList.isEmpty() && ConnectivityHelper.isConnectingToInternet())
            getAssignedJobs();
        else
            showJobCount();
    }

    /**
     * Dispatches taps by view id for the four buttons; any other id falls through the switch and
     * does nothing.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The pickup and delivery branches differ only in the jobType int stored under
            // "jobType". HomeFragment reads it from its arguments, and the fragment is pushed
            // through the host with a back icon.
            case R.id.bt_btnPickUp: {
                Bundle mBundle = new Bundle();
                mBundle.putInt("jobType", JobType.PICK_UP.getType());

                Fragment homeFragment = new HomeFragment();
                homeFragment.setArguments(mBundle);
                parent.addFragment(new FragmentNavigationInfo(R.drawable.ic_back, homeFragment));
            }
            break;
            case R.id.bt_btnDelivery: {
                Bundle mBundle = new Bundle();
                mBundle.putInt("jobType", JobType.DELIVERY.getType());

                Fragment homeFragment = new HomeFragment();
                homeFragment.setArguments(mBundle);
                parent.addFragment(new FragmentNavigationInfo(R.drawable.ic_back, homeFragment));
            }
            break;
            // The call is not placed on the tap itself but from the confirmation dialog's
            // callback.
            case R.id.bt_btnCallOperator:
                // display dialog
                ToastHelper.displayConfirmationDialog(parent, getResources().getString(R.string.str_call_message), new OnValidationClick() {
                    @Override
                    public void OnValidationClick(View mView) {
                        /* check permission at runtime */
                        if (ContextCompat.checkSelfPermission(parent, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When CALL_PHONE is not granted yet, this path only asks for it, with
                            // request code 111, and places no call.
                            ActivityCompat
                                    .requestPermissions(parent,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            111);
                        } else {
                            /*mobile no to call*/
                            String number = "+ 61491570156";
                            // ACTION_CALL dials straight away without opening the dialer first,
                            // which is why the CALL_PHONE permission is checked before it.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + number));
                            startActivity(callIntent);
                        }
                    }
                });
                break;
            // When the in-memory list holds jobs, the whole Realm job cache is cleared first, so
            // onComplete stores every returned job again. When the list is empty, the cache is
            // kept, and returned jobs already cached are skipped by the isJobExists check.
            case R.id.bt_btnSynchronize:
                // Clear cached jobs before fetching them again
                if (!jobDetailsList.isEmpty())
                    RealmController.getInstance().clearAssignedJobs();
                getAssignedJobs();
                break;
        }
    }

    /**
     * Get the count of jobs assigned to driver
     */
    public void showJobCount() {

        // Reads the per-type job counts from Realm, keyed by the JobType int, and shows them as
        // decimal text. It is called from onActivityCreated, onResume and after each sync, so the
        // numbers follow the cache, not the last response.
        RealmController.with(getActivity()).getRealm().beginTransaction();
        int mPickUpCount = RealmController.getInstance().getJobsCount(JobType.PICK_UP.getType());
        int mDeliveryCount = RealmController.getInstance().getJobsCount(JobType.DELIVERY.getType());
        mTxtPickUpCount.setText(String.valueOf(mPickUpCount));
        mTxtDeliveryCount.setText(String.valueOf(mDeliveryCount));
        RealmController.with(getActivity()).getRealm().commitTransaction();
    }

    /* api call to get jobs details*/
    private void getAssignedJobs() {
        try {
            // Builds the body
            // {"request":{"msgHeader":[{"functionId":"Jobs","subfunctionId":"Assigned","Action":""}],"jobDetails":{"driverId":…,"deviceMacId":…,"vehicleId":…}}},
            // where msgHeader is an array holding a single header object.
            JSONObject mJObjParams = new JSONObject();
            JSONObject mJObjMsgHeader = new JSONObject();
            mJObjMsgHeader.put("functionId", "Jobs");
            mJObjMsgHeader.put("subfunctionId", "Assigned");
            mJObjMsgHeader.put("Action", "");

            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);

            JSONObject mJObjJobDetails = new JSONObject();
            mJObjJobDetails.put("driverId", LoginHelper.getInstance().getDriverId());
            // The deviceMacId field is filled with Settings.Secure.ANDROID_ID, a per-device id
            // string, not a hardware MAC address.
            mJObjJobDetails.put("deviceMacId", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            mJObjJobDetails.put("vehicleId", LoginHelper.getInstance().getVehicleId());

            mJObjParams.put("msgHeader", mJArrayMsgHeader);
            mJObjParams.put("jobDetails", mJObjJobDetails);

            JSONObject mJObjRequest = new JSONObject();
            mJObjRequest.put("request", mJObjParams);

            // This fragment is passed as the listener together with RequestCode.assignJobs. A
            // success therefore lands in onComplete, an error in onException, and a connectivity
            // retry in onRetryRequest, and each of them switches on that code.
            RestClient.getInstance().post(parent, 1, ApiList.APIs.assignJobs.getUrl(), mJObjRequest, MainFragment.this, RequestCode.assignJobs, true, true);

        } catch (JSONException e) {
        }
    }

    /**
     * Handles only the assignJobs response: it caches new jobs, prunes jobs no longer assigned,
     * then refreshes the counts.
     */
    @Override
    public void onComplete(RequestCode requestCode, Object object, String message) {

        switch (requestCode) {
            case assignJobs:
                // The new response replaces the previous list completely; the object is cast to a
                // list of JobDetails.
                jobDetailsList.clear();
                jobDetailsList.addAll((List<JobDetails>) object);
                // An empty response adds nothing and prunes every cached job, as all of them were
                // cancelled; the counts are refreshed below.
                RealmController.with(getActivity()).getRealm().beginTransaction();

                // pre fetch realm record
                List<AssignedJobs> assignedJobs = RealmController.getInstance().getSelectedJobs();

                // primary keys of cached jobs that are no longer assigned
                List<String> primaryKeyValueList = new ArrayList<>();

                // store value in realm
                for (int count = 0; count < jobDetailsList.size(); count++) {
                    // The existence check uses the same getJobId() + getJobType() +
                    // getConsignmentNo() concatenation that createOrUpdateRealm stores as the
                    // primary key, so both sides agree on which rows match.
                    JobDetails mJobDetails = jobDetailsList.get(count);

                    // store only jobs that are not cached yet
                    if (!RealmController.getInstance().isJobExists(mJobDetails.getJobId() + mJobDetails.getJobType() + mJobDetails.getConsignmentNo())) {
                        // Runs inside the write transaction opened above, which
                        // copyToRealmOrUpdate needs.
                        createOrUpdateRealm(mJobDetails);
                    }
                }

                // The inserts are committed before pruning; the deletions happen afterwards in
                // Utils.deleteCancelledJobs, outside this transaction.
                RealmController.with(getActivity()).getRealm().commitTransaction();

                // if item is cancelled remove from the previous list
                for (AssignedJobs mAssignedJobs : assignedJobs) {
                    // A cached key is queued for deletion when Utils.contains finds no job with
                    // that key in the new response.
                    String diffPrimaryKeyValue = mAssignedJobs.getPrimaryKeyValue();
                    if (!Utils.contains(jobDetailsList, diffPrimaryKeyValue)) {
                        primaryKeyValueList.add(diffPrimaryKeyValue);
                    }
                }

                // delete cancelled jobs
                Utils.deleteCancelledJobs(primaryKeyValueList);
                // Redraws the counts from Realm once both the inserts and the deletions are done.
                showJobCount();
                break;
        }
    }

    /**
     * Shows only the error text in a dialog; the status code, object and request code are not
     * used.
     */
    @Override
    public void onException(String statusCode, String error, Object object, RequestCode requestCode) {
        ToastHelper.displayValidationDialog(parent, error);
    }

    /**
     * Recounts on every return to this screen, so counts changed while a pushed fragment was open
     * show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        showJobCount();
    }

    @Override
    public void onRetryRequest(final RequestCode requestCode) {
        // setDuration(LENGTH_SHORT) replaces the LENGTH_LONG given to make(), so the bar shows for
        // the short duration. Its Retry action reissues the request that matches the code, and
        // only assignJobs is handled.
        Snackbar snackbar = Snackbar
                .make(mLinearParent, getResources().getString(R.string.str_internet_availability), Snackbar.LENGTH_LONG)
                .setDuration(Snackbar.LENGTH_SHORT)
                .setAction(getResources().getString(R.string.str_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        switch (requestCode) {
                            case assignJobs:
                                getAssignedJobs();
                                break;
                        }
                    }
                });

        snackbar.setActionTextColor(ContextCompat.getColor(parent, R.color.color_1));
        // snackbar_text is the support library's id for the message TextView inside the Snackbar
        // view; it is looked up to recolour the text.
        TextView textView = (TextView) GenericView.findViewById(snackbar.getView(), R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /* create and update realm */
    private void createOrUpdateRealm(JobDetails mJobDetails) {
        // Copies the response fields one by one into a new AssignedJobs, whose primary key is the
        // same concatenation that onComplete checks.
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

        // Every job gets its own copy of the full static freight-type, exchange-type and
        // additional-charge lists.
        RealmList<Type> freightList = new RealmList<>();
        // Each static freight entry becomes a new Type holding only its type name; an empty static
        // list leaves an empty RealmList.
        for (int i = 0; i < StaticDataHelper.getInstance().getFreightTypeList().size(); i++) {
            Type mType = new Type();
            mType.setType(StaticDataHelper.getInstance().getFreightTypeList().get(i).getFreightType());
            freightList.add(mType);
        }

        RealmList<Exchange> exchangeList = new RealmList<>();
        for (int i = 0; i < StaticDataHelper.getInstance().getExchangeTypeList().size(); i++) {
            Exchange mExchange = new Exchange();
            mExchange.setType(StaticDataHelper.getInstance().getExchangeTypeList().get(i).getExchangeType());
            exchangeList.add(mExchange);
        }

        // Each additional charge becomes a Charges object with only its title set.
        RealmList<Charges> additionalChargeList = new RealmList<>();
        for (int i = 0; i < StaticDataHelper.getInstance().getAdditionalChargeList().size(); i++) {
            Charges mCharges = new Charges();
            mCharges.setTitle(StaticDataHelper.getInstance().getAdditionalChargeList().get(i).getAdditionalCharges());
            additionalChargeList.add(mCharges);
        }

        assignJobs.setFreightType(freightList);
        assignJobs.setExchangeType(exchangeList);
        assignJobs.setAdditionalCharges(additionalChargeList);

        // copyToRealmOrUpdate overwrites a row with the same primary key instead of failing. It
        // must run inside an open write transaction, which onComplete supplies.
        RealmController.with(getActivity()).getRealm().copyToRealmOrUpdate(assignJobs);
    }

}
