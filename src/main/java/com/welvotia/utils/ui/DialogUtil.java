/*
 * Shows two kinds of modal alert and answers through Callback1. Building is posted with
 * runOnUiThread, so the caller returns at once and the answer comes later on the UI thread.
 * Neither dialog is cancelable, so back or an outside tap never closes it. Each dialog ends only
 * by a button press, which calls the callback exactly once.
 */
package com.welvotia.utils.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welvotia.utils.callback.Callback1;

/**
 * Plain dialogs of the game shell. They are built on the UI thread, as the page bridge calls
 * them from its own thread.
 */
public class DialogUtil {

    /**
     * The local exit confirm, for a channel without an exit view: answers true to leave.
     */
    public static void showExitView(final Activity activity, final Callback1<Boolean> callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("确定退出游戏吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onCallBack(true);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onCallBack(false);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    /**
     * A message with a confirm button and, unless cancel is null, a cancel button; answers the
     * text of the button pressed.
     */
    public static void showDialogView(final Activity activity, final String message, final String confirm, final String cancel, final Callback1<String> callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The answer is the button's own text, so callers tell the buttons
                                // apart by comparing it with confirm. For example, confirm "OK"
                                // and cancel "Back" answer "OK" or "Back"; two equal texts could
                                // not be told apart.
                                callback.onCallBack(confirm);
                            }
                        });
                // With cancel null the dialog has only the confirm button, and since it is not
                // cancelable the player must press it.
                if (cancel != null) {
                    builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onCallBack(cancel);
                        }
                    });
                }
                // show runs here, on the UI thread, where Android requires views to be built.
                builder.show();
            }
        });
    }
}
