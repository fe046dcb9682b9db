/*
 * Shows the app's version name, prefixed with a localized label and set in the medium font, and
 * slides out to the right on back.
 */
package com.syretra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.BaseConstant;
import com.syretra.R;
import com.syretra.customView.GenericView;
import com.syretra.utility.Utils;

/**
 * This class shows the version of the application
 */
public class AboutUsActivity extends Activity {

  /**
   * Text field for current app version
   */
  private TextView mTxtVersion;

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_about_us);
    mTxtVersion = GenericView.findViewById(this, R.id.tv_txtAppVersion);
    mTxtVersion.setTypeface(BaseApplication.mTypefaceMap.get(BaseConstant.FIRA_SANS_MEDIUM));
    // The label and the version are joined by one space, so a label "Version" and version "1.53"
    // display as "Version 1.53".
    mTxtVersion.setText(getResources().getString(R.string.str_version_name) + " " + Utils.getInstance().getAppVersionName());
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    // Applied after finish so this screen leaves sliding right, the reverse of the left slide the
    // login menu uses to open it.
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
  }
}
