package com.syretra.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.listener.OnValidationClick;

/**
 * Messages to the user: dialogs, a connection snackbar and toasts.
 */
public class ToastHelper {

    /**
     * A message with an OK button.
     */
    public static void displayValidationDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A validation message for a field; OK hands the field to the listener.
     */
    public static void displayCustomToast(Activity activity, String message, final View field, final OnValidationClick listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.OnValidationClick(field);
                    }
                })
                .show();
    }

    /**
     * A question with Yes and No; Yes calls the listener (with no view).
     */
    public static void displayConfirmationDialog(Context context, String message, final OnValidationClick listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.OnValidationClick(null);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Tells that there is no connection, with a Retry action.
     */
    public static void showConnectionInfo(Activity activity, View parent, View.OnClickListener retryListener) {
        Snackbar.make(parent, activity.getString(R.string.str_internet_availability), Snackbar.LENGTH_INDEFINITE)
                .setAction(activity.getString(R.string.str_retry), retryListener)
                .show();
    }

    public static void displayInfo(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
