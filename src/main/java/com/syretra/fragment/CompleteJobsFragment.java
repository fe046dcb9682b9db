/*
 * Shows the driver's completed jobs in a list, loaded from the server when the device is online
 * and from the local Realm store when it is not. onResume picks the source, and the swipe refresh
 * and the snackbar retry also call getCompletedJobs, whose reply arrives in onComplete. onComplete
 * writes jobs not yet stored into Realm in one transaction and then reads the whole list back from
 * Realm, so the list shows stored jobs rather than the raw reply. completeJobsList is shared
 * between the loaders and onViewClick, which uses a row's tag as an index into it.
 */
package com.syretra.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.activity.SyreTraActivity;
import com.syretra.adapter.CompleteJobAdapter;
import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
import com.syretra.customView.GenericView;
import com.syretra.helper.ConnectivityHelper;
import com.syretra.helper.LoginHelper;
import com.syretra.helper.ToastHelper;
import com.syretra.listener.IViewClick;
import com.syretra.model.CompletedJobs;
import com.syretra.model.JobDetails;
import com.syretra.realm.RealmController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteJobsFragment extends Fragment implements IViewClick, RequestListener {
    private RecyclerView mRecycleCompleteJob;
    private SyreTraActivity parent;
    private CompleteJobAdapter completeJobAdapter;
    private LinearLayoutManager mLinearManager;
    private RelativeLayout mRelativeParent;
    private TextView mTxtNoData;
    /**
     * Replaced on each load by the list read from Realm, so a position taken from a row tag must
     * refer to this list as the adapter shows it.
     */
    private List<CompletedJobs> completeJobsList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Getting instance of the calling activity
         */
        parent = (SyreTraActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_complete_jobs, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRelativeParent = GenericView.findViewById(getView(), R.id.rl_parent);
        swipeRefresh = GenericView.findViewById(getView(), R.id.SwipeList);
        mRecycleCompleteJob = GenericView.findViewById(getView(), R.id.recycler_view);
        mTxtNoData = GenericView.findViewById(getView(), R.id.tv_txtNoData);

        // The font is looked up by its asset path in a shared map, so the key must match the one
        // used when the map was filled.
        mTxtNoData.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

        mLinearManager = new LinearLayoutManager(parent);
        mRecycleCompleteJob.setLayoutManager(mLinearManager);
        // Starts with an empty adapter so the RecyclerView has one before any data arrives; the
        // offline path fills it with addAll, and onComplete replaces it with a new adapter.
        completeJobAdapter = new CompleteJobAdapter(parent, new ArrayList<CompletedJobs>());
        mRecycleCompleteJob.setAdapter(completeJobAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the swipe spinner already shows progress; onComplete,
                // onException and onRetryRequest each stop that spinner.
                getCompletedJobs(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so online the list is fetched again each time.
        if (ConnectivityHelper.isConnectingToInternet()) {
            getCompletedJobs(true);
        } else {
            // Offline, only what was stored in Realm by earlier fetches can be shown.
            completeJobsList = RealmController.getInstance().getCompleteJobs();
            if (completeJobsList.isEmpty()) {
                mTxtNoData.setText(getResources().getString(R.string.str_no_complete_jobs));
                mTxtNoData.setVisibility(View.VISIBLE);
                mRecycleCompleteJob.setVisibility(View.GONE);
            } else {
                completeJobAdapter.addAll(completeJobsList);
                mRecycleCompleteJob.setVisibility(View.VISIBLE);
                mTxtNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_imgMessage:
                // The row's tag carries its position as text; a tag that is not a number makes
                // parseInt throw.
                int position = Integer.parseInt(v.getTag().toString());
                // The read flag is set inside a Realm write transaction so that, for objects held
                // by Realm, the change is stored.
                RealmController.with(this).getRealm().beginTransaction();
                completeJobsList.get(position).setMessageRead(true);
                RealmController.with(this).getRealm().commitTransaction();

                ToastHelper.displayValidationDialog(parent, completeJobsList.get(position).getInstructions());

                // Redraws every row so the message icon can reflect the new read state.
                completeJobAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds {"request": {"msgHeader": [{functionId, subfunctionId, Action}], "jobDetails":
     * {driverId, deviceMacId, vehicleId}}} and posts it; isDialogRequired is true from onResume
     * and the retry action and false from the swipe refresh.
     */
    private void getCompletedJobs(boolean isDialogRequired) {
        JSONObject mJObjParams = new JSONObject();
        try {
            JSONObject mJObjMsgHeader = new JSONObject();
            mJObjMsgHeader.put("functionId", "Jobs");
            mJObjMsgHeader.put("subfunctionId", "Completed");
            mJObjMsgHeader.put("Action", "");
            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);

            JSONObject mJObjJobDetails = new JSONObject();
            mJObjJobDetails.put("driverId", LoginHelper.getInstance().getDriverId());
            // The deviceMacId field is filled with the Android ID from Settings.Secure, not with a
            // hardware address.
            mJObjJobDetails.put("deviceMacId", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            mJObjJobDetails.put("vehicleId", LoginHelper.getInstance().getVehicleId());

            mJObjParams.put("msgHeader", mJArrayMsgHeader);
            mJObjParams.put("jobDetails", mJObjJobDetails);

            JSONObject mJObjRequest = new JSONObject();
            mJObjRequest.put("request", mJObjParams);

            // Passing this routes the result to onComplete, onException or onRetryRequest, and
            // RequestCode.completedJobs picks the branch there.
            RestClient.getInstance().post(parent, 1, ApiList.APIs.completedJobs.getUrl(), mJObjRequest, this, RequestCode.completedJobs, isDialogRequired, true);

        } catch (JSONException e) {
            // On a JSON error only the stack trace is printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(RequestCode requestCode, Object object, String message) {
        switch (requestCode){
            case completedJobs:
                swipeRefresh.setRefreshing(false);
                List<JobDetails> jobDetailsList = new ArrayList<>();
                // The reply object is taken as a list of JobDetails and its elements are copied
                // into a new list.
                jobDetailsList.addAll((List) object);
                if(!jobDetailsList.isEmpty()){
                    // One transaction wraps every insert, and createOrUpdateRealm relies on it
                    // being open.
                    RealmController.with(getActivity()).getRealm().beginTransaction();

                    for (int i = 0; i < jobDetailsList.size(); i++) {
                        JobDetails jobDetails = jobDetailsList.get(i);
                        // The key joins job ID, job type and consignment number; with string
                        // values 12, P and C9 it is 12PC9. Jobs whose key is already stored are
                        // skipped, so their stored copies, including a read flag, are kept.
                        if(!RealmController.getInstance().isCompleteJobExists(jobDetails.getJobId()+jobDetails.getJobType()+jobDetails.getConsignmentNo()))
                            createOrUpdateRealm(jobDetails);
                    }
                    RealmController.with(getActivity()).getRealm().commitTransaction();
                }
                // Read back from Realm so the list also holds jobs stored by earlier fetches, not
                // just this reply.
                completeJobsList = RealmController.getInstance().getCompleteJobs();
                if (completeJobsList.isEmpty()) {
                    // When online the empty text is the server's message; offline it comes from a
                    // string resource.
                    mTxtNoData.setText(message);
                    mTxtNoData.setVisibility(View.VISIBLE);
                    mRecycleCompleteJob.setVisibility(View.GONE);
                } else {
                    // A new adapter over the Realm list replaces the placeholder set up in
                    // onActivityCreated.
                    completeJobAdapter = new CompleteJobAdapter(parent, completeJobsList);
                    mRecycleCompleteJob.setAdapter(completeJobAdapter);
                    mRecycleCompleteJob.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void onException(String statusCode, String error, Object object, RequestCode requestCode) {
        // Stops the spinner and shows the error text in a dialog.
        swipeRefresh.setRefreshing(false);
        ToastHelper.displayValidationDialog(parent, error);
    }

    @Override
    public void onRetryRequest(final RequestCode requestCode) {
        swipeRefresh.setRefreshing(false);
        // The duration set here overrides the LENGTH_LONG passed to make, so the snackbar shows
        // briefly.
        Snackbar snackbar = Snackbar
                .make(mRelativeParent, getResources().getString(R.string.str_internet_availability), Snackbar.LENGTH_LONG)
                .setDuration(Snackbar.LENGTH_SHORT)
                .setAction(getResources().getString(R.string.str_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (requestCode){
                            case completedJobs:
                                // The retry shows the progress dialog, as the request from
                                // onResume does.
                                getCompletedJobs(true);
                                break;
                        }
                    }
                });

        snackbar.setActionTextColor(ContextCompat.getColor(parent, R.color.color_1));
        // snackbar_text is the message view inside the design library's Snackbar; it is looked up
        // to recolour the text.
        TextView textView = GenericView.findViewById(snackbar.getView(), R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    //Stores the job in Realm as a completed job
    private void createOrUpdateRealm(JobDetails mJobDetails) {
        // The primary key is built exactly as the existence check in onComplete builds it; if the
        // two differ, the check would no longer find stored jobs.
        CompletedJobs completeJobs = new CompletedJobs();
        completeJobs.setPrimaryKeyValue(mJobDetails.getJobId()+mJobDetails.getJobType()+mJobDetails.getConsignmentNo());
        completeJobs.setJobId(mJobDetails.getJobId());
        completeJobs.setJobSeq(mJobDetails.getJobSeq());
        completeJobs.setJobType(mJobDetails.getJobType());
        completeJobs.setConsignmentNo(mJobDetails.getConsignmentNo());
        completeJobs.setDriverId(mJobDetails.getDriverId());
        completeJobs.setCompany(mJobDetails.getCompany());
        completeJobs.setLocationName(mJobDetails.getLocationName());
        completeJobs.setAddr1(mJobDetails.getAddr1());
        completeJobs.setAddr2(mJobDetails.getAddr2());
        completeJobs.setState(mJobDetails.getState());
        completeJobs.setCity(mJobDetails.getCity());
        completeJobs.setOpeningTime(mJobDetails.getOpeningTime());
        completeJobs.setClosingTime(mJobDetails.getClosingTime());
        completeJobs.setJobDate(mJobDetails.getJobDate());
        completeJobs.setJobStatus(mJobDetails.getJobStatus());
        completeJobs.setInstructions(mJobDetails.getInstructions());
        completeJobs.setSenderName(mJobDetails.getSenderName());
        completeJobs.setReceiverName(mJobDetails.getReceiverName());
        // copyToRealmOrUpdate needs an open Realm write transaction, which onComplete begins
        // before calling this method; calling it without one makes Realm throw.
        RealmController.with(getActivity()).getRealm().copyToRealmOrUpdate(completeJobs);
    }
}
