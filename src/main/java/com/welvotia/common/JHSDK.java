/*
 * The game's single entry point to the channel SDK. init stores the activity and the game's
 * listener, runs the channel's pre-init step and then the channel's own init, and starts the
 * activation report. Login, pay and role calls go straight to the ChannelApi adapter. The channel
 * answers a login through onLoginSuccess, which fills the shared User and passes it to the
 * listener. Pay stores the order in SDKManager so a later pay-result query can find it. init must
 * come before login, because onLoginSuccess reads the listener and the activity that init sets.
 */
package com.welvotia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.welvotia.channel.api.ChannelApi;
import com.welvotia.common.api.module.fromid.ReadFromIdApi;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.common.service.SDKManager;
import com.welvotia.common.service.distribute.IPlatformCallback;
import com.welvotia.common.service.initactive.impl.InitActiveSdkManager;
import com.welvotia.utils.callback.Callback1;

import org.json.JSONObject;

/**
 * The SDK facade the game calls. It drives the channel adapter and is the channel's login
 * callback; lifecycle calls the channel has no method for do nothing.
 */
public class JHSDK implements IPlatformCallback {
    /**
     * Created lazily under the class lock in getInstance, so there is one instance per process.
     */
    private static JHSDK instance;
    /**
     * One adapter for the whole process; every channel call goes through it.
     */
    private final ChannelApi channel = new ChannelApi();
    /**
     * Set by init, which must run before any login callback arrives.
     */
    private onSDKListener listener;

    /**
     * What the SDK tells the game.
     */
    public interface onSDKListener {
        void onInitSuccess();

        void onInitFailed(int code, String msg);

        void onLoginSuccess(User user);

        void onLoginFailed(int code, String msg);

        void onLogout();

        void onPaySuccess(JHOrder order);

        void onPayFailed(int code, String msg);

        void onExitSuccess();
    }

    public static synchronized JHSDK getInstance() {
        if (instance == null) {
            instance = new JHSDK();
        }
        return instance;
    }

    public void applicationOnCreate(Application application) {
        channel.applicationOnCreate(application);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        channel.attachBaseContext(application, context);
    }

    public void init(final Activity activity, final JHInitParams params, final onSDKListener listener) {
        // Stored first because later config reads, such as the from id in onLoginSuccess and the
        // game page address, go through this activity.
        SDKManager.mActivity = activity;
        this.listener = listener;
        // The channel's own init runs only inside its pre-init callback, and the value that
        // callback passes is ignored.
        channel.initBeforeSDK(activity, new Callback1() {
            @Override
            public void onCallBack(Object response) {
                channel.init(activity, params, listener, JHSDK.this);
            }
        });
        // The activation report starts at once, without waiting for the channel init to finish.
        InitActiveSdkManager.getInstance(activity).sdkActive();
    }

    /**
     * The channel's login: fills the User and hands it to the game.
     */
    @Override
    public void onLoginSuccess(String userId, String userName, JSONObject channelData, String sign, String timestamp) {
        User user = User.getInstance();
        user.userId = userId;
        user.userName = userName;
        // Stored as the JSON text of the whole channel data object.
        user.cp_ext = channelData.toString();
        // Example: with sign null and channelData {"token":"t1"}, sign becomes t1. With no token
        // key, optString gives empty text.
        user.sign = sign != null ? sign : channelData.optString("token");
        // Example: with a null timestamp at 1234567 ms, the value becomes "1234", whole seconds by
        // integer division.
        user.timestamp = timestamp != null ? timestamp : System.currentTimeMillis() / 1000 + "";
        user.platformChanleId = ReadFromIdApi.getConfigFromId(SDKManager.mActivity);
        // The same User instance is refilled on every login, so earlier references to it see the
        // new values.
        listener.onLoginSuccess(user);
    }

    public void login(Activity activity) {
        channel.login(activity);
    }

    public void logout(Activity activity) {
        channel.logout(activity);
    }

    /**
     * Keeps the order as the current one, for the pay-result query, then pays through the channel.
     */
    public void pay(Activity activity, JHOrder order) {
        // Each pay replaces the previously stored order. OrderApi reads this one when it asks
        // whether it is paid.
        SDKManager.getInstance().mJHOrder = order;
        channel.pay(activity, order);
    }

    public void roleCreate(Activity activity, JHRoleData roleData) {
        channel.roleCreate(activity, roleData);
    }

    public void roleLogin(Activity activity, JHRoleData roleData) {
        // A role login is reported to the channel as its game data submission.
        channel.submitGameData(activity, roleData);
    }

    public void roleLevelUp(Activity activity, JHRoleData roleData) {
        channel.roleLevelUpdate(activity, roleData);
    }

    public boolean hasExitView() {
        return channel.hasExitView();
    }

    public boolean showExitView(Activity activity) {
        return channel.showExitView(activity);
    }

    public void onDestroy(Activity activity) {
        channel.onDestroy(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
