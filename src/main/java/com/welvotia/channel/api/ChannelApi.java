/*
 * Adapts a channel SDK, reached through IGPApi, to the JHSDK channel, application and role-data
 * interfaces. init only reads the app id and key from config and reports success at once; the SDK
 * itself is created and initialised on the first login. Login, mInitObsv and mUserObsv form a
 * chain: a successful init sets inited and starts login, and a successful login reports the token
 * and uin through implCallback. Payment, role reports, logout and exit all call mIGPApi, which is
 * assigned only inside login, so login has to run first. Role reports go through getPlayUserInfo,
 * which also records the role so that pay and exit can reuse it.
 */
package com.welvotia.channel.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.common.service.distribute.IApplication;
import com.welvotia.common.service.distribute.IChannel;
import com.welvotia.common.service.distribute.IPlatformCallback;
import com.welvotia.common.service.distribute.IRoleDataAnaly;
import com.welvotia.utils.ConfigJsonCatchUtil;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.futils.LoggerUtil;
import com.welvotia.utils.httpdns.HttpsRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道接口实现类
 */

public class  ChannelApi implements IChannel, IApplication, IRoleDataAnaly{
    /**
     * Latest activity passed to init, login or pay; the init observer logs in with its
     * application, and exit finishes it.
     */
    private Activity mActivity;
    /**
     * 渠道登录回调
     */
    protected IPlatformCallback implCallback;
    /**
     * Listener from init that receives init failure, login failure, SDK logout and exit success.
     */
    private JHSDK.onSDKListener mBack;
    /**
     * Role most recently passed to getPlayUserInfo; while it is null, pay takes role and server
     * fields from the order.
     */
    private JHRoleData mLastRoleData;
    /**
     * SDK handle, assigned only in the login callback; every other method that calls the SDK uses
     * it.
     */
    private IGPApi mIGPApi;
    /**
     * App id and key are read from config in init and passed to initSdk on the first login.
     */
    private String appId;
    private String appKey;
    private boolean islogin = false;
    /**
     * Set only when the init observer gets code 0; while it is false, each login call obtains and
     * initialises the SDK again.
     */
    private boolean inited;

    @Override
    public String getPlatformName() {
        return "guopan";
    }

    @Override
    public String getPlatformVersion() {
        return "5.0.0";
    }

    /**
     * The flag is ignored; SDK logging is switched off in login instead.
     */
    @Override
    public void setDebug(boolean isDebug) {

    }

    /**
     * Nothing has to be prepared before the SDK, so the callback gets true at once.
     */
    @Override
    public void initBeforeSDK(Activity context, Callback1 callback1) {
        callback1.onCallBack(true);
    }

    /**
     * Stores the activity, listener and callback for later events, reads the two config values
     * with an empty-string default, and reports init success without starting the SDK.
     */
    @Override
    public void init(Activity activity, JHInitParams jhInitParams, JHSDK.onSDKListener onSDKListener, IPlatformCallback iPlatformCallback) {
        this.mActivity = activity;
        mBack = onSDKListener;
        this.implCallback = iPlatformCallback;
        appId = ConfigJsonCatchUtil.readConfigFromFile(activity, "GUOPAN_APPID", "");

        appKey = ConfigJsonCatchUtil.readConfigFromFile(activity, "GUOPAN_APPKEY", "");
        Log.d("Union", "appid:" + appId);
        Log.d("Union", "appkey:" + appKey);
        onSDKListener.onInitSuccess();

    }


