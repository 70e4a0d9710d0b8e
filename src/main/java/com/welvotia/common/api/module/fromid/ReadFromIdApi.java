/*
 * Looks up the distribution package's from id in the app config; both methods give the same value.
 */
package com.welvotia.common.api.module.fromid;

import android.content.Context;

import com.welvotia.utils.ConfigJsonCatchUtil;

/**
 * The package's from id (which distribution package this is), from the app's config.
 */
public class ReadFromIdApi {

    public static String getConfigFromId(Context context) {
        // Gives empty text when FROM_ID is absent or the config file cannot be read.
        return ConfigJsonCatchUtil.readConfigFromFile(context, "FROM_ID", "");
    }

    /**
     * The from id the SDK reports under; this app has only the configured one.
     */
    public static String getRealFromId(Context context) {
        return getConfigFromId(context);
    }
}
