/*
 * Records a signature and a signer name for every cached job of one job type. onCreate reads the
 * "jobType" argument, and onActivityCreated adds a Signature drawing view into ll_signature and
 * loads the matching jobs from Realm. Accept checks the name and the storage permission, saves the
 * pad as a PNG at storedPath, writes the name and path into every loaded job in one Realm
 * transaction, then goes back. When the permission has to be requested first, saving resumes in
 * getPermissionResult. That method is not a framework callback, so it only runs when other code
 * calls it.
 */
package com.syretra.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.BaseConstant;
import com.syretra.R;
import com.syretra.activity.SyreTraActivity;
import com.syretra.customView.GenericView;
import com.syretra.customView.Signature;
import com.syretra.helper.ToastHelper;
import com.syretra.listener.IViewClick;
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

public class SignatureFragment extends Fragment implements IViewClick, OnValidationClick {

    private SyreTraActivity parent;
    private Signature mSignature;

    private TextView mTxtName;
    private EditText mEdtName;
    private Button mBtnAccept;
    private Button mBtnClear;
    private LinearLayout mLinearSignature;

    /**
     * Realm-managed jobs of jobType, loaded in onActivityCreated and changed in place inside a
     * transaction.
     */
    private List<AssignedJobs> jobList = new ArrayList<>();
    private int jobType;

    /**
     * The timestamp is fixed when the fragment is created (eight date digits, an underscore, six
     * time digits), so every Accept on this instance writes to the same file path.
     */
    String pic_name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    String storedPath = BaseConstant.SIGNATURE_DIRECTORY_NAME + pic_name + ".png";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = (SyreTraActivity) getActivity();

        // Requires non-null arguments; Bundle.getInt returns 0 when the "jobType" key is absent.
        jobType = getArguments().getInt("jobType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.frag_signature, container, false);
    }

    // This event is triggered soon after onCreateView().
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTxtName = (TextView) GenericView.findViewById(getView(), R.id.tv_txtName);
        mEdtName = (EditText) GenericView.findViewById(getView(), R.id.et_edtName);
        mBtnAccept = (Button) GenericView.findViewById(getView(), R.id.bt_btnAccept);
        mBtnClear = (Button) GenericView.findViewById(getView(), R.id.bt_btnClear);
        mLinearSignature = (LinearLayout) GenericView.findViewById(getView(), R.id.ll_signature);

        mTxtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mEdtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mBtnAccept.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        mBtnClear.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

        // Signature pad drawn inside the signature container
        mSignature = new Signature(getActivity(), null, mLinearSignature);
        mSignature.setBackgroundColor(Color.WHITE);
        // Dynamically generating Layout through java code
        mLinearSignature.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Loads every cached job of this type; each of them gets the same signature.
        jobList = RealmController.getInstance().getSelectedJobs(jobType);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_btnAccept:
                // The save only goes ahead once the name is non-empty.
                if (isValidate()) {
                    // Creates the signature directory, including any missing parents, when it is
                    // absent.
                    File file = new File(BaseConstant.SIGNATURE_DIRECTORY_NAME);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // Without the permission, the request is made and this tap stops here; the
                    // save continues in getPermissionResult.
                    if (!isStoragePermissionGranted()) {
                        requestStoragePermission();
                    } else {
                        mLinearSignature.setDrawingCacheEnabled(true);
                        // A false result from save shows the sign validation dialog and writes
                        // nothing to Realm.
                        boolean isSigned = mSignature.save(mLinearSignature, storedPath);
                        if (isSigned) {
                            // store signature and name in jobList
                            RealmController.with(this).getRealm().beginTransaction();
                            // Every loaded job gets the typed name as sender name and the same PNG
                            // path.
                            for (int count = 0; count < jobList.size(); count++) {
                                jobList.get(count).setSenderName(mEdtName.getText().toString());
                                jobList.get(count).setSignature(storedPath);
                            }
                            RealmController.with(this).getRealm().commitTransaction();
                            // Leaves the screen only after the Realm changes are committed.
                            parent.onBackPressed();
                        } else {
                            ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_sign_validation));
                        }
                    }
                }
                break;
            case R.id.bt_btnClear:
                mSignature.clear();
                break;
        }
    }

    /* to validate name */
    private boolean isValidate() {
        // Fails only on an empty name; TextUtils.isEmpty checks length, so a name made only of
        // spaces passes.
        boolean flag = true;

        if (TextUtils.isEmpty(mEdtName.getText().toString())) {
            // Passes this fragment as the toast's click handler, so tapping the toast calls
            // OnValidationClick with the name field.
            ToastHelper.displayCustomToast(parent, getResources().getString(R.string.str_username_validation), mEdtName, this);
            flag = false;
        }
        return flag;
    }

    @Override
    public void OnValidationClick(View mView) {
        // Focuses the tapped view and opens the keyboard for it; the view must be an EditText or
        // the cast throws.
        mView.requestFocus();
        Utils.getInstance().launchKeyboard(parent, (EditText) mView);
    }

    public boolean isStoragePermissionGranted() {
        // Below API 23, permissions are granted at install time, so the check always succeeds
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Only the first grant result is checked, and an empty result array counts as a denial; on a
     * grant, it repeats the Accept save and store steps.
     */
    public void getPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLinearSignature.setDrawingCacheEnabled(true);
            boolean isSigned = mSignature.save(mLinearSignature, storedPath);
            if (isSigned) {
                // store signature and name in jobList
                RealmController.with(this).getRealm().beginTransaction();
                for (int count = 0; count < jobList.size(); count++) {
                    jobList.get(count).setSenderName(mEdtName.getText().toString());
                    jobList.get(count).setSignature(storedPath);
                }
                RealmController.with(this).getRealm().commitTransaction();
                parent.onBackPressed();
            } else {
                ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_sign_validation));
            }
        } else {
            // On denial, only an info toast appears; nothing is saved and the screen stays open.
            ToastHelper.displayInfo("The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission");
        }
    }
}
