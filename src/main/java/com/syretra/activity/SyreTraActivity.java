/*
 * Runs the main screen for a signed-in driver: it hosts the content fragments, the side drawer and
 * the top-bar navigation icon, and it uploads job and device data over the REST client. Fragment
 * changes go through addFragment, which also pushes a FragmentNavigationInfo on navigationStack so
 * that the stack and the fragment back stack stay in step for onBackPressed. Three broadcast
 * receivers registered in onResume react to location ticks, job notifications and network changes.
 * When the network returns, finished jobs from Realm are uploaded one at a time, and each success
 * in onComplete removes that job and sends the next.
 */
package com.syretra.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.PopupMenu;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syretra.BaseConstant;
import com.syretra.R;
import com.syretra.adapter.DrawerAdapter;
import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
import com.syretra.customView.GenericView;
import com.syretra.enums.JobType;
import com.syretra.fragment.CompleteJobsFragment;
import com.syretra.fragment.ConsignmentDetailsFragment_Single;
import com.syretra.fragment.HomeFragment;
import com.syretra.fragment.InCompleteJobsFragment;
import com.syretra.fragment.MainFragment;
import com.syretra.fragment.SignatureFragment;
import com.syretra.helper.ConnectivityHelper;
import com.syretra.helper.LoginHelper;
import com.syretra.helper.PrefHelper;
import com.syretra.helper.ToastHelper;
import com.syretra.jobSync.SimpleAlarmReceiver;
import com.syretra.listener.IViewClick;
import com.syretra.listener.OnValidationClick;
import com.syretra.model.AssignedJobs;
import com.syretra.model.DrawerItem;
import com.syretra.model.FragmentNavigationInfo;
import com.syretra.realm.RealmController;
import com.syretra.receiver.AlarmReceiver;
import com.syretra.utility.Debug;
import com.syretra.utility.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to initialize all fragments and manage them
 */