    /**
     * Logs in directly once the SDK is initialised; otherwise it obtains the SDK and initialises
     * it with mInitObsv, which starts the login when init succeeds.
     */
    @Override
    public void login(Activity activity) {
        mActivity = activity;
        LoggerUtil.d("登陆");
        if (inited) {
            mIGPApi.login(activity.getApplication(), mUserObsv);
        } else {
            GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {
                @Override
                public void onCallBack(IGPApi api) {
                    mIGPApi = GPApiFactory.getGPApi();
                    mIGPApi.setLogOpen(false);
                    mIGPApi.onCreate(activity);
                    // No direct login call follows, because the init observer logs in on code 0.
                    mIGPApi.initSdk(activity, appId, appKey, mInitObsv);
                    // Logouts raised inside the SDK are forwarded to mBack.onLogout; account
                    // switches get no action.
                    mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                                                         @Override
                                                         public void onSdkLogout() {
                                                             LoggerUtil.d("sdk内部登出了");
                                                             mBack.onLogout();
                                                         }

                                                         @Override
                                                         public void onSdkSwitchAccount() {
                                                         }
                                                     }
                    );

                }
            });
        }

    }

    /**
     * Handles the initSdk result: code 0 marks inited and starts login, code 1 reports -1 to
     * mBack, and codes 2, 3 and others only log.
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult result) {
            LoggerUtil.d("GPSDKInitResult mInitErrCode: " + result.mInitErrCode);
            LoggerUtil.d("loginToken" + mIGPApi.getLoginToken());
            switch (result.mInitErrCode) {
                case 0:
                    LoggerUtil.d("初始化回调:初始化成功");
                    inited = true;
                    // Uses mActivity as last set by login, since this callback only follows a
                    // login call.
                    mIGPApi.login(mActivity.getApplication(), mUserObsv);
                    break;
                case 1:
                    LoggerUtil.d("初始化回调:初始化网络错误");
                    mBack.onInitFailed(-1, "初始化失败");
                    break;
                case 2:
                    LoggerUtil.d("初始化回调:初始化配置错误");
                    break;
                case 3:
                    LoggerUtil.d("初始化回调:游戏需要更新");
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Handles the login result: code 0 packs token and game_uin into JSON and passes uin, account
     * name and that JSON to implCallback; code 1 reports -2 to mBack; other codes do nothing.
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            switch (result.mErrCode) {
                case 0:
                    LoggerUtil.d("登录成功");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("token", mIGPApi.getLoginToken());
                        jsonObject.put("game_uin", mIGPApi.getLoginUin());
                        implCallback.onLoginSuccess(mIGPApi.getLoginUin(), mIGPApi.getAccountName(), jsonObject, null, null);
                        islogin = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                case 1:
                    mBack.onLoginFailed(-2, "登录失败");
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Builds a single-item payment from the order and hands it to mIGPApi.buy; the result observer
     * is empty, so no outcome is reported from here.
     */
    @Override
    public void pay(Activity activity, JHOrder jhOrder) {
        mActivity = activity;
        GPSDKGamePayment payment = new GPSDKGamePayment();
        payment.mItemName = jhOrder.getProductName();
        payment.mPaymentDes = jhOrder.getProductName();
        // The order amount is divided by 100, e.g. 650 gives 6.5.
        payment.mItemPrice = jhOrder.getAmount() / 100f;
        payment.mItemCount = 1;
        payment.mCurrentActivity = activity;

        payment.mSerialNumber = jhOrder.getOrderId();
        payment.mItemId = jhOrder.getProductId();
        // ext has to be JSON text; its reserved field, or an empty string when absent, becomes
        // mReserved, and when parsing fails the exception is printed and mReserved stays unset.
        try {
            JSONObject json = new JSONObject(jhOrder.getExt());
            payment.mReserved = json.optString("reserved");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Role and server fields come from the last reported role when there is one, otherwise
        // from the order.
        payment.mPlayerId = mLastRoleData==null?jhOrder.getRoleId():mLastRoleData.getRoleId();
        payment.mPlayerNickName = mLastRoleData==null?jhOrder.getRoleName():mLastRoleData.getRoleName();
        payment.mServerId = mLastRoleData==null?jhOrder.getServerId():mLastRoleData.getServceId();
        payment.mServerName = mLastRoleData==null?jhOrder.getServerName():mLastRoleData.getServceName();
        payment.mRate = 10.f;
        mIGPApi.buy(payment, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult gpPayResult) {
            }
        });

    }

    /**
     * Opens the SDK exit flow and returns true at once, while the outcome is handled in the
     * callback.
     */
    @Override
    public boolean showExitView(Activity activity) {
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult result) {
                // A role has to have been reported earlier for the quit upload to be sent.
                if (mLastRoleData != null) {
                    // 103: 退出服务器
                    mIGPApi.uploadPlayerInfo(getPlayUserInfo(mLastRoleData, 103), new IGPUploadPlayerInfoObsv() {
                        @Override
                        public void onUploadFinish(GPUploadPlayerInfoResult uploadResult) {

                        }
                    });
                }
                // Only result code 1 finishes the activity, notifies mBack and kills the process;
                // other codes leave the game running.
                if (result.mResultCode == 1) {
                    mActivity.finish();
                    mBack.onExitSuccess();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            }

        });
        return true;
    }

    /**
     * Reports that this channel supplies its own exit view through showExitView.
     */
    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean isNeedChargeSign() {
        return false;
    }

    /**
     * Sends the role through getPlayUserInfo, which also stores it as the last role; the upload
     * result is only logged, with code 0 counted as success.
     */
    @Override
    public void submitGameData(Activity activity, JHRoleData roleData) {
        // 100: 进入服务器
        mIGPApi.uploadPlayerInfo(getPlayUserInfo(roleData, 100), new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult result) {
                if (result.mResultCode == 0) {
                    LoggerUtil.d("果盘上传角色数据成功");
                } else {
                    LoggerUtil.d("果盘上传角色数据失败");
                }
            }
        });
    }

    /**
     * Only asks the SDK to log out; mBack is not notified from here.
     */
    @Override
    public void logout(Activity activity) {
        mIGPApi.logout();

    }

    @Override
    public void onDestroy(Activity activity) {
    }

    /**
     * Application lifecycle hooks do nothing for this channel.
     */
    @Override
    public void applicationOnCreate(Application application) {

    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    /**
     * Converts role data into SDK player info with the given report type and records the role in
     * mLastRoleData for pay and exit.
     */
    public GPSDKPlayerInfo getPlayUserInfo(JHRoleData roleData, int type) {
        mLastRoleData = roleData;
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        playerInfo.mType = type;
        playerInfo.mGameLevel = roleData.getRoleLevel();
        playerInfo.mPlayerId = roleData.getRoleId();
        playerInfo.mPlayerNickName = roleData.getRoleName();
        // A server id that is null or not an integer becomes 1, so "s5" is sent as "1" while "05"
        // is sent as "5".
        int serverId = 1;
        try {
            serverId = Integer.parseInt(roleData.getServceId());
        } catch (Exception e) {
        }
        playerInfo.mServerId = serverId + "";
        playerInfo.mServerName = roleData.getServceName();
        // Money defaults to 1.0 when empty or not a float; "12.5" gives 12.5 and "abc" gives 1.0.
        float balance = 1.0f;
        try {
            if (!TextUtils.isEmpty(roleData.getUserMoney())) {
                balance = Float.parseFloat(roleData.getUserMoney());
            }
        } catch (NumberFormatException e) {
        }
        playerInfo.mBalance = balance;
        playerInfo.mGameVipLevel = roleData.getVipLevel();
        playerInfo.mPartyName = roleData.getPartyname();
        return playerInfo;
    }

    /**
     * The body is empty, so no order id is fetched and callBack is not called.
     */
    @Override
    public void getOrderId(JHOrder jhOrder, Activity activity, HttpsRequest.ResultInfoCallBack callBack) {

    }

    /**
     * The id comes from the shared User singleton, not from the SDK login result.
     */
    @Override
    public String getUserId() {
        return User.getInstance().userId;
    }


    /**
     * Follows the submitGameData upload path with the create-role type and also replaces the last
     * role.
     */
    @Override
    public void roleCreate(Activity activity, JHRoleData roleData) {
        // 102: 创建角色
        mIGPApi.uploadPlayerInfo(getPlayUserInfo(roleData, 102), new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult result) {
                if (result.mResultCode == 0) {
                    LoggerUtil.d("果盘上传角色数据成功");
                } else {
                    LoggerUtil.d("果盘上传角色数据失败");
                }
            }
        });


    }

    /**
     * Follows the submitGameData upload path with the level-up type and also replaces the last
     * role.
     */
    @Override
    public void roleLevelUpdate(Activity activity, JHRoleData roleData) {
        // 101: 角色升级
        mIGPApi.uploadPlayerInfo(getPlayUserInfo(roleData, 101), new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult result) {
                if (result.mResultCode == 0) {
                    LoggerUtil.d("果盘上传角色数据成功");
                } else {
                    LoggerUtil.d("果盘上传角色数据失败");
                }
            }
        });
    }
}
