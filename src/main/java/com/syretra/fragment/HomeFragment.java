/*
 * Shows the driver's assigned jobs for one job type at a time, pick-up or delivery, read from the
 * local Realm store through RealmController. The starting type comes from the fragment arguments,
 * and the pick-up and delivery tabs switch it. Clicks routed through onViewClick read and change
 * the shared jobList, and each change to a stored job is wrapped in a Realm write transaction. A
 * swipe refresh posts a request for assigned jobs; onComplete stores the jobs not yet held locally
 * and rebuilds the list for the current type. Tapping a card or the complete button opens
 * JobDetailsFragment for the current jobType.
 */
package com.syretra.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.activity.SyreTraActivity;
import com.syretra.adapter.HomeAdapter;
import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
import com.syretra.customView.GenericView;
import com.syretra.enums.JobType;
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

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements IViewClick, RequestListener {

    private RecyclerView mRecycleHome;
    private LinearLayoutManager mLinearManager;
    private RelativeLayout mRelativeParent;
    private Button mBtnCompleteJob;
    private TextView mTxtPickUp, mTxtNoData, mTxtDelivery, mTxtCall, mTxtConsignmentType;
    private HomeAdapter homeAdapter;
    private SyreTraActivity parent;

    /**
     * Current tab. It is overwritten from the arguments in onCreate and by the tab clicks, and it
     * decides which jobs are loaded, how the header is styled and what a card tap sends on.
     */
    private int jobType = JobType.PICK_UP.getType();
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Shared by the adapter and the click handlers; positions read from view tags index into this
     * list, so it must hold the same jobs, in the same order, as the adapter displays.
     */
    private List<AssignedJobs> jobList = new ArrayList<>();

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SyreTraActivity, otherwise this cast throws.
        parent = (SyreTraActivity) getActivity();
        // getArguments() must be non-null, so the fragment has to be created with a Bundle; a
        // Bundle with no "jobType" key yields 0, the same value as the pick-up case in the switch
        // below.
        jobType = getArguments().getInt("jobType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTxtNoData = (TextView) GenericView.findViewById(getView(), R.id.tv_txtNoData);
        mRelativeParent = (RelativeLayout) GenericView.findViewById(getView(), R.id.rl_parent);
        mBtnCompleteJob = (Button) GenericView.findViewById(getView(), R.id.bt_btnCompleteJob);
        mTxtPickUp = (TextView) GenericView.findViewById(getView(), R.id.tv_txtPickUp);
        mTxtDelivery = (TextView) GenericView.findViewById(getView(), R.id.tv_txtDelivery);
        mTxtCall = (TextView) GenericView.findViewById(getView(), R.id.tv_txtCall);
        mTxtConsignmentType = (TextView) GenericView.findViewById(getView(), R.id.tv_txtConsignmentType);
        swipeRefresh = (SwipeRefreshLayout) GenericView.findViewById(getView(), R.id.SwipeList);
        mRecycleHome = (RecyclerView) GenericView.findViewById(getView(), R.id.recycler_view);
        mTxtNoData.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
        mBtnCompleteJob.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
        mTxtPickUp.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Bold.ttf"));
        mTxtDelivery.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Bold.ttf"));
        mTxtCall.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Bold.ttf"));
        mTxtConsignmentType.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

        mLinearManager = new LinearLayoutManager(parent);
        mRecycleHome.setLayoutManager(mLinearManager);

        // Default styling highlights pick-up, so a jobType outside the switch cases still gets
        // colours, but its label, button text and empty-state text are not set.
        mTxtPickUp.setTextColor(ContextCompat.getColor(parent, R.color.golden));
        mTxtDelivery.setTextColor(ContextCompat.getColor(parent, android.R.color.white));
        mTxtCall.setTextColor(ContextCompat.getColor(parent, android.R.color.white));

        mTxtPickUp.setBackgroundColor(ContextCompat.getColor(parent, R.color.blue));
        mTxtDelivery.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));
        mTxtCall.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));

        // Case 0 highlights the pick-up tab and case 1 highlights the delivery tab, each with the
        // matching labels; the complete button is hidden in both cases.
        switch (jobType) {
            case 0:
                mTxtPickUp.setTextColor(ContextCompat.getColor(parent, R.color.golden));
                mTxtDelivery.setTextColor(ContextCompat.getColor(parent, android.R.color.white));
                mTxtCall.setTextColor(ContextCompat.getColor(parent, android.R.color.white));

                mTxtPickUp.setBackgroundColor(ContextCompat.getColor(parent, R.color.blue));
                mTxtDelivery.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));
                mTxtCall.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));
                mTxtConsignmentType.setText(getResources().getString(R.string.str_pick_up));
                mBtnCompleteJob.setText(getResources().getString(R.string.str_complete_pickup));
                mBtnCompleteJob.setVisibility(View.GONE);
                mTxtNoData.setText(getResources().getString(R.string.str_no_pick_up));
                break;
            case 1:
                mTxtPickUp.setTextColor(ContextCompat.getColor(parent, android.R.color.white));
                mTxtDelivery.setTextColor(ContextCompat.getColor(parent, R.color.golden));
                mTxtCall.setTextColor(ContextCompat.getColor(parent, android.R.color.white));

                mTxtPickUp.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));
                mTxtDelivery.setBackgroundColor(ContextCompat.getColor(parent, R.color.blue));
                mTxtCall.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));

                mTxtConsignmentType.setText(getResources().getString(R.string.str_delivery));
                mBtnCompleteJob.setText(getResources().getString(R.string.str_complete_delivery));
                mBtnCompleteJob.setVisibility(View.GONE);
                mTxtNoData.setText(getResources().getString(R.string.str_no_delivery));
                break;
        }

        // Pulling down re-fetches assigned jobs from the server; the spinner is stopped in
        // onComplete, onException or onRetryRequest.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAssignedJobs();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from Realm on every resume, so changes made on the details screen show when the
        // user comes back; a new adapter is built over the refreshed jobList.
        if (RealmController.getInstance().hasJobs(jobType)) {
            jobList.clear();
            jobList.addAll(RealmController.getInstance().getJobs(jobType));
            mRecycleHome.setVisibility(View.VISIBLE);
            mTxtNoData.setVisibility(View.GONE);

            homeAdapter = new HomeAdapter(parent, jobType, jobList);
            mRecycleHome.setAdapter(homeAdapter);
        } else {
            mRecycleHome.setVisibility(View.GONE);
            mTxtNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_imgSelect:
                // Each clickable item carries its list position as its tag; a tag that is missing
                // or not numeric makes this line throw.
                int selectPos = Integer.parseInt(v.getTag().toString());
                // Changing a Realm-managed object outside a write transaction fails, so the toggle
                // is wrapped in begin and commit.
                RealmController.with(this).getRealm().beginTransaction();
                if (jobList.get(selectPos).isSelected()) {
                    jobList.get(selectPos).setSelected(false);
                    // Deselecting also clears the stored arrived time, so a job that is selected
                    // again starts without one.
                    jobList.get(selectPos).setArrivedTime("");
                } else {
                    jobList.get(selectPos).setSelected(true);
                }
                RealmController.with(this).getRealm().commitTransaction();
                homeAdapter.notifyDataSetChanged();
                break;
            // Collects the jobs with their selected flag set; if there are none, a validation
            // dialog asks the user to select a job.
            case R.id.bt_btnCompleteJob:
                List<AssignedJobs> selectedJobs = new ArrayList<>();

                // selectedJobs is only tested for emptiness. The details screen receives jobType
                // alone, with no jobId.
                RealmController.with(this).getRealm().beginTransaction();
                for (int i = 0; i < jobList.size(); i++) {
                    if (jobList.get(i).isSelected()) {
                        selectedJobs.add(jobList.get(i));
                    }
                }
                RealmController.with(this).getRealm().commitTransaction();

                if (!selectedJobs.isEmpty()) {
                    Bundle mBundle = new Bundle();
                    JobDetailsFragment jobDetails = new JobDetailsFragment();
                    mBundle.putInt("jobType", jobType);
                    jobDetails.setArguments(mBundle);
                    parent.addFragment(new FragmentNavigationInfo(R.drawable.ic_back, jobDetails));
                } else {
                    ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_select_job));
                }
                break;
            // The next three blocks repeat the pick-up styling from onActivityCreated, then reload
            // jobList from Realm for pick-up jobs only.
            case R.id.tv_txtPickUp:
                mTxtPickUp.setTextColor(ContextCompat.getColor(parent, R.color.golden));
                mTxtDelivery.setTextColor(ContextCompat.getColor(parent, android.R.color.white));
                mTxtCall.setTextColor(ContextCompat.getColor(parent, android.R.color.white));

                mTxtPickUp.setBackgroundColor(ContextCompat.getColor(parent, R.color.blue));
                mTxtDelivery.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));
                mTxtCall.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));

                mTxtConsignmentType.setText(getResources().getString(R.string.str_pick_up));

                jobList.clear();

                if (RealmController.getInstance().hasJobs(JobType.PICK_UP.getType())) {
                    jobList.addAll(RealmController.getInstance().getJobs(JobType.PICK_UP.getType()));
                }
                // jobType is updated after the reload, so later refreshes, card taps and the
                // complete button all act on pick-up jobs.
                jobType = JobType.PICK_UP.getType();
                mBtnCompleteJob.setVisibility(View.GONE);
                mBtnCompleteJob.setText(getResources().getString(R.string.str_complete_pickup));

                // With no pick-up jobs the recycler is hidden and the old adapter is kept, but it
                // is not shown.
                if (!jobList.isEmpty()) {
                    mRecycleHome.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);

                    homeAdapter = new HomeAdapter(parent, jobType, jobList);
                    mRecycleHome.setAdapter(homeAdapter);
                } else {
                    mRecycleHome.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                    mTxtNoData.setText(getResources().getString(R.string.str_no_pick_up));
                }
                break;
            // Mirrors the pick-up branch for deliveries: it restyles the tabs, reloads DELIVERY
            // jobs, switches jobType and rebuilds or hides the list.
            case R.id.tv_txtDelivery:
                mTxtPickUp.setTextColor(ContextCompat.getColor(parent, android.R.color.white));
                mTxtDelivery.setTextColor(ContextCompat.getColor(parent, R.color.golden));
                mTxtCall.setTextColor(ContextCompat.getColor(parent, android.R.color.white));

                mTxtPickUp.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));
                mTxtDelivery.setBackgroundColor(ContextCompat.getColor(parent, R.color.blue));
                mTxtCall.setBackgroundColor(ContextCompat.getColor(parent, android.R.color.darker_gray));
                mBtnCompleteJob.setVisibility(View.GONE);

                mTxtConsignmentType.setText(getResources().getString(R.string.str_delivery));

                jobList.clear();
                if (RealmController.getInstance().hasJobs(JobType.DELIVERY.getType())) {
                    jobList.addAll(RealmController.getInstance().getJobs(JobType.DELIVERY.getType()));
                }
                jobType = JobType.DELIVERY.getType();
                mBtnCompleteJob.setText(getResources().getString(R.string.str_complete_delivery));

                if (!jobList.isEmpty()) {
                    mRecycleHome.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);

                    homeAdapter = new HomeAdapter(parent, jobType, jobList);
                    mRecycleHome.setAdapter(homeAdapter);
                } else {
                    mRecycleHome.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                    mTxtNoData.setText(getResources().getString(R.string.str_no_delivery));
                }
                break;
            // Asks for confirmation before doing anything; dialling happens only inside the
            // confirm callback.
            case R.id.tv_txtCall:
                ToastHelper.displayConfirmationDialog(parent, getResources().getString(R.string.str_call_message),
                        new OnValidationClick() {
                            @Override
                            public void OnValidationClick(View mView) {
                                // ACTION_CALL needs the CALL_PHONE runtime permission. When it is
                                // missing, this branch only requests it and does not dial, so the
                                // user has to confirm the call again once permission is granted.
                                if (ContextCompat.checkSelfPermission(parent,
                                        Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(parent,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            111);
                                } else {
                                    String number = "+ 61400000000";
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + number));
                                    startActivity(callIntent);
                                }
                            }
                        });

                break;
            // Only job types 0 and 1 open details from a card tap; for any other type the tap does
            // nothing.
            case R.id.card_view:
                switch (jobType) {
                    case 0:
                    case 1:
                        int position = Integer.parseInt(v.getTag().toString());

                        RealmController.with(this).getRealm().beginTransaction();
                        // The opened job is marked selected before navigating, so it also appears
                        // among the selected jobs that other screens query.
                        jobList.get(position).setSelected(true);
                        RealmController.with(this).getRealm().commitTransaction();

                        Bundle mBundle = new Bundle();
                        JobDetailsFragment jobDetails = new JobDetailsFragment();
                        mBundle.putInt("jobType", jobType);
                        // jobId is the Realm primary key (jobId + jobType + consignmentNo), which
                        // lets the details screen look up this exact stored job.
                        mBundle.putString("jobId", jobList.get(position).getPrimaryKeyValue());
                        jobDetails.setArguments(mBundle);
                        parent.addFragment(new FragmentNavigationInfo(R.drawable.ic_back, jobDetails));
                        break;
                }
                break;
            // Marks the job's message as read in Realm, shows its instructions in a dialog, then
            // redraws the list so the adapter can reflect the read state.
            case R.id.iv_imgMessage:
                int msgPos = Integer.parseInt(v.getTag().toString());
                RealmController.with(this).getRealm().beginTransaction();
                jobList.get(msgPos).setMessageRead(true);
                RealmController.with(this).getRealm().commitTransaction();
                ToastHelper.displayValidationDialog(parent, jobList.get(msgPos).getInstructions());
                homeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds the request body as {"request":{"msgHeader":[{functionId, subfunctionId,
     * Action}],"jobDetails":{driverId, deviceMacId, vehicleId}}} and posts it; the reply comes
     * back through onComplete with RequestCode.assignJobs.
     */
    public void getAssignedJobs() {
        try {
            JSONObject mJObjParams = new JSONObject();
            JSONObject mJObjMsgHeader = new JSONObject();

            mJObjMsgHeader.put("functionId", "Jobs");
            mJObjMsgHeader.put("subfunctionId", "Assigned");
            mJObjMsgHeader.put("Action", "");


            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);

            JSONObject mJObjJobDetails = new JSONObject();
            mJObjJobDetails.put("driverId", LoginHelper.getInstance().getDriverId());
            // deviceMacId is filled with the Settings.Secure ANDROID_ID of this device, not with a
            // hardware MAC address.
            mJObjJobDetails.put("deviceMacId", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            mJObjJobDetails.put("vehicleId", LoginHelper.getInstance().getVehicleId());

            mJObjParams.put("msgHeader", mJArrayMsgHeader);
            mJObjParams.put("jobDetails", mJObjJobDetails);

            JSONObject mJObjRequest = new JSONObject();
            mJObjRequest.put("request", mJObjParams);

            // On a JSONException nothing is posted and the error is ignored.
            RestClient.getInstance().post(parent, 1, ApiList.APIs.assignJobs.getUrl(), mJObjRequest, this,
                    RequestCode.assignJobs, false, true);
        } catch (JSONException e) {

        }
    }

    /**
     * Results for other request codes fall through with no action.
     */
    @Override
    public void onComplete(RequestCode requestCode, Object object, String message) {
        switch (requestCode) {
            case assignJobs:
                swipeRefresh.setRefreshing(false);
                List<JobDetails> jobDetailsList = new ArrayList<>();
                // The response payload is expected to be a List of JobDetails; any other type
                // throws ClassCastException here.
                jobDetailsList.addAll((List<JobDetails>) object);

                if (!jobDetailsList.isEmpty()) {
                    RealmController.with(getActivity()).getRealm().beginTransaction();

                    for (int i = 0; i < jobDetailsList.size(); i++) {
                        JobDetails jobDetails = jobDetailsList.get(i);
                        // Only jobs whose composite key is not already stored are inserted, so
                        // jobs already on the device keep their local state, such as the selected
                        // flag, the arrived time and the message-read flag.
                        if (!RealmController.getInstance().isJobExists(jobDetails.getJobId() + jobDetails.getJobType() + jobDetails.getConsignmentNo())) {
                            createOrUpdateRealm(jobDetails);
                        }
                    }

                    // The same transaction covers every insert, so createOrUpdateRealm's
                    // copyToRealmOrUpdate calls all happen inside one write and are committed
                    // together.
                    RealmController.with(getActivity()).getRealm().commitTransaction();
                }

                // If Realm has no jobs of the current type, the list and the empty view are left
                // as they were.
                if (RealmController.getInstance().hasJobs(jobType)) {
                    jobList.clear();
                    jobList.addAll(RealmController.getInstance().getJobs(jobType));
                    mRecycleHome.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);

                    homeAdapter = new HomeAdapter(parent, jobType, jobList);
                    mRecycleHome.setAdapter(homeAdapter);
                }
                break;
        }
    }

    /**
     * Any failure simply stops the refresh spinner; no message is shown from here.
     */
    @Override
    public void onException(String statusCode, String error, Object object, RequestCode requestCode) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRetryRequest(RequestCode requestCode) {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Maps one server JobDetails onto a new AssignedJobs and stores it. It must run inside an open
     * Realm write transaction, which onComplete provides.
     */
    private void createOrUpdateRealm(JobDetails mJobDetails) {
        AssignedJobs assignJobs = new AssignedJobs();
        // The primary key joins jobId, jobType and consignmentNo in the same way that onComplete's
        // existence check does, so the check and the stored key stay in agreement.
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

        RealmList<Type> freightList = new RealmList<>();

        // Every job gets the full freight type list from StaticDataHelper, not data from the job
        // itself.
        for (int i = 0; i < StaticDataHelper.getInstance().getFreightTypeList().size(); i++) {
            Type mType = new Type();
            mType.setType(StaticDataHelper.getInstance().getFreightTypeList().get(i).getFreightType());
            freightList.add(mType);
        }

        // Exchange types and additional charges are filled the same way as the freight types, one
        // Realm object per entry in StaticDataHelper's lists.
        RealmList<Exchange> exchangeList = new RealmList<>();
        for (int i = 0; i < StaticDataHelper.getInstance().getExchangeTypeList().size(); i++) {
            Exchange mExchange = new Exchange();
            mExchange.setType(StaticDataHelper.getInstance().getExchangeTypeList().get(i).getExchangeType());
            exchangeList.add(mExchange);
        }

        RealmList<Charges> additionalChargeList = new RealmList<>();
        for (int i = 0; i < StaticDataHelper.getInstance().getAdditionalChargeList().size(); i++) {
            Charges mCharges = new Charges();
            mCharges.setTitle(StaticDataHelper.getInstance().getAdditionalChargeList().get(i).getAdditionalCharges());
            additionalChargeList.add(mCharges);
        }

        assignJobs.setFreightType(freightList);
        assignJobs.setExchangeType(exchangeList);
        assignJobs.setAdditionalCharges(additionalChargeList);
        // copyToRealmOrUpdate replaces any stored job with the same primary key, although
        // onComplete only calls this for keys that are not yet present.
        RealmController.with(getActivity()).getRealm().copyToRealmOrUpdate(assignJobs);
    }
}
