/*
 * Collects user name, password and vehicle number, checks that each is filled, and posts a
 * login-and-map-device request that also carries device details and the last stored coordinates.
 * Location is handled separately: a Play services client connects on create, and each resume,
 * connection or settings result schedules a delayed read of the last fix into preferences, which
 * loginUser reads back. On resume the screen either shows a snackbar pointing to the permission
 * settings, or, once permission is granted, prompts to turn on high-accuracy location unless the
 * user declined earlier. A successful login schedules the alarms, saves the keep-signed-in choice
 * and replaces this screen with the main activity.
 */
package com.syretra.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.BaseConstant;
import com.syretra.R;
import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
import com.syretra.customView.GenericView;
import com.syretra.helper.PermissionHelper;
import com.syretra.helper.PrefHelper;
import com.syretra.helper.StaticDataHelper;
import com.syretra.helper.ToastHelper;
import com.syretra.jobSync.SimpleAlarmReceiver;
import com.syretra.listener.OnValidationClick;
import com.syretra.receiver.AlarmReceiver;
import com.syretra.utility.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides the login and device mapping
 * and schedules the alarm services
 */
public class LoginActivity extends Activity implements OnValidationClick, RequestListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
  /**
   * Passed to startResolutionForResult and matched in onActivityResult, so the answer from the
   * location-settings dialog is routed back to this screen.
   */
  private static final int REQUEST_CHECK_SETTINGS = 1;
  /**
   * Instance of googleApiClient.
   */
  private GoogleApiClient mGoogleApiClient;
  /**
   * Only its latitude and longitude are used, and they are copied into preferences at once.
   */
  private Location mLastLocation;
  // UI
  private ImageView mImgDots, mImgEye, mImgSelection;
  private TextView mTxtKeepSignIn, mTxtLogin;
  private EditText mEdtUserName, mEdtPassword, mEdtVehicle;
  /**
   * Parent layout
   */
  private RelativeLayout mRelativeParent;
  /**
   * Boolean value to get selected checkbox value
   */
  private boolean isSignIn = true;
  /**
   * Boolean value to get whether the user cancelled enabling location
   */
  private boolean isLocationCancelled = false;
  /**
   * String variable to store date and time
   */
  private String currentDate;

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_login);
    // Connecting here lets onConnected trigger the first location read. The matching disconnect is
    // in onDestroy.
    initGoogleAPIClient();
    // Init the views
    mRelativeParent = GenericView.findViewById(this, R.id.rl_parent);
    mImgDots = GenericView.findViewById(this, R.id.iv_imgDots);
    mEdtUserName = GenericView.findViewById(this, R.id.et_edtUsername);
    mEdtPassword = GenericView.findViewById(this, R.id.et_edtPassword);
    mEdtVehicle = GenericView.findViewById(this, R.id.et_edtVehicleNumber);
    mImgSelection = GenericView.findViewById(this, R.id.iv_imgSelection);
    mImgEye = GenericView.findViewById(this, R.id.iv_imgEye);
    mTxtKeepSignIn = GenericView.findViewById(this, R.id.tv_txtSignIn);
    mTxtLogin = GenericView.findViewById(this, R.id.tv_txtLogin);
    //change typeface according to view
    mEdtUserName.setTypeface(BaseApplication.mTypefaceMap.get(BaseConstant.FIRA_SANS_REGULAR));
    mEdtPassword.setTypeface(BaseApplication.mTypefaceMap.get(BaseConstant.FIRA_SANS_REGULAR));
    mEdtVehicle.setTypeface(BaseApplication.mTypefaceMap.get(BaseConstant.FIRA_SANS_REGULAR));
    mTxtKeepSignIn.setTypeface(BaseApplication.mTypefaceMap.get(BaseConstant.FIRA_SANS_REGULAR));
    mTxtLogin.setTypeface(BaseApplication.mTypefaceMap.get(BaseConstant.FIRA_SANS_BOLD));
    //hide keyboard when touch on parent layout
    Utils.getInstance().setupOutSideTouchHideKeyboard(mRelativeParent);
    //add textChange listener to show/hide image view according to entered text
    mEdtPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() > 0) {
          mImgEye.setVisibility(View.VISIBLE);
          mImgEye.setImageResource(R.mipmap.ic_eye_hide);
        } else {
          mImgEye.setVisibility(View.GONE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    //ask the user to grant location permission if not granted
    if (!PermissionHelper.getInstance().isLocationPermissionGranted(LoginActivity.this)) {
      // Without permission, the snackbar action opens this app's page in system settings. No
      // permission request is made from this screen.
      showSnackBar(true, getResources().getString(R.string.str_location_enable), getResources().getString(R.string.str_setting));
    } else {
      //request to user for enable gps setting if not enable
      if (!isLocationCancelled) {
        // Once the user cancels the settings dialog, isLocationCancelled stays true for the life
        // of this activity, so later resumes skip the prompt. The snackbar's Enable action can
        // still reopen it.
        showSettingDialog();
      }
    }
    //store current location
    displayLocation();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the connect call in initGoogleAPIClient.
    mGoogleApiClient.disconnect();
  }

  /**
   * Method to initialize GoogleApiClient
   */
  private void initGoogleAPIClient() {
    mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(LocationServices.API).build();

    mGoogleApiClient.connect();
  }

  /**
   * Used to get view on click event
   *
   * @param v View
   */
  public void onViewClick(View v) {
    // Dispatches clicks by view id. Only the four ids below act; any other id does nothing.
    switch (v.getId()) {
      case R.id.iv_imgDots:
        showPopUpMenu();
        break;
      case R.id.iv_imgEye:
        //check for password field input type
        if (mEdtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {

          // Hiding sets the text class together with the password variation. Showing sets only the
          // visible-password variation, and that exact value is what the check above compares
          // against, so the field alternates between these two states.
          mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          mImgEye.setImageResource(R.mipmap.ic_eye_hide);
        } else {

          mEdtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          mImgEye.setImageResource(R.mipmap.ic_eye_show);
        }
        //set cursor to end of the text
        mEdtPassword.setSelection(mEdtPassword.length());
        break;
      case R.id.ll_SignIn:
        //check for selected and unselected checkbox details
        if (isSignIn) {
          // Only toggles the flag and its icon. The value is written to preferences in onComplete,
          // after a successful login.
          isSignIn = false;
          mImgSelection.setImageResource(R.mipmap.ic_unchecked);
        } else {
          isSignIn = true;
          mImgSelection.setImageResource(R.mipmap.ic_checked);
        }
        break;
      case R.id.tv_txtLogin:
        //validation before login
        if (isValidate()) {
          // No request is sent unless all three fields are non-empty.
          loginUser();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Validation for User Inputs
   *
   * @return : true if All user Input is provided else false
   */
  private boolean isValidate() {
    // Fields are checked in screen order and only the first empty one is reported. For example,
    // with user name and password both empty, only the user name message appears. The field and
    // this listener are handed to the toast helper so that OnValidationClick can focus it.
    if (TextUtils.isEmpty(mEdtUserName.getText().toString())) {

      ToastHelper.displayCustomToast(this, getResources().getString(R.string.str_username_validation), mEdtUserName, this);
    } else if (TextUtils.isEmpty(mEdtPassword.getText().toString())) {

      ToastHelper.displayCustomToast(this, getResources().getString(R.string.str_password_validation), mEdtPassword, this);
    } else if (TextUtils.isEmpty(mEdtVehicle.getText().toString())) {

      ToastHelper.displayCustomToast(this, getResources().getString(R.string.str_vehicle_validation), mEdtVehicle, this);
    } else {
      return true;
    }
    return false;
  }

  /**
   * show pop up menu on dots buttons click
   */
  public void showPopUpMenu() {
    // The menu has one item, added with only a title, so the click listener matches on the title
    // text instead of an id.
    PopupMenu popupMenu = new PopupMenu(this, mImgDots);
    popupMenu.getMenu().add(getResources().getString(R.string.str_about_us));

    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      public boolean onMenuItemClick(MenuItem item) {
        //check for selected menu item
        if (item.getTitle().equals(getResources().getString(R.string.str_about_us))) {
          //open About us screen
          Intent mIntent = new Intent(LoginActivity.this, AboutUsActivity.class);
          startActivity(mIntent);
          overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
        // Returns false even after opening the about screen, so the click is reported as not
        // consumed.
        return false;
      }
    });
    popupMenu.show();
  }

  /**
   * Call back on validation dialog click
   *
   * @param mView the EditText view to focus and get input of user.
   */
  @Override
  public void OnValidationClick(View mView) {
    // Focuses the field passed back from validation and opens the keyboard on it. The view must be
    // an EditText, or the cast fails.
    mView.requestFocus();
    Utils.getInstance().launchKeyboard(this, (EditText) mView);
  }

  /**
   * Service call for login user
   */
  private void loginUser() {
    //Retrieve current date and time
    Calendar cal = Calendar.getInstance();
    // Day/month/year with 24-hour time. The same string is sent as the registration date, the
    // location time and the current login time.
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    currentDate = sdf.format(cal.getTime());
    // Static data is requested only while the freight type list is still null. That request is
    // posted before the login body is built.
    if (StaticDataHelper.getInstance().getFreightTypeList() == null)
      getStaticData();
    try {
      //msgHeader param object
      JSONObject mJObjParams = new JSONObject();
      JSONObject mJObjMsgHeader = new JSONObject();
      mJObjMsgHeader.put("functionId", "Login and Map Device");
      mJObjMsgHeader.put("Action", "");
      JSONArray mJArrayMsgHeader = new JSONArray();
      mJArrayMsgHeader.put(mJObjMsgHeader);

      //driverDetails param object
      JSONObject mJObjDriverDetails = new JSONObject();
      mJObjDriverDetails.put("userName", mEdtUserName.getText().toString());
      mJObjDriverDetails.put("password", mEdtPassword.getText().toString());
      // The messaging registration token is sent with the credentials.
      mJObjDriverDetails.put("registrationId", FirebaseInstanceId.getInstance().getToken());

      //vehicleDetails param object
      JSONObject mJObjVehicleDetails = new JSONObject();
      mJObjVehicleDetails.put("vehicleId", mEdtVehicle.getText().toString());
      JSONArray mJArrayVehicleDetails = new JSONArray();
      mJArrayVehicleDetails.put(mJObjVehicleDetails);

      //deviceDetails param object
      JSONObject mJObjDeviceDetails = new JSONObject();
      mJObjDeviceDetails.put("deviceModel", Build.MODEL);
      mJObjDeviceDetails.put("regDate", currentDate);
      // ANDROID_ID is sent under the macId key.
      mJObjDeviceDetails.put("macId", Settings.Secure.getString(getContentResolver(),
          Settings.Secure.ANDROID_ID));
      JSONArray mJArrayDeviceDetails = new JSONArray();
      mJArrayDeviceDetails.put(mJObjDeviceDetails);

      //deviceTrackDetails param object
      JSONObject mJObjDeviceTrackDetails = new JSONObject();
      mJObjDeviceTrackDetails.put("deviceModel", Build.MODEL);
      // Coordinates are the strings displayLocation saved. Empty strings are sent if no fix has
      // been stored yet.
      mJObjDeviceTrackDetails.put("geolatitude", PrefHelper.getString(PrefHelper.KEY_CURRENT_LATITUDE, ""));
      mJObjDeviceTrackDetails.put("geolongitude",PrefHelper.getString(PrefHelper.KEY_CURRENT_LONGITUDE, ""));
      mJObjDeviceTrackDetails.put("retLocationTime", currentDate);
      mJObjDeviceTrackDetails.put("lastLogin", "");
      mJObjDeviceTrackDetails.put("CurrentLogin", currentDate);
      JSONArray mJArrayDeviceTrackDetails = new JSONArray();
      mJArrayDeviceTrackDetails.put(mJObjDeviceTrackDetails);

      // The final body is {"request": {msgHeader, driverDetails, vehicleDetails, deviceDetails,
      // deviceTrackDetails}}. driverDetails is a plain object, while the other four sections are
      // one-element arrays.
      mJObjParams.put("msgHeader", mJArrayMsgHeader);
      mJObjParams.put("driverDetails", mJObjDriverDetails);
      mJObjParams.put("vehicleDetails", mJArrayVehicleDetails);
      mJObjParams.put("deviceDetails", mJArrayDeviceDetails);
      mJObjParams.put("deviceTrackDetails", mJArrayDeviceTrackDetails);

      JSONObject mJObjRequest = new JSONObject();
      // The response comes back through onComplete, onException or onRetryRequest with
      // RequestCode.loginAuthentication.
      mJObjRequest.put("request", mJObjParams);

      //service call
      RestClient.getInstance().post(this, 1, ApiList.APIs.loginAuthentication.getUrl(), mJObjRequest,
          this, RequestCode.loginAuthentication, true, true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Posts a request that holds only a header. onComplete below has no branch for this code, so
   * this activity does nothing with the reply.
   */
  private void getStaticData() {
    try {
      //msgHeader param array
      JSONObject mJObjParams = new JSONObject();
      JSONObject mJObjMsgHeader = new JSONObject();
      mJObjMsgHeader.put("functionId", "GetStaticData");
      JSONArray mJArrayMsgHeader = new JSONArray();
      mJArrayMsgHeader.put(mJObjMsgHeader);
      mJObjParams.put("msgHeader", mJArrayMsgHeader);

      JSONObject mJObjRequest = new JSONObject();
      mJObjRequest.put("request", mJObjParams);
      //service call
      RestClient.getInstance().post(this, 1, ApiList.APIs.getStaticData.getUrl(), mJObjRequest,
          this, RequestCode.getStaticData, false, false);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Show dialog to enable gps setting
   * If not enabled
   */
  private void showSettingDialog() {
    // The request asks for high accuracy, a 30 s interval and a 5 s fastest interval. It is only
    // used to check device settings; no location updates are requested from it.
    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(30 * 1000);
    locationRequest.setFastestInterval(5 * 1000);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest);

    //This always shows dialog box
    builder.setAlwaysShow(true);

    // Needs mGoogleApiClient; the check is answered asynchronously in the callback below.
    PendingResult<LocationSettingsResult> result =
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

    // On SUCCESS, location is read right away (still after displayLocation's delay). On
    // RESOLUTION_REQUIRED, the system dialog opens and its answer arrives in onActivityResult. Any
    // other status, such as settings that cannot be changed, is ignored.
    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
      @Override
      public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
          case LocationSettingsStatusCodes.SUCCESS:

            displayLocation();
            break;
          case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            try {
              // Show the dialog by calling startResolutionForResult(),
              // and check the result in onActivityResult().
              status.startResolutionForResult(LoginActivity.this, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException e) {
              e.printStackTrace();
            }
            break;
          default:
            break;
        }
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the settings-resolution code is handled; any other request code is ignored.
    switch (requestCode) {
      case REQUEST_CHECK_SETTINGS:
        switch (resultCode) {
          case Activity.RESULT_OK:

            displayLocation();
            break;
          case Activity.RESULT_CANCELED:

            // Set before the snackbar so that the next onResume does not reopen the dialog over
            // it. The snackbar's action calls showSettingDialog directly instead.
            isLocationCancelled = true;
            showSnackBar(false, getResources().getString(R.string.str_GPS_disable), getResources().getString(R.string.str_enable));
            break;
          default:
            break;
        }
        break;
    }
  }

  /**
   * Method to store the last known location in preferences
   */
  private void displayLocation() {
    // Runs 2000 ms later on the calling thread's looper, and reads a fix only while the client is
    // connected. Calls from onResume, onConnected and settings results can overlap; each one
    // overwrites the stored pair.
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {

        // Either fine or coarse permission is enough. getLastLocation can return null when no fix
        // is cached, and the check below covers that case.
        if (mGoogleApiClient.isConnected() && (ActivityCompat.checkSelfPermission(LoginActivity.this,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(LoginActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
          mLastLocation = LocationServices.FusedLocationApi
              .getLastLocation(mGoogleApiClient);


          if (mLastLocation != null) {
            double latitude = mLastLocation.getLatitude();
            double longitude = mLastLocation.getLongitude();
            // Stored with String.valueOf, so a latitude of 12.5 is saved as "12.5", the same
            // string form loginUser reads back.
            PrefHelper.setString(PrefHelper.KEY_CURRENT_LATITUDE,String.valueOf(latitude));
            PrefHelper.setString(PrefHelper.KEY_CURRENT_LONGITUDE,String.valueOf(longitude));
          }
        }
      }
    }, 2000);
  }

  /**
   * isPermission chooses the action: true opens this app's details page in system settings, false
   * reruns the location-settings check. The bar is indefinite, so it stays until dismissed or
   * replaced.
   */
  private void showSnackBar(final boolean isPermission, String message, String setting) {
    Snackbar snackbar = Snackbar.make(mRelativeParent, message, Snackbar.LENGTH_INDEFINITE)
        .setAction(setting, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (isPermission) {
              Intent intent = new Intent();
              intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
              intent.addCategory(Intent.CATEGORY_DEFAULT);
              intent.setData(Uri.parse("package:" + getPackageName()));
              // The settings page opens as a separate task that is not kept in history or in
              // recents. Returning lands back here, and onResume checks the permission again.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
              intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
              startActivity(intent);
            } else {
              showSettingDialog();
            }
          }
        });
    snackbar.show();
  }

  @Override
  public void onConnected(Bundle bundle) {
    // This is the first point at which getLastLocation can succeed. The read scheduled from
    // onResume only succeeds if the connection completes within its 2 s delay.
    displayLocation();
  }

  @Override
  public void onConnectionSuspended(int i) {

  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
  }

  /**
   * Only the login response acts. It schedules the alarms, saves the keep-signed-in flag, opens
   * the main screen, and then calls finish so this screen leaves the back stack.
   */
  @Override
  public void onComplete(RequestCode requestCode, Object response, String message) {
    switch (requestCode) {
      case loginAuthentication:
        setAlarm();
        PrefHelper.setBoolean(PrefHelper.KEY_IS_SIGN_IN, isSignIn);
        Intent mIntent = new Intent(this, SyreTraActivity.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
        break;
    }
  }

  @Override
  public void onException(String statusCode, String error, Object object, RequestCode requestCode) {

    // Every failure, whatever the request, shows the error text in a dialog.
    ToastHelper.displayValidationDialog(this, error);
  }

  @Override
  public void onRetryRequest(final RequestCode requestCode) {

    // The retry action resends only the login request; for other request codes, tapping it does
    // nothing.
    ToastHelper.showConnectionInfo(this, mRelativeParent, new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        switch (requestCode) {
          case loginAuthentication:
            loginUser();
            break;
          default:
            break;
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    // Same right-slide exit as AboutUsActivity.
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
  }

  /**
   * Schedules whatever SimpleAlarmReceiver sets up, then a wake-up repeating broadcast to
   * AlarmReceiver that starts now with a 1000 ms interval.
   */
  private void setAlarm() {
    SimpleAlarmReceiver simpleAlarmReceiver = new SimpleAlarmReceiver();
    simpleAlarmReceiver.setAlarm(getApplicationContext());

    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

    Intent mIntent = new Intent(this, AlarmReceiver.class);
    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(this, 100, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    // The PendingIntent uses request code 100 with FLAG_UPDATE_CURRENT, so a later login reuses
    // it. AlarmManager then replaces the earlier repeating alarm instead of adding a second one.
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
        1000, pendingIntent);
  }
}
