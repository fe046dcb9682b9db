package com.syretra;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.syretra.activity.SyreTraActivity;
import com.syretra.fragment.HomeFragment;
import com.syretra.fragment.InCompleteJobsFragment;
import com.syretra.fragment.MainFragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: loads the fonts, keeps track of the activity in front and shows alerts on it.
 */
public class BaseApplication extends Application {

    /**
     * Typefaces keyed by their asset path (the FIRA_SANS_* names of BaseConstant).
     */
    public static final Map<String, Typeface> mTypefaceMap = new HashMap<>();

    private static BaseApplication instance;

    private Activity mForegroundActivity;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        for (String font : new String[]{BaseConstant.FIRA_SANS_MEDIUM, BaseConstant.FIRA_SANS_LIGHT,
                BaseConstant.FIRA_SANS_REGULAR, BaseConstant.FIRA_SANS_BOLD, BaseConstant.FIRA_SANS_SEMI_BOLD}) {
            mTypefaceMap.put(font, Typeface.createFromAsset(getAssets(), font));
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mForegroundActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mForegroundActivity == activity) {
                    mForegroundActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The resumed activity, or null when none is in front.
     */
    public Activity getForegroundActivity() {
        return mForegroundActivity;
    }

    /**
     * Shows the alert on the activity in front; the job screen behind it then shows the jobs left
     * after the jobs with these keys were removed from the cache.
     */
    public void showAlert(final String title, final String message, final String[] primaryKeys) {
        final Activity activity = mForegroundActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(Html.fromHtml(message))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                if (activity instanceof SyreTraActivity) {
                    showJobsLeft((SyreTraActivity) activity, Arrays.asList(primaryKeys));
                }
            }
        });
    }

    private void showJobsLeft(SyreTraActivity activity, List<String> removedKeys) {
        Fragment fragment = activity.getVisibleFragment();
        if (fragment instanceof MainFragment) {
            ((MainFragment) fragment).showJobCount();
        } else if (fragment instanceof HomeFragment || fragment instanceof InCompleteJobsFragment) {
            // Both reload their list from the cache on resume.
            fragment.onResume();
        } else if (fragment != null && fragment.getArguments() != null
                && removedKeys.contains(fragment.getArguments().getString("jobId"))) {
            // The job on screen was removed: open the list of the jobs left.
            activity.refreshJobs();
        }
    }
}
