/*
 * Collects a signer's name and a hand-drawn signature for the jobs selected under one job type. It
 * saves the drawing as a PNG and writes the name and file path onto every one of those jobs in a
 * single Realm transaction. The Accept path first validates the name, then creates the directory
 * and checks the storage permission. If the permission is missing, it requests it and stops.
 * onRequestPermissionsResult then repeats the same save-and-store steps once the permission is
 * granted. The file name is fixed when the activity object is built, so every save from one
 * instance writes to the same path.
 */
package com.syretra.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.BaseConstant;
import com.syretra.R;
import com.syretra.customView.GenericView;
import com.syretra.customView.Signature;
import com.syretra.enums.JobType;
import com.syretra.helper.ToastHelper;
import com.syretra.listener.OnValidationClick;
import com.syretra.model.AssignedJobs;
import com.syretra.realm.RealmController;
import com.syretra.utility.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SignatureActivity extends Activity implements OnValidationClick {

    private Signature mSignature;
    private LinearLayout mLinearSignature;
    private RelativeLayout mRelativeParent;

    private ImageView mImgNavigation;
    private ImageView mImgDots;
    private TextView mTxtName;
    private EditText mEdtName;
    private Button mBtnAccept;
    private Button mBtnClear;
    /**
     * Replaced in onCreate by the selected jobs for jobType. Each entry is updated when a
     * signature is saved.
     */
    private List<AssignedJobs> jobList = new ArrayList<>();
    /**
     * Compared only against JobType.PICK_UP, which chooses the label text.
     */
    private int jobType;

    // Creating file path name
    String pic_name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    /**
     * The directory constant and the file name are joined with no separator added, so any
     * separator must already be part of the constant.
     */
    String storedPath = BaseConstant.SIGNATURE_DIRECTORY_NAME + pic_name + ".png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_signature);

        // getExtras() returns null when the intent has no extras, which would throw here. A
        // missing "jobType" key in a non-empty bundle yields 0.
        jobType = getIntent().getExtras().getInt("jobType");

        mRelativeParent = (RelativeLayout) GenericView.findViewById(this, R.id.rl_parent);
        mImgNavigation = (ImageView) GenericView.findViewById(this, R.id.iv_imgNavigation);
        mImgNavigation.setImageResource(R.drawable.ic_back);

        mTxtName = (TextView) GenericView.findViewById(this, R.id.tv_txtName);
        mEdtName = (EditText) GenericView.findViewById(this, R.id.et_edtName);
        mBtnAccept = (Button) GenericView.findViewById(this, R.id.bt_btnAccept);
        mBtnClear = (Button) GenericView.findViewById(this, R.id.bt_btnClear);
        mLinearSignature = (LinearLayout) GenericView.findViewById(this, R.id.ll_signature);
        mImgDots = (ImageView) GenericView.findViewById(this, R.id.iv_imgVerticalDots);

        // Set FiraSans for views
        mTxtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mEdtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mBtnAccept.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mBtnClear.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

        // A pick-up labels the field as the sender name. Any other value labels it as the
        // receiver name.
        if (jobType == JobType.PICK_UP.getType()) {
            mTxtName.setText(getString(R.string.str_sender_name));
        } else {
            mTxtName.setText(getString(R.string.str_receiver_name));

        }

        // Built in code rather than in the layout. The white background is set before the view is
        // added to fill the container in both directions.
        mSignature = new Signature(this, null, mLinearSignature);
        mSignature.setBackgroundColor(Color.WHITE);
        mLinearSignature.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Loaded once. Both save paths update these same objects, not a fresh query.
        jobList = RealmController.getInstance().getSelectedJobs(jobType);

        // Hide key board on focus of outside area
        Utils.getInstance().setupOutSideTouchHideKeyboard(mRelativeParent);
    }

    /**
     * Performs click operation
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_imgNavigation:
                onBackPressed();
                // onBackPressed already ends the activity, and finish() is called again right
                // after it.
                finish();
                break;
            case R.id.iv_imgVerticalDots:
                showPopUpMenu();
                break;
            case R.id.bt_btnAccept:

                if (isValidate()) {
                    // Creating a new directory for storing all the signatures
                    File file = new File(BaseConstant.SIGNATURE_DIRECTORY_NAME);
                    // Runs before the permission check, so on a device without the grant this call
                    // may fail. Its result is not checked.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    //if storage permission not granted get permission
                    if (!isStoragePermissionGranted()) {
                        // The save is abandoned here and resumes only from
                        // onRequestPermissionsResult if the user grants access.
                        requestStoragePermission();
                        return;
                    }

                    mLinearSignature.setDrawingCacheEnabled(true);

                    // Save the signature
                    boolean isSigned = mSignature.save(mLinearSignature, storedPath);
                    if (isSigned) {

                        // All jobs are updated between one begin and one commit. With an empty job
                        // list, an empty transaction is committed and the screen still closes.
                        RealmController.with(this).getRealm().beginTransaction();
                        for (int i = 0; i < jobList.size(); i++) {
                            // The typed name is always stored as the sender name, even when the
                            // label reads receiver name for a non-pick-up job.
                            jobList.get(i).setSenderName(mEdtName.getText().toString());
                            jobList.get(i).setSignature(storedPath);
                        }
                        RealmController.with(this).getRealm().commitTransaction();

                        onBackPressed();
                    } else {
                        // Reached when save returns false. The screen stays open so the user can
                        // sign again.
                        ToastHelper.displayValidationDialog(this, getResources().getString(R.string.str_sign_validation));
                    }
                }
                break;
            case R.id.bt_btnClear:
                mSignature.clear();
                break;
        }
    }

    /**
     * Method to validate all the required fields
     *
     * @return true if all required fields are filled
     */
    private boolean isValidate() {
        boolean isValid = true;

        // TextUtils.isEmpty checks only for zero length, so a name made of spaces passes.
        if (TextUtils.isEmpty(mEdtName.getText().toString())) {
            isValid = false;
            // The field and this activity are passed along, so tapping the message calls
            // OnValidationClick with that field.
            ToastHelper.displayCustomToast(SignatureActivity.this,
                    getResources().getString(R.string.str_username_validation),
                    mEdtName, SignatureActivity.this);
        }

        return isValid;
    }

    /**
     * Interface methods
     */
    @Override
    public void OnValidationClick(View mView) {
        // The cast to EditText holds because the only view handed to the toast helper is mEdtName.
        mView.requestFocus();
        Utils.getInstance().launchKeyboard(SignatureActivity.this, (EditText) mView);
    }

    /**
     * Check storage permission
     */
    public boolean isStoragePermissionGranted() {
        // Before Android M there are no runtime permissions. The install-time grant is assumed, so
        // the check short-circuits to true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Get permission
     */
    public void requestStoragePermission() {
        // Request code 1 is not checked in onRequestPermissionsResult, so any permission result on
        // this screen triggers the save attempt.
        ActivityCompat.requestPermissions(SignatureActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry is read, since one permission was requested. An empty array, as
        // when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLinearSignature.setDrawingCacheEnabled(true);

            // Save the signature
            boolean isSigned = mSignature.save(mLinearSignature, storedPath);
            if (isSigned) {

                RealmController.with(this).getRealm().beginTransaction();

                for (int i = 0; i < jobList.size(); i++) {
                    jobList.get(i).setSenderName(mEdtName.getText().toString());
                    jobList.get(i).setSignature(storedPath);
                }
                RealmController.with(this).getRealm().commitTransaction();

                onBackPressed();
            } else {
                ToastHelper.displayValidationDialog(this, getResources().getString(R.string.str_sign_validation));
            }
        } else {
            // On denial nothing is saved or stored, and the user stays on the signature screen.
            ToastHelper.displayInfo("The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission");
        }
    }

    /**
     * This method is used to show actionbar pop-up menu
     */
    public void showPopUpMenu() {
        // The menu is anchored to the vertical dots icon and has a single entry.
        PopupMenu popupMenu = new PopupMenu(this, mImgDots);
        popupMenu.getMenu().add(getResources().getString(R.string.str_about_us));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item is matched by its title text, so the check compares against the same
                // string resource used to add it.
                if (item.getTitle().equals(getResources().getString(R.string.str_about_us))) {
                    Intent mIntent = new Intent(SignatureActivity.this, AboutUsActivity.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                // Returns false whether or not the item matched, so the click is reported as not
                // consumed.
                return false;
            }
        });
        popupMenu.show();
    }
}
