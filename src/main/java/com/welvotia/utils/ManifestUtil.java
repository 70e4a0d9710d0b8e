/*
 * Reads one application meta-data entry from the package manager and returns it as text.
 */
package com.welvotia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestUtil {

    /**
     * @return the meta-data value as text, empty when it is not there
     */
    public static String getMetaMsg(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An app with no meta-data section has a null bundle, which is treated like a missing
            // key.
            Object value = metaData == null ? null : metaData.get(name);
            // Any value type is turned into text; for example, integer meta-data 10 gives "10".
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
