/*
 * Builds requests to the SDK server. Each public call names a server path and its fields. The
 * private post then adds the package name, from id and device id before the blocking
 * HttpsRequest.post sends them to the configured base address.
 */
package com.welvotia.common.api;

import android.content.Context;

import com.welvotia.common.api.module.fromid.ReadFromIdApi;
import com.welvotia.utils.ConfigJsonCatchUtil;
import com.welvotia.utils.device.PhoneInfoManager;
import com.welvotia.utils.httpdns.HttpsRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls to the SDK's server, at SDK_SERVER_URL of the app's config. Each call blocks and answers
 * on the calling thread.
 */
public class ApiClient {
    private final Context context;

    private ApiClient(Context context) {
        this.context = context;
    }

    public static ApiClient getInstance(Context context) {
        // Creates a new client on each call. It holds the application context, so it keeps no
        // activity.
        return new ApiClient(context.getApplicationContext());
    }

    /** The install's activation report. */
    public void sdkActive(HttpsRequest.ResultInfoCallBack callBack) {
        post("/sdk/active", new HashMap<String, String>(), callBack);
    }

    /** Checks a real name and ID number. */
    public void realNameApply(HashMap<String, String> params, HttpsRequest.ResultInfoCallBack callBack) {
        post("/sdk/realname", params, callBack);
    }

    /** Asks whether an order is paid: data is {"paid":true|false}. */
    public void queryOrder(String orderId, HttpsRequest.ResultInfoCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        post("/sdk/order/query", params, callBack);
    }

    private void post(String path, Map<String, String> params, HttpsRequest.ResultInfoCallBack callBack) {
        // Writes into the caller's map, so a map passed to realNameApply comes back with these
        // three keys added.
        params.put("package", context.getPackageName());
        params.put("from_id", ReadFromIdApi.getConfigFromId(context));
        params.put("device", PhoneInfoManager.getDeviceInfo());
        // The base address and the path are joined as text; for example, base B and /sdk/active
        // give B/sdk/active. With no config, the URL is just the path, and the request ends with
        // code -1.
        HttpsRequest.post(ConfigJsonCatchUtil.readConfigFromFile(context, "SDK_SERVER_URL", "") + path, params, callBack);
    }
}
