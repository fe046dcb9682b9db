/*
 * Walks one stored job through four steps, arrival, details, signature and departure, each shown
 * as a card. It reports the result to the server and then drops the job from local storage. Each
 * tap or resume reads progress from the stored job through the `is...Filled` checks, so the
 * database, not the fragment, holds the state. Timestamps are written to Realm inside write
 * transactions. Gate positions come from a fused-location client that is connected when the view
 * is built. A completed departure builds one JSON request with `syncDatabase`. A successful reply
 * deletes the job and leaves the screen, while a network failure offers a retry that rebuilds the
 * request.
 */
package com.syretra.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.activity.SyreTraActivity;
import com.syretra.activity.SignatureActivity;
import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
import com.syretra.customView.GenericView;
import com.syretra.helper.LoginHelper;
import com.syretra.helper.ToastHelper;
import com.syretra.listener.IViewClick;
import com.syretra.model.AssignedJobs;
import com.syretra.model.FragmentNavigationInfo;
import com.syretra.realm.RealmController;
import com.syretra.utility.Debug;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is both the click handler for the cards and the listener for REST replies and Google API
 * connection events. The job it shows is set in `onActivityCreated` and checked again on every
 * resume and click.
 */
public class JobDetailsFragment extends Fragment implements IViewClick, RequestListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Text views whose typefaces are set in `onActivityCreated`. The consignment type, job ID
     * title and button texts also change with `jobType`.
     */
    private TextView mTxtConsignmentType, mTxtConsignmentIDTitle, mTxtConsignmentID, mTxtJobIDTitle, mTxtJobID,
            mTxtArrived, mTxtDetails, mTxtSignature, mTxtDeparted, mTxtNoData;
    private Button mBtnCompleteJob;
    /**
     * Is read from the arguments. Values 0, 1 and 2 choose the pickup, delivery and "all" texts,
     * and any other value leaves the layout's own texts.
     */
    private int jobType;
    private String jobId;
    private SyreTraActivity parent;
    /**
     * Is replaced in `onActivityCreated` by the stored job for `jobId`, or by null if none exists.
     * The later checks call its `isValid`, which turns false once the job is deleted from Realm.
     */
    private AssignedJobs assignJobs = new AssignedJobs();
    private CardView mCardArrived, mCardDetails, mCardSignature, mCardDeparted;
    private RelativeLayout mRelativeParent;
    /**
     * Stay null until a location fix is stored. Because org.json drops a key whose value is null,
     * a missing fix leaves that key out of the request.
     */
    private String gateInLatitude, gateInLongitude, gateOutLatitude, gateOutLongitude;
    private Location mLastLocation;

    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    /**
     * Requires arguments holding "jobType" and "jobId". A missing "jobType" reads as 0, the pickup
     * texts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = (SyreTraActivity) getActivity();
        jobType = getArguments().getInt("jobType");
        jobId = getArguments().getString("jobId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_job_details, container, false);
    }

    /**
     * Binds the views and looks up the job by `jobId`. The location client is started only when
     * the job exists, so `onDestroyView` must allow for a null client.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTxtConsignmentType = (TextView) GenericView.findViewById(getView(), R.id.tv_txtConsignmentType);
        mTxtNoData = (TextView) GenericView.findViewById(getView(), R.id.tv_txtNoData);
        mRelativeParent = (RelativeLayout) GenericView.findViewById(getView(), R.id.rl_parent);
        mTxtJobIDTitle = (TextView) GenericView.findViewById(getView(), R.id.tv_txtJobIdTitle);
        mTxtJobID = (TextView) GenericView.findViewById(getView(), R.id.tv_txtJobId);
        mTxtConsignmentIDTitle = (TextView) GenericView.findViewById(getView(), R.id.tv_txtConsignmentIdTitle);
        mTxtConsignmentID = (TextView) GenericView.findViewById(getView(), R.id.tv_txtConsignment);
        mBtnCompleteJob = (Button) GenericView.findViewById(getView(), R.id.bt_btnCompleteJob);
        mTxtArrived = (TextView) GenericView.findViewById(getView(), R.id.tv_txtArrived);
        mTxtDetails = (TextView) GenericView.findViewById(getView(), R.id.tv_txtDetails);
        mTxtSignature = (TextView) GenericView.findViewById(getView(), R.id.tv_txtSignature);
        mTxtDeparted = (TextView) GenericView.findViewById(getView(), R.id.tv_txtDeparted);
        mCardArrived = (CardView) GenericView.findViewById(getView(), R.id.card_arrived);
        mCardDetails = (CardView) GenericView.findViewById(getView(), R.id.card_details);
        mCardSignature = (CardView) GenericView.findViewById(getView(), R.id.card_signature);
        mCardDeparted = (CardView) GenericView.findViewById(getView(), R.id.card_departed);

        mTxtConsignmentType.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mTxtNoData.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mTxtJobIDTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
        mTxtJobID.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mTxtConsignmentIDTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
        mTxtConsignmentID.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mBtnCompleteJob.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
        mTxtArrived.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mTxtDetails.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mTxtSignature.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mTxtDeparted.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

        // Everything below reads and writes this Realm-managed object directly, so changes made on
        // other screens show up here on resume.
        assignJobs = RealmController.getInstance().getSelectedJob(jobId);

        // When the job is gone, the screen is left at once and no texts or location client are set
        // up.
        if (assignJobs == null) {
            getActivity().onBackPressed();
        } else {
            switch (jobType) {
                case 0:
                    mTxtConsignmentType.setText(getResources().getString(R.string.str_pick_up));
                    mTxtJobIDTitle.setText(getResources().getString(R.string.str_pickup_id));
                    mBtnCompleteJob.setText(getResources().getString(R.string.str_complete_pickup));
                    break;
                case 1:
                    mTxtConsignmentType.setText(getResources().getString(R.string.str_delivery));
                    mTxtJobIDTitle.setText(getResources().getString(R.string.str_delivery_id));
                    mBtnCompleteJob.setText(getResources().getString(R.string.str_complete_delivery));
                    break;
                case 2:
                    mTxtConsignmentType.setText(getResources().getString(R.string.str_all));
                    mTxtJobIDTitle.setText(getResources().getString(R.string.str_id));
                    mBtnCompleteJob.setText(getResources().getString(R.string.str_complete));
                    break;
            }
            initGoogleAPIClient();
            mTxtJobID.setText(assignJobs.getJobId());
            mTxtConsignmentID.setText(assignJobs.getConsignmentNo());
        }
    }

    /**
     * Recolours the cards from the stored progress each time the screen returns, for example from
     * the details screen or the signature activity. The checks run in order, so the first missing
     * step decides. With details filled but no signature, the details and signature cards both get
     * `rounded_rectangle_4`. `isDetailsFilled` can show the pallet exchange dialog here as a side
     * effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Also covers a job deleted while the screen was away, such as after a successful send.
        if (assignJobs == null || !assignJobs.isValid()) {
            getActivity().onBackPressed();
        } else {
            if (!isArrivedTimeFilled()) {
                mCardArrived.setBackgroundResource(R.drawable.rounded_rectangle_4);
                mCardDetails.setBackgroundResource(R.drawable.rounded_rectangle_1);
                mCardSignature.setBackgroundResource(R.drawable.rounded_rectangle_1);
                mCardDeparted.setBackgroundResource(R.drawable.rounded_rectangle_1);
            } else if (!isDetailsFilled()) {
                mCardArrived.setBackgroundResource(R.drawable.rounded_rectangle_1);
                mCardDetails.setBackgroundResource(R.drawable.rounded_rectangle_4);
                mCardSignature.setBackgroundResource(R.drawable.rounded_rectangle_1);
                mCardDeparted.setBackgroundResource(R.drawable.rounded_rectangle_1);
            } else if (!isSignatureFilled()) {
                mCardArrived.setBackgroundResource(R.drawable.rounded_rectangle_1);
                mCardDetails.setBackgroundResource(R.drawable.rounded_rectangle_4);
                mCardSignature.setBackgroundResource(R.drawable.rounded_rectangle_4);
                mCardDeparted.setBackgroundResource(R.drawable.rounded_rectangle_1);
            } else if (!isDepartedTimeFilled()) {
                mCardArrived.setBackgroundResource(R.drawable.rounded_rectangle_1);
                mCardDetails.setBackgroundResource(R.drawable.rounded_rectangle_4);
                mCardSignature.setBackgroundResource(R.drawable.rounded_rectangle_1);
                mCardDeparted.setBackgroundResource(R.drawable.rounded_rectangle_4);
            } else {
                mCardArrived.setBackgroundResource(R.drawable.rounded_rectangle_1);
                mCardDetails.setBackgroundResource(R.drawable.rounded_rectangle_4);
                mCardSignature.setBackgroundResource(R.drawable.rounded_rectangle_1);
                mCardDeparted.setBackgroundResource(R.drawable.rounded_rectangle_1);
            }
        }
    }

    /**
     * Builds a client with only the location API and starts connecting at once. `onConnected` then
     * seeds both gate positions.
     */
    private void initGoogleAPIClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(parent)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onViewClick(View v) {
        // A job that SyreTraActivity sent when the network returned is no longer stored: its
        // screen leads back to the list, as after a send from here (the top bar backs by itself).
        if (!assignJobs.isValid()) {
            if (v.getId() != R.id.iv_imgNavigation) {
                parent.onBackPressed();
            }
            return;
        }
        switch (v.getId()) {
            // Leaves the screen without sending anything. Only the departure card sends the job.
            case R.id.bt_btnCompleteJob:
                parent.onBackPressed();
                break;
            // Acts only on the first tap. Once an arrival time is stored, later taps do nothing.
            case R.id.card_arrived:
                if (!isArrivedTimeFilled()) {
                    Calendar cal = Calendar.getInstance();
                    // Uses the device's default locale and time zone, giving day/month/year with
                    // 24-hour seconds. The same format is used for the departure time.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String arrivedTime = sdf.format(cal.getTime());

                    // Realm allows changes to a managed object only inside a write transaction, so
                    // the setter is wrapped between begin and commit.
                    RealmController.with(this).getRealm().beginTransaction();
                    // A job that is not selected keeps an empty arrival time, yet the location
                    // read and recolouring below still run. The card stays tappable, and on the
                    // next resume the arrival card is highlighted again.
                    if (assignJobs.isSelected()) {
                        if (assignJobs.getArrivedTime().equalsIgnoreCase("")) {
                            assignJobs.setArrivedTime(arrivedTime);
                        }

                    }
                    RealmController.with(this).getRealm().commitTransaction();

                    // Is deferred by 2000 ms and then overwrites only the gate-in pair set by
                    // `onConnected`.
                    displayLocation(1);

                    mCardArrived.setBackgroundResource(R.drawable.rounded_rectangle_1);
                    mCardDetails.setBackgroundResource(R.drawable.rounded_rectangle_4);
                    mCardSignature.setBackgroundResource(R.drawable.rounded_rectangle_1);
                    mCardDeparted.setBackgroundResource(R.drawable.rounded_rectangle_1);
                }
                break;

            // Can be opened any number of times once the arrival time is set. The details screen
            // gets the same `jobType` and `jobId` arguments.
            case R.id.card_details:
                if (isArrivedTimeFilled()) {
                    Bundle mBundle = new Bundle();

                    ConsignmentDetailsFragment_Single consignmentDetails = new ConsignmentDetailsFragment_Single();
                    mBundle.putInt("jobType", jobType);
                    mBundle.putString("jobId", jobId);
                    consignmentDetails.setArguments(mBundle);
                    parent.addFragment(new FragmentNavigationInfo(R.drawable.ic_back, consignmentDetails));
                }
                break;


            // Opens the signature screen only while arrival and details are done and no signature
            // is stored. Its result is read back from the job in `onResume`.
            case R.id.card_signature:
                if (isArrivedTimeFilled() && isDetailsFilled() && !isSignatureFilled()) {
                    Intent mIntent = new Intent(parent, SignatureActivity.class);
                    // Only the job type is passed. The job ID is not in the intent.
                    mIntent.putExtra("jobType", jobType);
                    parent.startActivity(mIntent);
                }
                break;

            // The departed-time flag is set only after the server accepts the job. After a failed
            // send this card can therefore be tapped again, and each tap sends again with the
            // first departure time, because the time is written only while empty.
            case R.id.card_departed:
                if (isArrivedTimeFilled() && isDetailsFilled() && isSignatureFilled() && !isDepartedTimeFilled()) {
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String departedTime = sdf.format(cal.getTime());
                    // As with the arrival time, the departure time is stored only for a selected
                    // job whose departure time is still empty.
                    RealmController.with(this).getRealm().beginTransaction();
                    if (assignJobs.isSelected()) {
                        if (assignJobs.getDepartedTime().equalsIgnoreCase("")) {
                            assignJobs.setDepartedTime(departedTime);
                        }

                    }
                    RealmController.with(this).getRealm().commitTransaction();

                    // The gate-out position is read at once, so the request that syncDatabase
                    // sends below carries the position at departure.
                    displayLocation(2);

                    // Highlights only the departure card, which marks that the send has started.
                    mCardArrived.setBackgroundResource(R.drawable.rounded_rectangle_1);
                    mCardDetails.setBackgroundResource(R.drawable.rounded_rectangle_1);
                    mCardSignature.setBackgroundResource(R.drawable.rounded_rectangle_1);
                    mCardDeparted.setBackgroundResource(R.drawable.rounded_rectangle_4);


                    // The first three checks repeat the entry condition and so hold here. The
                    // deciding check is `hasDepartedTime`. For a job that is not selected, no
                    // departure time was written, so the validation dialog shows instead of a
                    // send.
                    if (isArrivedTimeFilled()) {
                        if (isDetailsFilled()) {
                            if (isSignatureFilled()) {
                                // Syncs only once the departed time written above is present.
                                if (hasDepartedTime())
                                    syncDatabase();
                                else
                                    ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_complete_jobs_validation));
                            } else
                                ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_complete_jobs_validation));
                        } else
                            ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_complete_jobs_validation));
                    } else
                        ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_complete_jobs_validation));
                }
                break;
        }
    }

    /**
     * Treats any non-empty arrival string as done. The value comes from the stored job, so it
     * survives leaving the screen.
     */
    private synchronized boolean isArrivedTimeFilled() {
        boolean isFilled = false;
        if (!assignJobs.getArrivedTime().equalsIgnoreCase("")) {
            isFilled = true;
        }

        return isFilled;
    }

    /**
     * Reads the stored flag that `onComplete` sets after a successful send, not the departure time
     * string. Compare `hasDepartedTime`.
     */
    private boolean isDepartedTimeFilled() {
        boolean isFilled = false;
        if (assignJobs.isDepartedTimeFilled()) {
            isFilled = true;
        }

        return isFilled;
    }

    /**
     * Tests the departure time string itself. It is set locally before the send and is used only
     * to decide whether to send.
     */
    private boolean hasDepartedTime() {
        boolean isFilled = false;
        if (!assignJobs.getDepartedTime().equalsIgnoreCase("")) {
            isFilled = true;
        }

        return isFilled;
    }

    /**
     * The details count as done only if picked and total freight quantities are both non-zero and
     * equal, and some freight type has a positive quantity. If a positive-quantity type is
     * "PALLET" (compared ignoring case), the exchange list must also be non-empty; only its length
     * is checked, not its quantities. For example, 5 picked of 5 total with CARTON 3 and PALLET 2
     * but no exchanges returns false and shows the exchange dialog. That dialog appears on every
     * call that reaches this case.
     */
    private boolean isDetailsFilled() {
        boolean isFilled = false;

        if (assignJobs.getQuantityPicked() == 0)
            isFilled = false;
        else if (assignJobs.getTotalFreightQuantity() == 0)
            isFilled = false;
        else if (assignJobs.getTotalFreightQuantity() == assignJobs.getQuantityPicked()) {
            boolean isFreightTypeSelected = false;
            for (int k = 0; k < assignJobs.getFreightType().size(); k++) {
                if (assignJobs.getFreightType().get(k).getQuantity() > 0) {
                    isFreightTypeSelected = true;
                    break;
                }
            }

            if (isFreightTypeSelected) {
                boolean isPalletSelected = false;
                for (int j = 0; j < assignJobs.getFreightType().size(); j++) {
                    if (assignJobs.getFreightType().get(j).getQuantity() > 0) {
                        if (assignJobs.getFreightType().get(j).getType().equalsIgnoreCase("PALLET")) {
                            isPalletSelected = true;
                            break;
                        }
                    }
                }

                if (isPalletSelected) {
                    if (!assignJobs.getExchangeType().isEmpty()) {
                        isFilled = true;
                    } else {
                        ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_exchange_quantity_validation));
                    }
                } else {
                    isFilled = true;
                }
            } else {
                isFilled = false;
            }
        } else {
            isFilled = false;
        }
        return isFilled;
    }

    /**
     * Both the sender name and the signature path must be non-empty.
     */
    private boolean isSignatureFilled() {
        boolean isFilled = false;
        if (!assignJobs.getSenderName().equalsIgnoreCase("") && !assignJobs.getSignature().equalsIgnoreCase("")) {
            isFilled = true;
        }

        return isFilled;
    }

    /**
     * Builds `{"request":{"msgHeader":[header],"jobDetails":[job]}}` from the stored job and the
     * gate fields as they stand now, then posts it. The reply comes back through `onComplete`,
     * `onException` or `onRetryRequest`. A JSON error is only printed, and then nothing is sent.
     */
    private void syncDatabase() {
        JSONObject mJObjParams = new JSONObject();
        try {
            JSONObject mJObjMsgHeader = new JSONObject();
            mJObjMsgHeader.put("functionId", "Jobs");
            mJObjMsgHeader.put("subfunctionId", "Assigned Transaction");
            mJObjMsgHeader.put("Action", "");

            JSONArray mJArrayMsgHeader = new JSONArray();
            mJArrayMsgHeader.put(mJObjMsgHeader);

            JSONObject mJObjJobDetails = new JSONObject();
            mJObjJobDetails.put("jobId", assignJobs.getJobId());
            mJObjJobDetails.put("jobSeq", assignJobs.getJobSeq());
            // Identifies the device by the platform's ANDROID_ID secure setting.
            mJObjJobDetails.put("deviceId", Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID));
            mJObjJobDetails.put("driverId", LoginHelper.getInstance().getDriverId());
            mJObjJobDetails.put("vehicleId", LoginHelper.getInstance().getVehicleId());
            mJObjJobDetails.put("arriveTime", assignJobs.getArrivedTime());
            Debug.trace("gateInLatitude:" + gateInLatitude);
            Debug.trace("gateInLongitude:" + gateInLongitude);
            Debug.trace("gateOutLatitude:" + gateOutLatitude);
            Debug.trace("gateOutLongitude:" + gateOutLongitude);
            mJObjJobDetails.put("gateInLatitude", gateInLatitude);
            mJObjJobDetails.put("gateInLongitude", gateInLongitude);
            mJObjJobDetails.put("gateOutLatitude", gateOutLatitude);
            mJObjJobDetails.put("gateOutLongitude", gateOutLongitude);
            mJObjJobDetails.put("senderName", assignJobs.getSenderName());
            // The signature field stores a file path. The image is read from disk and sent as
            // Base64, as are the photos below.
            mJObjJobDetails.put("senderSignature", getStringImage(assignJobs.getSignature()));
            mJObjJobDetails.put("departTime", assignJobs.getDepartedTime());
            // An empty path sends an empty string instead of trying to decode a file.
            if (assignJobs.getImg1().equalsIgnoreCase("")) {
                mJObjJobDetails.put("picture1", "");
            } else {
                mJObjJobDetails.put("picture1", getStringImage(assignJobs.getImg1()));
            }

            if (assignJobs.getImg2().equalsIgnoreCase("")) {
                mJObjJobDetails.put("picture2", "");
            } else {
                mJObjJobDetails.put("picture2", getStringImage(assignJobs.getImg2()));
            }

            if (assignJobs.getImg3().equalsIgnoreCase("")) {
                mJObjJobDetails.put("picture3", "");
            } else {
                mJObjJobDetails.put("picture3", getStringImage(assignJobs.getImg3()));
            }

            mJObjJobDetails.put("consignmentNo", assignJobs.getConsignmentNo());
            mJObjJobDetails.put("totalQtyPicked", assignJobs.getQuantityPicked());

            // Freight entries with zero quantity are left out of the array. For example, CARTON 3,
            // PALLET 0 sends one entry.
            JSONArray mJFreight = new JSONArray();
            for (int i = 0; i < assignJobs.getFreightType().size(); i++) {
                if (assignJobs.getFreightType().get(i).getQuantity() != 0) {
                    JSONObject mJOBjFreightType = new JSONObject();
                    mJOBjFreightType.put("qtyPicked", assignJobs.getFreightType().get(i).getQuantity());
                    mJOBjFreightType.put("freightType", assignJobs.getFreightType().get(i).getType());
                    mJFreight.put(mJOBjFreightType);
                }
            }

            // Exchange entries follow the same rule, so zero-quantity exchange rows are omitted.
            JSONArray mJExchange = new JSONArray();
            for (int i = 0; i < assignJobs.getExchangeType().size(); i++) {
                if (assignJobs.getExchangeType().get(i).getQuantity() != 0) {
                    JSONObject mJOBjExchangeType = new JSONObject();
                    mJOBjExchangeType.put("qtyPicked", assignJobs.getExchangeType().get(i).getQuantity());
                    mJOBjExchangeType.put("exchangeType", assignJobs.getExchangeType().get(i).getType());
                    mJExchange.put(mJOBjExchangeType);
                }
            }

            // Only charges marked selected are sent, each one by its title alone.
            JSONArray mJCharges = new JSONArray();
            for (int i = 0; i < assignJobs.getAdditionalCharges().size(); i++) {
                if (assignJobs.getAdditionalCharges().get(i).isSelected()) {
                    JSONObject mJOBjAdditionalCharges = new JSONObject();
                    mJOBjAdditionalCharges.put("chargeType", assignJobs.getAdditionalCharges().get(i).getTitle());
                    mJCharges.put(mJOBjAdditionalCharges);
                }
            }

            // Every scanned barcode is sent, with no filtering.
            JSONArray mJScan = new JSONArray();
            for (int i = 0; i < assignJobs.getScanList().size(); i++) {
                JSONObject mJOBjScanDetails = new JSONObject();
                mJOBjScanDetails.put("barcodeId", assignJobs.getScanList().get(i).getBarcodeId());
                mJOBjScanDetails.put("postCode", assignJobs.getScanList().get(i).getPostCode());
                mJOBjScanDetails.put("freightQty", assignJobs.getScanList().get(i).getQty());
                mJScan.put(mJOBjScanDetails);
            }

            mJObjJobDetails.put("freightTypeDetails", mJFreight);
            mJObjJobDetails.put("exchangeTypeDetails", mJExchange);
            mJObjJobDetails.put("chargeDetails", mJCharges);
            mJObjJobDetails.put("barcodeDetails", mJScan);
            mJObjJobDetails.put("specialInstructions", assignJobs.getSpecialInstructions());

            JSONArray mJArrayJobDetails = new JSONArray();
            mJArrayJobDetails.put(mJObjJobDetails);

            mJObjParams.put("msgHeader", mJArrayMsgHeader);
            mJObjParams.put("jobDetails", mJArrayJobDetails);

            JSONObject mJObjRequest = new JSONObject();
            mJObjRequest.put("request", mJObjParams);

            Debug.trace("Request:" + mJObjRequest.toString());
            RestClient.getInstance().post(parent, 1, ApiList.APIs.jobTransaction.getUrl(), mJObjRequest, this, RequestCode.jobTransaction, true, true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file at full size and re-encodes it as JPEG at quality 100, so the bytes sent
     * can differ from the file on disk. `Base64.DEFAULT` wraps the output with line breaks.
     */
    public String getStringImage(String filePath) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        Bitmap bm = BitmapFactory.decodeFile(filePath, bmOptions);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Stores the last known location as gate-in and/or gate-out coordinates after a short delay,
     * the gate-out of a departure (type 2) at once
     */

    private void displayLocation(final int locationType) {

        // Writes the gate fields read by `syncDatabase`. Type 0 seeds both pairs, type 1 the
        // gate-in pair and type 2 the gate-out pair.
        Runnable storeLocation = new Runnable() {
            @Override
            public void run() {

                // Either fine or coarse location permission is enough. The last known location is
                // read, and no new fix is requested.
                if (mGoogleApiClient.isConnected() && (ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    // Types 0 and 1 run 2000 ms after the call, not at the tap, so the stored
                    // coordinates are whatever fix the fused provider has at that moment. If the
                    // client is not connected (the screen has gone), neither location permission
                    // is granted or there is no last location, the gate fields keep their
                    // previous values.
                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                    if (mLastLocation != null) {
                        switch (locationType) {
                            case 0:
                                gateInLatitude = String.valueOf(mLastLocation.getLatitude());
                                gateInLongitude = String.valueOf(mLastLocation.getLongitude());
                                gateOutLatitude = String.valueOf(mLastLocation.getLatitude());
                                gateOutLongitude = String.valueOf(mLastLocation.getLongitude());
                                break;

                            case 1:
                                gateInLatitude = String.valueOf(mLastLocation.getLatitude());
                                gateInLongitude = String.valueOf(mLastLocation.getLongitude());
                                break;

                            case 2:
                                gateOutLatitude = String.valueOf(mLastLocation.getLatitude());
                                gateOutLongitude = String.valueOf(mLastLocation.getLongitude());
                                break;
                        }
                    }
                }
            }
        };
        // Runs type 2 immediately on the calling thread, so `syncDatabase`, called right after,
        // sees the new gate-out values. Other types go through a Handler on the calling thread's
        // looper after 2000 ms.
        if (locationType == 2) {
            storeLocation.run();
        } else {
            new Handler().postDelayed(storeLocation, 2000L);
        }
    }

    /**
     * Disconnects so that a delayed read finds the client not connected and stores nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onActivityCreated makes a new client each time the view is made again.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Once connected, stores the current position as both gate-in and gate-out after the usual
     * delay. This gives both pairs a value even if later reads find no fix.
     */
    @Override
    public void onConnected(Bundle bundle) {
        displayLocation(0);
    }

    /**
     * Suspension and failure are ignored. Without a connection the gate fields stay as they were,
     * possibly null.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * On success, sets the departed flag and deletes the job in one transaction. After the commit,
     * `assignJobs` is no longer valid, which the checks in `onResume` and `onViewClick` rely on.
     * Leaving the screen then returns to the list.
     */
    @Override
    public void onComplete(RequestCode requestCode, Object response, String message) {
        switch (requestCode) {
            case jobTransaction:
                RealmController.with(this).getRealm().beginTransaction();
                if (assignJobs.isSelected()) {
                    if (!assignJobs.isDepartedTimeFilled()) {
                        assignJobs.setDepartedTimeFilled(true);
                    }
                }
                // Runs inside the open transaction started above, so the flag update and the
                // deletion commit together.
                RealmController.getInstance().removeJob(jobId);
                RealmController.with(this).getRealm().commitTransaction();
                parent.onBackPressed();
                break;
        }
    }

    /**
     * Shows the client-side message. The job stays stored with its departure time, so tapping the
     * departure card sends again.
     */
    @Override
    public void onException(String serverMessage, String clientMessage, Object request, RequestCode requestCode) {
        ToastHelper.displayValidationDialog(parent, clientMessage);
    }

    /**
     * `setDuration` overrides the long length given to `make`, so the bar shows for the short
     * length.
     */
    @Override
    public void onRetryRequest(final RequestCode requestCode) {
        Snackbar snackbar = Snackbar.make(mRelativeParent, getResources().getString(R.string.str_internet_availability), Snackbar.LENGTH_LONG).setDuration(Snackbar.LENGTH_SHORT)
                .setAction(getResources().getString(R.string.str_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (requestCode) {
                            case jobTransaction:
                                // Rebuilds the request from the job's current stored data and gate
                                // fields rather than resending the first body.
                                syncDatabase();
                                break;
                        }
                    }
                });

        snackbar.setActionTextColor(ContextCompat.getColor(parent, R.color.color_1));
        View snackbarView = snackbar.getView();
        ((TextView) GenericView.findViewById(snackbarView, R.id.snackbar_text)).setTextColor(Color.YELLOW);
        snackbar.show();
    }
}
