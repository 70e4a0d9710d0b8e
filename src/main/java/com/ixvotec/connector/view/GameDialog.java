/*
 * Static helper that builds Android dialogs for the game activity and shows them.
 */
package com.ixvotec.connector.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Dialogs of the game screen.
 */
public class GameDialog {

    /**
     * Shows a spinning loading dialog with the message and returns it.
     */
    public static Dialog showProgress(Activity activity, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // show() must run on the UI thread of a live activity. The caller keeps the returned
        // dialog so it can dismiss it.
        dialog.show();
        return dialog;
    }
}
