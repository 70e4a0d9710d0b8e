/*
 * The contract a channel adapter fills: platform facts, init in two steps, account and pay calls,
 * the exit view, role reports and an order id lookup. The channel answers through the game
 * listener and through the login callback that init receives.
 */
package com.welvotia.common.service.distribute;

import android.app.Activity;

import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.httpdns.HttpsRequest;

/**
 * A channel adapter: what JHSDK drives in the channel's SDK.
 */
public interface IChannel {
    String getPlatformName();

    String getPlatformVersion();

    void setDebug(boolean isDebug);

    /** Work the channel needs before its SDK starts; answers true when done. */
    void initBeforeSDK(Activity context, Callback1 callback1);

    /**
     * The listener gets the results meant for the game; the IPlatformCallback gets a successful
     * login.
     */
    void init(Activity activity, JHInitParams jhInitParams, JHSDK.onSDKListener onSDKListener, IPlatformCallback iPlatformCallback);

    void login(Activity activity);

    void logout(Activity activity);

    void pay(Activity activity, JHOrder jhOrder);

    /** Shows the channel's exit view; the outcome comes later through the listener. */
    boolean showExitView(Activity activity);

    boolean hasExitView();

    boolean isNeedChargeSign();

    /** Role entered the server. */
    void submitGameData(Activity activity, JHRoleData roleData);

    void onDestroy(Activity activity);

    void getOrderId(JHOrder jhOrder, Activity activity, HttpsRequest.ResultInfoCallBack callBack);

    String getUserId();
}
