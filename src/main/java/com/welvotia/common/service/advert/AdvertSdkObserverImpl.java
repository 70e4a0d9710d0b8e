/*
 * Single observer for ad reports. Its getInstance ignores the activity argument, and its report
 * method only writes to the debug log.
 */
package com.welvotia.common.service.advert;

import android.app.Activity;

import com.welvotia.common.service.advert.impl.AdvertStatusEnum;
import com.welvotia.utils.futils.LoggerUtil;

import org.json.JSONObject;

/**
 * Hands SDK events to the ad SDKs. No ad SDK is part of this app, so each report is logged.
 */
public class AdvertSdkObserverImpl {
    private static final AdvertSdkObserverImpl instance = new AdvertSdkObserverImpl();

    public static AdvertSdkObserverImpl getInstance(Activity activity) {
        return instance;
    }

    public void notifyAdvertReport(Activity activity, AdvertStatusEnum status, JSONObject data) {
        // Logged as, for example, "advert SDK_PAY_FINISH {...}" under the JHSDK tag; null data
        // prints as null.
        LoggerUtil.d("advert", status + " " + data);
    }
}
