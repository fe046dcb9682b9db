/*
 * Lists the jobs that RealmController reports as selected, of any job type, in a recycler view and
 * reloads them on each resume. Pull-to-refresh is disabled. A card tap opens JobDetailsFragment
 * with that job's own type and primary key, and the message icon shows the job's instructions.
 */
package com.syretra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.syretra.adapter.InCompleteJobAdapter;
import com.syretra.customView.GenericView;
import com.syretra.helper.ToastHelper;
import com.syretra.listener.IViewClick;
import com.syretra.model.AssignedJobs;
import com.syretra.model.FragmentNavigationInfo;
import com.syretra.realm.RealmController;

import java.util.ArrayList;
import java.util.List;

public class InCompleteJobsFragment extends Fragment implements IViewClick {

    private RecyclerView mRecycleInCompleteJob;
    private LinearLayoutManager mLinearManager;
    private InCompleteJobAdapter inCompleteJobAdapter;
    private RelativeLayout mRelativeParent;
    private TextView mTxtNoData;
    private SwipeRefreshLayout swipeRefresh;

    private SyreTraActivity parent;

    private List<AssignedJobs> jobList = new ArrayList<>();

    public InCompleteJobsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = (SyreTraActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_complete_jobs, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefresh = (SwipeRefreshLayout) GenericView.findViewById(getView(), R.id.SwipeList);
        mRelativeParent  = (RelativeLayout) GenericView.findViewById(getView(), R.id.rl_parent);
        mRecycleInCompleteJob = (RecyclerView) GenericView.findViewById(getView(), R.id.recycler_view);
        mTxtNoData = (TextView) GenericView.findViewById(getView(), R.id.tv_txtNoData);
        mTxtNoData.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mLinearManager = new LinearLayoutManager(parent);
        mRecycleInCompleteJob.setLayoutManager(mLinearManager);

        // Starts with an empty adapter; onResume fills it with the selected jobs from Realm.
        inCompleteJobAdapter = new InCompleteJobAdapter(parent, new ArrayList<AssignedJobs>());
        mRecycleInCompleteJob.setAdapter(inCompleteJobAdapter);

        // No server refresh exists for this screen, so the swipe gesture is turned off.
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // jobList is replaced on every resume, and the click handlers index into it, so tag
        // positions have to match the order that getSelectedJobs returns.
        jobList = RealmController.with(getActivity()).getSelectedJobs();

        if(!jobList.isEmpty()) {
            mTxtNoData.setVisibility(View.GONE);
            mRecycleInCompleteJob.setVisibility(View.VISIBLE);
            inCompleteJobAdapter.addAll(jobList);
        }
        else {
            mRecycleInCompleteJob.setVisibility(View.GONE);
            mTxtNoData.setText(getResources().getString(R.string.str_no_jobs));
            mTxtNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {

            // Unlike HomeFragment, this shows the instructions without marking the message as
            // read.
            case R.id.iv_imgMessage:
                int msgPos = Integer.parseInt(v.getTag().toString());
                ToastHelper.displayValidationDialog(parent, jobList.get(msgPos).getInstructions());

                break;

            case R.id.card_view:
                int position = Integer.parseInt(v.getTag().toString());

                Bundle mBundle = new Bundle();
                JobDetailsFragment jobDetails = new JobDetailsFragment();
                // Uses the job's own stored type rather than a tab value, because this list can
                // mix pick-up and delivery jobs.
                mBundle.putInt("jobType", jobList.get(position).getJobType());
                mBundle.putString("jobId", jobList.get(position).getPrimaryKeyValue());
                jobDetails.setArguments(mBundle);
                parent.addFragment(new FragmentNavigationInfo(R.drawable.ic_back, jobDetails));
                break;
        }
    }
}
