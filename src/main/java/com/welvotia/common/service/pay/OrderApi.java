/*
 * Checks with the SDK server whether the order that JHSDK.pay stored is paid. It moves to a
 * network thread for the blocking request and back to the UI thread for the answer.
 */
package com.welvotia.common.service.pay;

import android.app.Activity;

import com.welvotia.common.api.ApiClient;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.service.SDKManager;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.httpdns.HttpsRequest;
import com.welvotia.utils.httpdns.ResultInfo;
import com.welvotia.utils.threadpool.NetWorkThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay queries to the SDK server.
 */
public class OrderApi {

    /**
     * Asks the server whether the current order is paid. The request runs off the UI thread; the
     * callback gets a Boolean on the UI thread, false when the server cannot say.
     */
    public static void queryOrderResult(final Activity activity, final Callback1 callback) {
        // Read on the calling thread at call time, so a later pay does not change which order this
        // query asks about.
        final JHOrder order = SDKManager.getInstance().mJHOrder;
        NetWorkThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // With no stored order, the query sends an empty order id.
                ApiClient.getInstance(activity).queryOrder(order == null ? "" : order.getOrderId(), new HttpsRequest.ResultInfoCallBack() {
                    @Override
                    public void onFinish(ResultInfo result) {
                        boolean paid = false;
                        try {
                            // Paid only when code is 0 and data parses to an object with paid
                            // true. A failed request gives code -1 and stops before any parse.
                            // Code 0 with data "" throws, and paid stays false.
                            paid = result.code == 0 && new JSONObject(result.data).optBoolean("paid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final Boolean answer = paid;
                        // The answer is posted through runOnUiThread, so the callback may touch
                        // views.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCallBack(answer);
                            }
                        });
                    }
                });
            }
        });
    }
}
