/*
 * Keeps the SDK's text values in one private preferences file; a key never set reads back as empty
 * text, not null.
 */
package com.welvotia.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values; an unset value is empty text.
 */
public class SpUtils {
    private static final String NAME = "jh_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setStringValue(Context context, String key, String value) {
        // commit stores the value before it returns; its success result is ignored.
        prefs(context).edit().putString(key, value).commit();
    }
}
