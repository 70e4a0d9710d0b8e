/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), which no registry serves: only what
 * ChannelApi uses, written from those calls. Built into the app in place of the channel jar.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * Hands out the one SDK API. The stand-in answers at once and logs what it is handed under the
 * tag "GPStandIn"; it shows no screens and takes no money.
 */
public class GPApiFactory {
    private static IGPApi api;
    /** The error code the next login answers with (0 logged in, 1 failed); a test may set it. */
    public static int nextLoginErrCode = 0;

    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        callback.onCallBack(getGPApi());
    }

    public static synchronized IGPApi getGPApi() {
        if (api == null) {
            api = new StandInApi();
        }
        return api;
    }

    private static void log(String msg) {
        Log.i("GPStandIn", msg);
    }

    private static class StandInApi implements IGPApi {
        private IGPSDKInnerEventObserver innerEventObserver;
        private int accounts;
        private String uin;
        private String token;
        private String accountName;

        @Override
        public void setLogOpen(boolean open) {
        }

        @Override
        public void onCreate(Activity activity) {
        }

        @Override
        public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
            log("initSdk " + result.mInitErrCode);
            obsv.onInitFinish(result);
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            innerEventObserver = observer;
        }

        @Override
        public void login(Application application, IGPUserObsv obsv) {
            GPUserResult result = new GPUserResult();
            result.mErrCode = nextLoginErrCode;
            nextLoginErrCode = 0;
            if (result.mErrCode == 0) {
                uin = String.valueOf(100000 + ++accounts);
                token = UUID.randomUUID().toString();
                accountName = "player" + uin;
            }
            log("login " + result.mErrCode + " uin=" + uin);
            obsv.onFinish(result);
        }

        /** Ends the account and reports it, as the channel does when its account logs out. */
        @Override
        public void logout() {
            log("logout uin=" + uin);
            uin = token = accountName = null;
            if (innerEventObserver != null) {
                innerEventObserver.onSdkLogout();
            }
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public String getAccountName() {
            return accountName;
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
            log("buy item=" + payment.mItemName + " price=" + payment.mItemPrice + " serial=" + payment.mSerialNumber
                    + " player=" + payment.mPlayerId + "/" + payment.mPlayerNickName
                    + " server=" + payment.mServerId + "/" + payment.mServerName + " reserved=" + payment.mReserved);
            obsv.onPayFinish(new GPPayResult());
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
            log("uploadPlayerInfo type=" + info.mType + " player=" + info.mPlayerId + "/" + info.mPlayerNickName
                    + " server=" + info.mServerId + "/" + info.mServerName + " level=" + info.mGameLevel + " balance=" + info.mBalance);
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            result.mResultCode = 0;
            obsv.onUploadFinish(result);
        }

        /** The player confirms at once. */
        @Override
        public void exit(IGPExitObsv obsv) {
            log("exit");
            GPExitResult result = new GPExitResult();
            result.mResultCode = 1;
            obsv.onExitFinish(result);
        }
    }
}
