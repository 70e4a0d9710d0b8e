/*
 * Writes debug lines to the Android log under one fixed tag.
 */
package com.welvotia.utils.futils;

import android.util.Log;

/**
 * SDK debug log.
 */
public class LoggerUtil {
    private static final String TAG = "JHSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // The given tag becomes a prefix of the message; for example, d("advert", "x") logs
        // "advert x".
        Log.d(TAG, tag + " " + msg);
    }
}