public class SyreTraActivity extends FragmentActivity implements IViewClick, RequestListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Intent extra key that mNotificationReceiver reads to get the id of the job to delete from
     * Realm.
     */
    public static final String EXTRA_JOB_ID = "jobId";
    public static final String EXTRA_JOB_SEQ = "jobSeq";
    /**
     * The fragment that currently gets view clicks; addFragment sets it and onBackPressed resets
     * it to the new top entry, and onViewClick calls it without a null check.
     */
    public IViewClick mFragmentClickListener;
    private ImageView mImgDots;
    private ImageView mImgLogo;
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ImageView mImgNavigation;
    /**
     * One entry per fragment added through addFragment; its top gives the icon for the navigation
     * button and decides whether that button acts as back or opens the drawer.
     */
    private Stack<FragmentNavigationInfo> navigationStack = new Stack<>();
    private List<DrawerItem> drawerList = new ArrayList<>();
    private DrawerAdapter mDrawerAdapter;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Queue of jobs waiting to upload; index 0 is always the one being sent, and onComplete
     * removes it before the next is sent.
     */
    private List<AssignedJobs> mJobDetailList;
    /**
     * An empty string means no location fix is known yet; displayLocation overwrites both fields
     * only when the fused provider returns a location.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Fires on each device-track broadcast and posts the current position to the server.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Update the device details
            Debug.trace("Received Latitude:::" + latitude + ": Longitude:" + longitude);
            // Before any fix has come from the Google API client, fall back to the coordinates
            // last stored in preferences, so the request does not go out with both fields empty
            // when a stored value exists.
            if (latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
                latitude = PrefHelper.getString(PrefHelper.KEY_CURRENT_LATITUDE, "");
                longitude = PrefHelper.getString(PrefHelper.KEY_CURRENT_LONGITUDE, "");
            }
            updateDeviceLocation();
        }
    };
    /**
     * Deletes the job named in the notification intent from the local Realm store.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Remove the notified job from the local database
            String jobId = intent.getStringExtra(EXTRA_JOB_ID);
            // Realm only allows deletes inside a write transaction, so the removal is wrapped in
            // begin and commit.
            RealmController.with(SyreTraActivity.this).getRealm().beginTransaction();
            RealmController.getInstance().removeJob(jobId);
            RealmController.with(SyreTraActivity.this).getRealm().commitTransaction();

        }
    };
    /**
     * BroadcastReceiver to check the network change
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only a connected state starts the upload; a lost connection is ignored here.
            boolean isConnected = ConnectivityHelper.isConnectingToInternet();
            Debug.trace("isConnected::::::::::::" + isConnected);
            if (isConnected) {
                // The queue is rebuilt on every connectivity change, keeping only jobs that have a
                // departed time, which marks a job as finished on the device.
                mJobDetailList = new ArrayList<>();
                // The transaction stays open across the reads and the syncDatabase call, and is
                // committed only after the first request has been queued.
                RealmController.with(SyreTraActivity.this).getRealm().beginTransaction();
                for (AssignedJobs job : RealmController.getInstance().getSelectedJobs()) {
                    if (!job.getDepartedTime().equalsIgnoreCase("")) {
                        mJobDetailList.add(job);
                    }
                }
                // An upload starts only with a non-empty queue; the arrived, signature and
                // departed checks pass when at least one queued job has those fields, while the
                // details check needs every queued job to have them.
                if (!mJobDetailList.isEmpty() && isArrivedTimeFilled() && isDetailsFilled() && isSignatureFilled() && isDepartedTimeFilled()) {
                    syncDatabase(0);
                }
                RealmController.with(SyreTraActivity.this).getRealm().commitTransaction();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups below need this layout to be set first, or they find nothing.
        setContentView(R.layout.ac_freight_track);
        mImgNavigation = (ImageView) GenericView.findViewById(this, R.id.iv_imgNavigation);
        mImgLogo = (ImageView) GenericView.findViewById(this, R.id.iv_logo);
        mDrawerLayout = (DrawerLayout) GenericView.findViewById(this, R.id.drawer_layout);
        mImgDots = (ImageView) GenericView.findViewById(this, R.id.iv_imgVerticalDots);
        mDrawerList = (ListView) GenericView.findViewById(this, R.id.left_drawer);

        // drawerList is a list of drawer items
        drawerList.add(new DrawerItem(getResources().getString(R.string.str_home), R.drawable.ic_home));
        drawerList.add(new DrawerItem(getResources().getString(R.string.str_complete_jobs), R.drawable.ic_checked));
        drawerList.add(new DrawerItem(getResources().getString(R.string.str_incomplete_jobs), R.drawable.ic_close));
        drawerList.add(new DrawerItem(getResources().getString(R.string.str_logout), R.drawable.ic_logout));

        Utils.getInstance().setupOutSideTouchHideKeyboard(mDrawerLayout);

        // The four drawer rows are added in the order that selectItem maps by position: 0 home, 1
        // complete jobs, 2 incomplete jobs, 3 logout; changing the order changes what each row
        // opens.
        mDrawerAdapter = new DrawerAdapter(this, drawerList);
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        // connect() returns at once; the first location is read later, in onConnected.
        initGoogleAPIClient();
        // Opening from a notification goes straight to the assigned jobs list; otherwise drawer
        // position 0 shows the main screen, so either way one navigation entry is pushed before
        // any click arrives.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            showAssignedJobs();
        } else {
            selectItem(0);
        }

    }

    /**
     * @desc function to open jobs list screen
     */
    private void showAssignedJobs() {
        // Opens HomeFragment for pick-up jobs with the back icon, so the navigation button returns
        // to the previous screen instead of opening the drawer.
        Bundle bundle = new Bundle();
        bundle.putInt("jobType", JobType.PICK_UP.getType());
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        addFragment(new FragmentNavigationInfo(R.drawable.ic_back, homeFragment));
    }

    /**
     * @desc function to initialize GoogleAPI for fetching the location coordinates
     */
    private void initGoogleAPIClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onViewClick(View v) {
        // The current fragment sees the click first; the activity then handles only the navigation
        // button and the dots menu.
        mFragmentClickListener.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_imgNavigation:
                // onCreate always pushes one entry, so the stack has a top here; a back icon means
                // this screen was opened as a detail, and any other icon opens the drawer.
                if (navigationStack.peek().getLeftIcon() == R.drawable.ic_back) {
                    onBackPressed();
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.iv_imgVerticalDots:
                showPopUpMenu();
                break;
        }
    }

    /**
     * Shows a one-item overflow menu anchored to the dots icon.
     */
    public void showPopUpMenu() {
        PopupMenu popupMenu = new PopupMenu(SyreTraActivity.this, mImgDots);
        popupMenu.getMenu().add(getResources().getString(R.string.str_about_us));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item is added with a title only and no id, so the title string is the only
                // way to tell which item was tapped.
                if (item.getTitle().equals(getResources().getString(R.string.str_about_us))) {
                    Intent mIntent = new Intent(SyreTraActivity.this, AboutUsActivity.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                // Returning false reports that the click was not consumed.
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Debug.trace("Received Broadcast");
        // Receivers are registered on every resume and unregistered in onDestroy.
        registerReceiver(mMessageReceiver, new IntentFilter(BaseConstant.DEVICE_TRACK_FILTER));
        registerReceiver(mNotificationReceiver, new IntentFilter(BaseConstant.NOTIFICATION_FILTER));
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
        unregisterReceiver(mNotificationReceiver);
        unregisterReceiver(mConnectivityReceiver);
        // Ends the Google API connection that initGoogleAPIClient opened.
        mGoogleApiClient.disconnect();
    }

    /**
     * Swaps fragments in the main content view
     */
    private void selectItem(int position) {
        // Show the screen for the selected drawer item, or ask to log out
        switch (position) {
            case 0:
                addFragment(new FragmentNavigationInfo(R.drawable.ic_menu, new MainFragment()));
                break;
            case 1:
                addFragment(new FragmentNavigationInfo(R.drawable.ic_menu, new CompleteJobsFragment()));
                break;
            case 2:
                addFragment(new FragmentNavigationInfo(R.drawable.ic_menu, new InCompleteJobsFragment()));
                break;
            // Logout runs only after the user confirms the dialog; the drawer closes below in
            // every case.
            case 3:
                ToastHelper.displayConfirmationDialog(this, getResources().getString(R.string.str_logout_message), new OnValidationClick() {
                    @Override
                    public void OnValidationClick(View mView) {
                        logoutUser();
                    }
                });
                break;
            default:
                break;
        }

        // Close the drawer
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Function to replace the fragment in the container and add it to the back stack
     */
    public void addFragment(FragmentNavigationInfo fragmentNavigationInfo) {
        // The fragment must implement IViewClick, or this cast throws ClassCastException.
        mFragmentClickListener = (IViewClick) fragmentNavigationInfo.getFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
        // replace swaps the container content, and the back stack entry named after the fragment
        // class lets popBackStack restore the previous one.
        fragmentTransaction.replace(R.id.container, fragmentNavigationInfo.getFragment());
        fragmentTransaction.addToBackStack(fragmentNavigationInfo.getFragment().getClass().getName());
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // as it can be after a broadcast or network callback.
        fragmentTransaction.commitAllowingStateLoss();
        // Pushing after the commit keeps navigationStack in step with the fragment back stack, one
        // entry for each addFragment call.
        addToStackEntry(fragmentNavigationInfo);
    }

    private void addToStackEntry(FragmentNavigationInfo fragmentNavigationInfo) {
        navigationStack.push(fragmentNavigationInfo);
        setTopBar(fragmentNavigationInfo);
    }

    private void setTopBar(FragmentNavigationInfo navigationInfo) {
        mImgNavigation.setImageResource(navigationInfo.getLeftIcon());
    }

    @Override
    public void onComplete(RequestCode requestCode, Object object, String message) {
        switch (requestCode) {

            // The server has accepted the logoff, so every local trace of the session is cleared
            // before the login screen opens.
            case logOff:
                // Both scheduled alarms are cancelled; the PendingIntent must match the one used
                // to schedule it, with the same request code 100 and the same receiver class, for
                // AlarmManager to cancel it.
                SimpleAlarmReceiver alarmReceiver = new SimpleAlarmReceiver();
                alarmReceiver.cancelAlarm(getApplicationContext());
                ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this, 100,
                        new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
                RealmController.getInstance().clearAll();
                PrefHelper.deleteAllPreferences();
                LoginHelper.getInstance().logoutUser();
                // Written after deleteAllPreferences so the signed-out flag is stored explicitly
                // rather than left to its default.
                PrefHelper.setBoolean(PrefHelper.KEY_IS_SIGN_IN, false);
                Intent mIntent = new Intent(SyreTraActivity.this, LoginActivity.class);
                startActivity(mIntent);
                // finish removes this activity, so back from the login screen cannot return to it.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            // The job at queue head was accepted by the server: delete it locally, drop it from
            // the queue and send the next one, so jobs go up strictly one after another.
            case jobTransaction:
                RealmController.with(SyreTraActivity.this).getRealm().beginTransaction();
                // The Realm delete reads index 0 before the list removal below; swapping the two
                // lines would delete the next job instead.
                RealmController.getInstance().removeJob(mJobDetailList.get(0).getPrimaryKeyValue());
                RealmController.with(SyreTraActivity.this).getRealm().commitTransaction();
                mJobDetailList.remove(0);
                if (!mJobDetailList.isEmpty()) {
                    syncDatabase(0);
                }
                break;
        }
    }

    @Override
    public void onException(String statusCode, String error, Object object, RequestCode
            requestCode) {
        // Any failed request, whether logoff or job upload, shows its error in a dialog, and the
        // upload chain stops there.
        ToastHelper.displayValidationDialog(this, error);
    }

    @Override
    public void onRetryRequest(final RequestCode requestCode) {

        ToastHelper.showConnectionInfo(this, mDrawerLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a logoff request is retried from the connection prompt; for other codes the
                // click does nothing.
                switch (requestCode) {
                    case logOff:
                        logoutUser();
                        break;
                }
            }
        });
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The client is connected, so the fused provider can now return a last location.
        displayLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Listener item click of navigation drawer
     */
    private class DrawerItemClickListener implements ListView
            .OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position maps directly to the drawer rows added in onCreate.
            selectItem(position);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press before any navigation.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);

        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Fragment back stack and navigationStack are popped together so the top-bar icon and
            // click target match the screen that comes back.
            if (!navigationStack.isEmpty()) {
                getSupportFragmentManager().popBackStack();
                navigationStack.pop();
                if (!navigationStack.isEmpty()) {
                    FragmentNavigationInfo newNavigationInfo = navigationStack.peek();
                    // Restores the icon and click listener of the screen now on top.
                    setTopBar(newNavigationInfo);
                    mFragmentClickListener = (IViewClick) newNavigationInfo.getFragment();
                }
            }
        } else {
            // With one screen or fewer left on the back stack, back leaves the activity instead of
            // showing an empty container.
            finish();
        }
    }

    /**
     * Builds a logoff request of the form request, msgHeader array, driverDetails array, and sends
     * it; the local cleanup waits for the logOff branch of onComplete.
     */
    private void logoutUser() {
        Calendar cal = Calendar.getInstance();
        // Day/month/year with 24-hour time, used both as the location time and as the logoff time.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String currentDate = sdf.format(cal.getTime());
        try {
            JSONObject mJObjParams = new JSONObject();
            JSONObject mJObjMsgHeader = new JSONObject();
            mJObjMsgHeader.put("functionId", "Log off");
            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);
            JSONObject mJObjDriverDetails = new JSONObject();
            mJObjDriverDetails.put("driverId", LoginHelper.getInstance().getDriverId());
            mJObjDriverDetails.put("vehicleId", LoginHelper.getInstance().getVehicleId());
            mJObjDriverDetails.put("deviceModel", Build.MODEL);
            // Sends the ANDROID_ID of the device under the key deviceMacId.
            mJObjDriverDetails.put("deviceMacId", Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // Uses the stored coordinates, not the latitude and longitude fields.
            mJObjDriverDetails.put("geolatitude", PrefHelper.getString(PrefHelper.KEY_CURRENT_LATITUDE, ""));
            mJObjDriverDetails.put("geolongitude", PrefHelper.getString(PrefHelper.KEY_CURRENT_LONGITUDE, ""));
            mJObjDriverDetails.put("retLocationTime", currentDate);
            mJObjDriverDetails.put("logOffTime", currentDate);
            JSONArray mJArrayDriverDetails = new JSONArray();
            mJArrayDriverDetails.put(mJObjDriverDetails);
            mJObjParams.put("msgHeader", mJArrayMsgHeader);
            mJObjParams.put("driverDetails", mJArrayDriverDetails);
            JSONObject mJObjRequest = new JSONObject();
            mJObjRequest.put("request", mJObjParams);
            // This activity is the listener, so the reply goes to onComplete, onException or
            // onRetryRequest with RequestCode.logOff.
            RestClient.getInstance().post(SyreTraActivity.this, 1, ApiList.APIs.logOff.getUrl(), mJObjRequest, this,
                    RequestCode.logOff, true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only while SignatureFragment is the visible fragment;
        // otherwise they go no further than the base class.
        if (getVisibleFragment() instanceof SignatureFragment) {
            SignatureFragment signatureFragment = (SignatureFragment) getVisibleFragment();
            signatureFragment.getPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are handed to ConsignmentDetailsFragment_Single only when it is the
        // fragment on screen.
        if (getVisibleFragment() instanceof ConsignmentDetailsFragment_Single) {
            ConsignmentDetailsFragment_Single consignmentFragment = (ConsignmentDetailsFragment_Single) getVisibleFragment();
            consignmentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @desc function to refresh the jobs listing
     */
    public void refreshJobs() {
        // Reloads the list in place if HomeFragment is showing; otherwise opens a new pick-up job
        // list.
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment instanceof HomeFragment) {
            ((HomeFragment) visibleFragment).getAssignedJobs();
        } else {
            showAssignedJobs();
        }

    }

    /**
     * @des function to check current visible fragment
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The list holds every fragment the manager tracks; the loop skips null entries and
        // returns the first visible one.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        // Null when no tracked fragment is visible, so callers' instanceof checks fail and nothing
        // is forwarded.
        return null;
    }

    /**
     * Builds and posts the job transaction for one queued job; callers pass 0, the head of
     * mJobDetailList, and onComplete starts the next call.
     */
    private void syncDatabase(int position) {
        JSONObject mJObjParams = new JSONObject();
        try {
            JSONObject mJObjMsgHeader = new JSONObject();
            mJObjMsgHeader.put("functionId", "Jobs");
            mJObjMsgHeader.put("subfunctionId", "Assigned Transaction");
            mJObjMsgHeader.put("Action", "");
            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);
            JSONObject mJObjJobDetails = new JSONObject();
            mJObjJobDetails.put("jobId", mJobDetailList.get(position).getJobId());
            mJObjJobDetails.put("jobSeq", mJobDetailList.get(position).getJobSeq());
            mJObjJobDetails.put("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            mJObjJobDetails.put("arriveTime", mJobDetailList.get(position).getArrivedTime());
            // Gate coordinates are always sent as empty strings.
            mJObjJobDetails.put("gateInLatitude", "");
            mJObjJobDetails.put("gateInLongitude", "");
            mJObjJobDetails.put("senderName", mJobDetailList.get(position).getSenderName());
            // The signature is stored as an image file path and is sent as Base64 JPEG text.
            mJObjJobDetails.put("senderSignature", getStringImage(mJobDetailList.get(position).getSignature()));
            mJObjJobDetails.put("departTime", mJobDetailList.get(position).getDepartedTime());
            mJObjJobDetails.put("gateOutLatitude", "");
            mJObjJobDetails.put("gateOutLongitude", "");

            // An empty photo path is sent as an empty string; any other path is read from disk and
            // encoded, and the same holds for the other two photos.
            if (mJobDetailList.get(position).getImg1().equalsIgnoreCase("")) {
                mJObjJobDetails.put("picture1", "");
            } else {
                mJObjJobDetails.put("picture1", getStringImage(mJobDetailList.get(position).getImg1()));
            }

            if (mJobDetailList.get(position).getImg2().equalsIgnoreCase("")) {
                mJObjJobDetails.put("picture2", "");
            } else {
                mJObjJobDetails.put("picture2", getStringImage(mJobDetailList.get(position).getImg2()));
            }

            if (mJobDetailList.get(position).getImg3().equalsIgnoreCase("")) {
                mJObjJobDetails.put("picture3", "");
            } else {
                mJObjJobDetails.put("picture3", getStringImage(mJobDetailList.get(position).getImg3()));
            }
            mJObjJobDetails.put("consignmentNo", mJobDetailList.get(position).getConsignmentNo());
            mJObjJobDetails.put("qtyPicked", mJobDetailList.get(position).getQuantityPicked());
            mJObjJobDetails.put("freightType", mJobDetailList.get(position).getFreightType());
            mJObjJobDetails.put("exchangeType", mJobDetailList.get(position).getExchangeType());
            mJObjJobDetails.put("additionalCharges", mJobDetailList.get(position).getAdditionalCharges());
            mJObjJobDetails.put("specialInstructions", mJobDetailList.get(position).getSpecialInstructions());

            JSONArray mJArrayJobDetails = new JSONArray();
            mJArrayJobDetails.put(mJObjJobDetails);
            mJObjParams.put("msgHeader", mJArrayMsgHeader);
            mJObjParams.put("jobDetails", mJArrayJobDetails);
            JSONObject mJObjRequest = new JSONObject();
            mJObjRequest.put("request", mJObjParams);
            Debug.trace("Request:" + mJObjRequest.toString());

            // The reply comes back to onComplete with RequestCode.jobTransaction, which continues
            // the queue.
            RestClient.getInstance().post(SyreTraActivity.this, 1, ApiList.APIs.jobTransaction.getUrl(), mJObjRequest, this,
                    RequestCode.jobTransaction, true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an image file, re-encodes it as JPEG at quality 100 and returns it as Base64 text;
     * Base64.DEFAULT adds line breaks to the output.
     */
    public String getStringImage(String filePath) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, bmOptions);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * True as soon as any queued job has a non-empty arrived time; false for an empty queue.
     */
    private boolean isArrivedTimeFilled() {

        boolean isFilled = false;
        for (int i = 0; i < mJobDetailList.size(); i++) {
            if (!mJobDetailList.get(i).getArrivedTime().equalsIgnoreCase("")) {
                isFilled = true;
                break;
            }
        }
        return isFilled;

    }

    /**
     * True as soon as any queued job has a non-empty departed time, which holds for every job the
     * connectivity receiver adds.
     */
    private boolean isDepartedTimeFilled() {

        boolean isFilled = false;
        for (int i = 0; i < mJobDetailList.size(); i++) {
            if (!mJobDetailList.get(i).getDepartedTime().equalsIgnoreCase("")) {
                isFilled = true;
                break;
            }
        }
        return isFilled;

    }

    /**
     * True only when every queued job has a non-zero quantity and non-empty freight and exchange
     * types; the first job that fails stops the loop with false, and an empty queue gives false.
     */
    private boolean isDetailsFilled() {
        boolean isFilled = false;
        for (int i = 0; i < mJobDetailList.size(); i++) {
            if (mJobDetailList.get(i).getQuantityPicked() == 0) {
                isFilled = false;
                break;
            } else if (mJobDetailList.get(i).getFreightType().isEmpty()) {
                isFilled = false;
                break;
            } else if (mJobDetailList.get(i).getExchangeType().isEmpty()) {
                isFilled = false;
                break;
            } else {
                isFilled = true;
            }
        }
        return isFilled;
    }

    /**
     * True if any queued job has both a sender name and a signature path; it does not stop early,
     * but the result is the same.
     */
    private boolean isSignatureFilled() {
        boolean isFilled = false;
        for (int i = 0; i < mJobDetailList.size(); i++) {
            if (!mJobDetailList.get(i).getSenderName().equalsIgnoreCase("")
                    && !mJobDetailList.get(i).getSignature().equalsIgnoreCase("")) {
                isFilled = true;
            }
        }
        return isFilled;
    }

    /**
     * Sends the driver's current position and a login time to the device-track service.
     */
    private void updateDeviceLocation() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String currentDate = sdf.format(cal.getTime());

        // Refreshes the fields from the last fused location first, so the request carries the
        // newest fix when one exists.
        displayLocation();
        try {
            JSONObject mJObjParams = new JSONObject();
            JSONObject mJObjMsgHeader = new JSONObject();
            mJObjMsgHeader.put("functionId", "Device Location Update");
            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);
            JSONObject mJObjDeviceTrackDetails = new JSONObject();
            mJObjDeviceTrackDetails.put("driverId", LoginHelper.getInstance().getDriverId());
            mJObjDeviceTrackDetails.put("deviceModel", Build.MODEL);
            mJObjDeviceTrackDetails.put("macId", Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            mJObjDeviceTrackDetails.put("geolatitude", latitude);
            mJObjDeviceTrackDetails.put("geolongitude", longitude);
            mJObjDeviceTrackDetails.put("retLocationTime", currentDate);
            mJObjDeviceTrackDetails.put("lastLogin", "");
            // The current time goes into CurrentLogin, while lastLogin and logOffTime go out
            // empty.
            mJObjDeviceTrackDetails.put("CurrentLogin", currentDate);
            mJObjDeviceTrackDetails.put("logOffTime", "");
            JSONArray mJArrayDeviceTrackDetails = new JSONArray();
            mJArrayDeviceTrackDetails.put(mJObjDeviceTrackDetails);
            mJObjParams.put("msgHeader", mJArrayMsgHeader);
            mJObjParams.put("deviceTrackDetails", mJArrayDeviceTrackDetails);
            JSONObject mJObjRequest = new JSONObject();
            mJObjRequest.put("request", mJObjParams);

            // No listener is passed here, unlike the logoff and job requests.
            RestClient.getInstance().post(SyreTraActivity.this, 1, ApiList.APIs.deviceTrackDetails.getUrl(), mJObjRequest, null,
                    RequestCode.updateDeviceDetails, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void displayLocation() {
        // Either fine or coarse location permission is enough; without both, the fields keep their
        // previous values.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // getLastLocation can return null when no fix is cached; the previous coordinates are
            // kept in that case.
            if (mLastLocation != null) {
                latitude = String.valueOf(mLastLocation.getLatitude());
                longitude = String.valueOf(mLastLocation.getLongitude());
            }
        }
    }
}
