/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), which no registry serves: only what
 * ChannelApi uses, written from those calls. Built into the app in place of the channel jar.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.Application;

public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void login(Application application, IGPUserObsv obsv);

    void logout();

    String getLoginToken();

    String getLoginUin();

    String getAccountName();

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);
}
