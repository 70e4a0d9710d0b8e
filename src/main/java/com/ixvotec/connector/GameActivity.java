/*
 * Hosts a web game in a full-screen WebView and connects it to the JHSDK account and payment SDK.
 * onCreate builds the layered views, exposes a StandJsBridge to the page as "MicroBridge" and
 * starts SDK init. The SDK listener then waits for the game URL, loads it and starts login. Page
 * requests come in through callNativeMethod and become SDK login, logout, role reports or payment
 * on the UI thread; SDK results go back to the page through clientToJs as a JSON argument to
 * jsBridge. Lifecycle events are relayed to the SDK, and the exit paths tear down the views and
 * end the process.
 */
package com.ixvotec.connector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvotec.connector.model.LoginModel;
import com.ixvotec.connector.view.GameDialog;
import com.ixvotec.connector.web.GameWebView;
import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.utils.ManifestUtil;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.device.PhoneInfoManager;
import com.welvotia.utils.futils.LoggerUtil;
import com.welvotia.utils.ui.DialogUtil;
import com.welvotia.utils.ui.FindResHelper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 游戏主页
 */

public class GameActivity extends Activity {
    private Activity mActivity; // 上下文
    /**
     * Public so the SDK listener and EventHandler can reach it; exitGame sets it to null, which is
     * why onResume and onPause check for null first.
     */
    public GameWebView mWebView; // 游戏渲染 页面
    public StandJsBridge jsBridge; // 通讯调用
    private View backgroundView; // 背景
    /**
     * Shown by initView as soon as the activity starts; whichever path first makes mWebView
     * visible dismisses it; exitGame sets it to null.
     */
    public Dialog progressDialog; // dialog 对象
    private RelativeLayout rootLayout; // 根布局
    int currentVolume = -1; // 当前音量
    /**
     * Set only by exitGame, so that onDestroy also kills the process when the activity is torn
     * down after an exit.
     */
    boolean isCloseAPP = false; // 是否APP关闭
    /**
     * Full-screen transparent layer, shown on top only after a login failure, so that any tap
     * starts a new login.
     */
    private View reLoginTouchView; // 重新登录view
    /**
     * Written by the SDK init callbacks and read by the bridge's "1" request path, which checks
     * whether the SDK is ready.
     */
    private boolean isInit = false;
    public boolean isSDKInit = false;

    /**
     * Holds the activity weakly so queued messages don't keep a finished activity alive; a message
     * that arrives after collection is dropped.
     */
    static class EventHandler extends Handler {
        private WeakReference<GameActivity> mWeakReference;

        public EventHandler(GameActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            GameActivity gameActivity = this.mWeakReference.get();
            if (gameActivity == null) {
                return;
            }
            // Message codes: 0 sends msg.obj as login data to the page, 1 sends a pay callback, 2
            // dismisses the loader and reloads if the game is hidden, 1000 reloads the game URL.
            switch (msg.what) {
                case 0: //设置loginData
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (gameActivity.mWebView.getVisibility() != View.VISIBLE) {
                                gameActivity.mWebView.setVisibility(View.VISIBLE);
                                gameActivity.progressDialog.dismiss();
                            }

                            // msg.obj must be a String here, or the cast throws; the page is
                            // revealed first so it can receive the call.
                            gameActivity.jsBridge.clientToJs(StandJsBridge.LOGIN, "1", LoginModel.loginData((String) msg.obj));

                        }
                    });
                    break;
                case 1:
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passing null data is enough, because clientToJs replaces the data
                            // for PAY with the chargeInfo saved when the page asked to pay.
                            gameActivity.jsBridge.clientToJs(StandJsBridge.PAY, "3", null);

                        }
                    });
                    break;
                case 2:
                    // EventHandler is built in onCreate with the no-argument Handler constructor,
                    // so it runs on the main looper and can touch views without runOnUiThread.
                    gameActivity.progressDialog.dismiss();
                    if (gameActivity.mWebView.getVisibility() == View.GONE) {
                        gameActivity.loadGameUrl();
                    }
                    break;
                case 1000:
                    gameActivity.loadGameUrl();
                    break;
            }
        }
    }

    EventHandler eventHandler; // 事件回调
    private JHSDK manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置上下文
        mActivity = this;
        // 初始化资源辅助类
        FindResHelper.init(this);

        // Must run before setContentView, which initView calls, because window features can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题

        if (getActionBar() != null) {
            getActionBar().hide();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Sticky immersive mode hides both system bars and lets a swipe show them only for a
        // moment, so the game keeps the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Display-cutout mode exists only from API 28; short-edges lets the content draw into the
        // notch area in portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // initView must come first, since initWeb configures the mWebView that initView creates.
        initView();
        initWeb();
        //获取SDK的管理单例
        manager = JHSDK.getInstance();

        //游戏主Handler
        this.eventHandler = new EventHandler(this);

        // The result of init arrives in sdkCallBack; onInitSuccess then starts loading the game,
        // so nothing is shown before init reports back.
        JHInitParams params = new JHInitParams();
        params.setLandScape(false);
        manager.init(this, params, sdkCallBack);
    }

    /**
     * Stacks three full-size layers in a RelativeLayout: the background image, the WebView (hidden
     * until the game loads) and the re-login touch layer on top.
     */
    private void initView() {
        reLoginTouchView = new View(this);
        LinearLayout.LayoutParams reLoginTouchLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        reLoginTouchView.setLayoutParams(reLoginTouchLayoutParams);
        reLoginTouchView.setVisibility(View.GONE);
        reLoginTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides itself right after starting the retry, so later taps reach the game again.
                JHSDK.getInstance().login(GameActivity.this);
                reLoginTouchView.setVisibility(View.GONE);
            }
        });
        rootLayout = new RelativeLayout(this); // 创建跟布局
        rootLayout.setFitsSystemWindows(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // 创建游戏背景页面
        backgroundView = new View(this);
        // The drawable is looked up by the name in the manifest meta-data "backgroundScreen"; if
        // no such drawable exists, getIdentifier returns 0 and setBackgroundResource(0) leaves no
        // background.
        backgroundView.setBackgroundResource(getResources().getIdentifier(ManifestUtil.getMetaMsg(this, "backgroundScreen"), "drawable", getPackageName()));
        progressDialog = GameDialog.showProgress(this, "加载中", false);  //显示加载框

        rootLayout.addView(backgroundView, layoutParams); // 添加背景页面

        // 创建游戏主页面
        mWebView = new GameWebView(this); // 创建web 展示页面

        rootLayout.addView(mWebView, layoutParams);  // 添加游戏画面

        // Kept hidden so the background and loading dialog show until the page reports progress
        // above 10 or login succeeds.
        mWebView.setVisibility(View.GONE);

        backgroundView.setFitsSystemWindows(false);
        mWebView.setFitsSystemWindows(false);
        setContentView(rootLayout);  // 展示线主页面

        // Added last so that, when visible, it sits above the WebView and catches every touch.
        rootLayout.addView(reLoginTouchView, layoutParams);
    }

    private void initWeb() {
        jsBridge = new StandJsBridge();
        // The page reaches the bridge's @JavascriptInterface methods as
        // MicroBridge.callNativeMethod and MicroBridge.getPhoneParam.
        mWebView.addJavascriptInterface(jsBridge, "MicroBridge"); // 设置web 通讯通道
        // Also stored on the view so the SDK listener can send callbacks through
        // mWebView.jsBridge.
        mWebView.jsBridge = jsBridge;

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null); // webView 开启硬件加速
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 透明背景
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LoggerUtil.d("进度.." + newProgress);
                // Reveals the game once: at progress 5 nothing happens; at 11 the view becomes
                // visible and the dialog is dismissed; later calls fail the visibility check, so
                // dismiss runs only once here.
                if (mWebView.getVisibility() != View.VISIBLE && newProgress > 10) {
                    mWebView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page's own navigation history before letting the activity handle
        // back.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: the SDK's exit view is used if it has one, otherwise a
        // local confirm dialog, whose confirmation notifies the bridge and then runs exitGame.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (manager.hasExitView()) {
                manager.showExitView(this);
            } else {
                DialogUtil.showExitView(this, new Callback1<Boolean>() {
                    @Override
                    public void onCallBack(Boolean response) {
                        if (response) {
                            // With id "1", clientToJs only schedules the isLogining reset; no
                            // token branch matches "1", so nothing is sent to the page.
                            mWebView.jsBridge.clientToJs("1", "1", "1");
                            exitGame();
                        }
                    }
                });
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Teardown runs in order: close the dialog, destroy the WebView, tell the SDK, flag the close,
     * finish every activity in the task, then end the process.
     */
    protected void exitGame() {
        mWebView.jsBridge = null;
        progressDialog.dismiss();
        progressDialog.cancel();
        progressDialog = null;
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        JHSDK.getInstance().onDestroy(this);
        // Flags the close so that onDestroy, which can still run during finishAffinity, also ends
        // the process.
        isCloseAPP = true;
        LoggerUtil.d("结束app");
        finishAffinity();
        System.exit(0);
        Process.killProcess(Process.myPid());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JHSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JHSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JHSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JHSDK.getInstance().onResume(this);
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The SDK pause is skipped when the activity is finishing; the WebView is still paused in
        // both cases.
        if (!isFinishing()) {
            JHSDK.getInstance().onPause(this);
        }
        if (mWebView != null) {
            LoggerUtil.d("mWebView onPause");
            mWebView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        JHSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JHSDK.getInstance().onDestroy(this);
        // Only an exit started by exitGame kills the process here; an ordinary destroy, such as
        // one after a configuration change, does not.
        if (isCloseAPP) {
            System.exit(0);
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JHSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JHSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JHSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Bridge between the page and the SDK: callNativeMethod maps page request ids to SDK calls,
     * and clientToJs sends results back as a JSON call to the page's jsBridge function.
     */
    public class StandJsBridge {
        private final String TAG = StandJsBridge.class.getSimpleName();
        private String loginToken; // 登录调用token
        /**
         * clientToJs sends no logout callback while this is empty, so it is set only when the page
         * asks to log out.
         */
        private String logoutToken; // 登出调用token
        private String chargeToken; // 充值调用token
        /**
         * Raw pay JSON from the page, sent back as the data of a later PAY callback instead of
         * whatever data the caller passes.
         */
        private String chargeInfo; // 储值信息

        /**
         * Guards the "1" request against repeats: it is set on entry and cleared one second after
         * clientToJs is called with id "1".
         */
        private boolean isLogining = false;

        public static final String LOGIN = "login"; // 登陆接口调用
        public static final String LOGOUT = "4";  // 登出接口调用
        public static final String BE_REPLACED = "repeatLogin"; // 顶号
        // 数据相关
        public static final String SUBMIT_DATA = "2"; // 数据上传
        public static final String SUBMIT_DATA_CR = "createRole"; // 创建角色
        public static final String SUBMIT_DATA_LR = "loginRole"; // 登陆创建
        public static final String SUBMIT_DATA_UR = "upgradeRole"; // 升级角色
        //充值相关
        public static final String PAY = "recharge"; // 充值调用
        public static final String EXIT = "exitGame"; // 退出调用
        public static final String REAL_NAME = "6"; // 实名接口
        public static final String FORUM = "5"; // 论坛接口
        public static final String EXTRA = "10"; // 第三方接口
        public static final String AD_SERVICE = "11"; // 广告服务

        /**
         * Created lazily and reused, so repeated "1" requests share one handler for the 500 ms
         * delayed retry.
         */
        Handler mHandler;

        /**
         * 调用原生方法
         * nativeMethodId : 调用的Java 方法
         * token  js 区分是哪个调用
         * nativeMethodData : data相关数据
         */
        @JavascriptInterface
        public void callNativeMethod(final String nativeMethodId, final String nativeMethodData) {
            // WebView calls @JavascriptInterface methods on its own background thread, which is
            // why every SDK call below is posted with runOnUiThread.
            LoggerUtil.d(TAG, "nativeMethodId:" + nativeMethodId + " nativeMethodData:" + nativeMethodData + " token:" + LOGIN);

            // Id "1" matches no case in the switch below, so this block is all it does: a repeat
            // while isLogining is set is ignored, and if SDK init has not finished a repeat call
            // is queued.
            if(nativeMethodId.equals("1")){
                if(isLogining){
                    return;
                }
                isLogining = true;
                if(!isInit){

                    if(null ==mHandler){
                        mHandler =new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                callNativeMethod(nativeMethodId, nativeMethodData);
                            }
                        };
                    }
                    // Posts a message that calls callNativeMethod again 500 ms later with the same
                    // id and data.
                    mHandler.sendEmptyMessageDelayed(0,500);
                }
            }

            switch (nativeMethodId) {
                case LOGIN:  // 登陆
                    // The callback for login always uses the LOGIN constant as its token, not this
                    // field.
                    loginToken = LOGIN;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            JHSDK.getInstance().login(GameActivity.this);
                        }
                    });

                    break;
                case LOGOUT: // 登出
                    logoutToken = LOGIN;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JHSDK.getInstance().logout(GameActivity.this);

                        }
                    });
                    break;
                case SUBMIT_DATA: // 数据提交
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Type 0 matches no SDK call in submitGameData, so this request only
                            // parses the role data.
                            submitGameData(0, nativeMethodData);
                        }
                    });
                    break;
                case SUBMIT_DATA_CR: // 创建角色
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitGameData(2, nativeMethodData);
                        }
                    });
                    break;
                case SUBMIT_DATA_LR: // 登陆创建
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitGameData(3, nativeMethodData);
                        }
                    });
                    break;
                case SUBMIT_DATA_UR: // 升级角色
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitGameData(4, nativeMethodData);
                        }
                    });
                    break;
                case PAY: // 充值
                    chargeToken = LOGIN;
                    // Saved before the UI-thread post so that a later PAY callback from clientToJs
                    // can return this same order JSON to the page.
                    chargeInfo = nativeMethodData;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JHSDK.getInstance().pay(GameActivity.this, createPayPram(nativeMethodData));
                        }
                    });
                    break;
                case EXIT: // 退出事件
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //判断SDK是否有退出框，没有的话使用游戏的退出框
                            if (JHSDK.getInstance().hasExitView()) {
                                JHSDK.getInstance().showExitView(GameActivity.this);
                            } else {
                                exit();
                            }
                        }
                    });
                    break;
                case EXTRA:  //第三方接口
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clientToJs(EXTRA, EXTRA, null);
                        }
                    });
                    break;
                case AD_SERVICE:  //广告SDK 部分
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    break;
                case BE_REPLACED:
                    // Confirming the notice with its single button starts a new SDK login on the
                    // UI thread.
                    DialogUtil.showDialogView(GameActivity.this, "该账号已在其他地方登录", "确定", null, new Callback1<String>() {
                        @Override
                        public void onCallBack(String response) {
                            if (response.equals("确定")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JHSDK.getInstance().login(GameActivity.this);
                                    }
                                });
                            }
                        }
                    });
                    break;
                case "call:icpbeian":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = Uri.parse("https://beian.miit.gov.cn/#/Integrated/index");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK lets the viewer open in its own task, so the game activity
                            // stays as it is.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }

        /**
         * 调用sdk 接口提交数据
         *
         * @param type 提交数据类型	2|创建角色 3|角色登录 4|角色升级
         */
        public void submitGameData(int type, String nativeMethodData) {
            // Copies the page's role JSON into a JHRoleData, using defaults for missing keys; if
            // the JSON doesn't parse, it logs and returns without calling the SDK.
            JHRoleData roleData = new JHRoleData();
            JSONObject jo;
            try {
                jo = new JSONObject(nativeMethodData);
            } catch (Exception e) {
                LoggerUtil.d(TAG, e.toString());
                return;
            }
            roleData.setRoleId(jo.optString("roleId", "RoleId"));
            roleData.setRoleName(jo.optString("roleName", "角色"));
            roleData.setRoleLevel(jo.optString("roleLevel", "1"));
            roleData.setServceId(jo.optString("serverId", "1"));
            roleData.setServceName(jo.optString("serverName", "服务器名称"));
            roleData.setVipLevel(jo.optString("vipLevel", "1"));
            roleData.setUserMoney(jo.optString("balance"));
            String roleCTime = jo.optString("roleCTime", System.currentTimeMillis() / 1000 + "");
            // optString gives the default only when the key is missing, so an empty string is
            // replaced here too: "" becomes the current Unix seconds, while "1700000000" is kept
            // as is.
            roleData.setRoleCTime(TextUtils.isEmpty(roleCTime) ? System.currentTimeMillis() / 1000 + "" : roleCTime);
            roleData.setGender(jo.optString("gender", "男"));
            roleData.setProfessionid(jo.optInt("professionId", 0));
            roleData.setProfession(jo.optString("profession", ""));
            roleData.setPower(jo.optInt("power", 0));
            roleData.setPartyid(jo.optInt("partyid", 0));
            roleData.setPartyname(jo.optString("partyname", ""));
            roleData.setPartyroleid(jo.optInt("partyroleid", 0));
            roleData.setPartyrolename(jo.optString("partyrolename", ""));
            roleData.setPay_total(jo.optString("payTotal"));
            roleData.setRoleLevelMTime(jo.optString("roleLevelUpTime", System.currentTimeMillis() / 1000 + ""));
            roleData.setTask_id(jo.optString("task_id"));
            roleData.setTask_name(jo.optString("task_name"));
            roleData.setStatus(jo.optString("task_status", "1"));
            roleData.setHonor_id(jo.optString("honor_id"));
            roleData.setHonor_name(jo.optString("honor_name"));
            roleData.setUserMoney(jo.optString("banlance", "1"));

            // Type selects the SDK report: 2 role created, 3 role login, 4 level up; 0 and 1 make
            // no SDK call.
            switch (type) {
                case 1:

                    break;
                case 2:
                    JHSDK.getInstance().roleCreate(mActivity, roleData);
                    break;
                case 3:
                    JHSDK.getInstance().roleLogin(mActivity, roleData);
                    break;
                case 4:
                    JHSDK.getInstance().roleLevelUp(mActivity, roleData);
                    break;
            }
        }

        // 退出逻辑
        private void exit() {
            // Unlike exitGame, this path neither destroys the WebView nor calls the SDK's
            // onDestroy before ending the process.
            mActivity.finish();
            System.exit(0);
        }

        /**
         * @param nativeMethodId : 原生方法名称
         * @param jsMethodId     : js 的回调
         * @param jsMethodData   ： 回调的 数据
         */
        public void clientToJs(String nativeMethodId, final String jsMethodId, final String jsMethodData) {
            LoggerUtil.d(TAG, " jsMethodId:" + jsMethodId + " jsMethodData:" + jsMethodData);
            // Id "1" starts the one-second timer that clears isLogining, even when the page gets
            // no callback.
            if(nativeMethodId.equals("1")){

                Handler mHandler=new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        isLogining = false;
                    }
                };
                mHandler.sendEmptyMessageDelayed(0,1000);
            }
            // Returns when exitGame has already destroyed and cleared the WebView.
            if (mWebView == null) return;

            String temp_data = jsMethodData;
            String temp_token = null;
            JSONObject object = new JSONObject();
            // The ids are compared by reference, which works when callers pass the StandJsBridge
            // constants themselves; any other id leaves the token null.
            if (nativeMethodId == LOGIN) {
                temp_token = LOGIN;
            } else if (nativeMethodId == LOGOUT) {
                temp_token = logoutToken;
            } else if (nativeMethodId == PAY) {
                temp_token = chargeToken;
                // For PAY, the saved chargeInfo replaces the passed data, so the page gets back
                // the order it asked to pay for.
                temp_data = chargeInfo;
            }
            // Stops here if no token is set, e.g. a LOGOUT callback before the page ever requested
            // a logout.
            if (TextUtils.isEmpty(temp_token)) {
                LoggerUtil.d(TAG, "无token,不回调js");
                return;
            }
            try {
                object.put("code", 0);
                object.put("data", temp_data);
                object.put("token", temp_token);
                object.put("callback", jsMethodId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String callBackString = object.toString();
            LoggerUtil.d(TAG, "callBackString:" + callBackString);
            // evaluateJavascript must run on the UI thread; the returned value is ignored.
            mWebView.evaluateJavascript("javascript:jsBridge(" + callBackString + ")", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                }
            });

        }


        @JavascriptInterface
        public String getPhoneParam() {
            LoggerUtil.d(TAG, "js调用了收集手机信息");
            String phoneInfo = prepareParam();
            LoggerUtil.d(TAG, "手机信息为:" + phoneInfo);
            return phoneInfo;
        }

        /**
         * 设置游戏收集信息
         */
        private String prepareParam() {
            // Puts device fields under fixed keys, with "os" always "1"; if a put throws, the keys
            // added before it are still returned.
            JSONObject param = new JSONObject();
            try {
                param.put("imei", PhoneInfoManager.getImeiFitstCode(mActivity));
                param.put("mac", PhoneInfoManager.getMacAddress(mActivity));
                param.put("deviceId", PhoneInfoManager.getDeviceInfo());
                param.put("utma", PhoneInfoManager.getGenerateUtma());
                param.put("screen", PhoneInfoManager.getResolution(mActivity));
                param.put("brand", PhoneInfoManager.brand);
                param.put("model", PhoneInfoManager.model);
                param.put("os", "1");
                param.put("os_version", PhoneInfoManager.androidVersion);
                param.put("android_id", PhoneInfoManager.getAndroidId(mActivity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return param.toString();
        }

        /**
         * Maps the page's pay JSON to a JHOrder: amount fills both the amount and the sale amount,
         * and a JSON error leaves an order filled only up to the failing step.
         */
        public JHOrder createPayPram(String nativeMethodData) {
            JHOrder jhOrder = new JHOrder();
            try {
                JSONObject jo = new JSONObject(nativeMethodData);
                jhOrder.setAmount(jo.optInt("amount"));
                jhOrder.setSaleAmount(jo.optInt("amount"));
                jhOrder.setProductId(jo.optString("cpProductId"));
                jhOrder.setProductName(jo.optString("productName"));
                jhOrder.setCallbackURL(jo.optString("notifyUrl"));
                jhOrder.setCallBackInfo(jo.optString("extra"));
                jhOrder.setDes(jo.optString("chargeDesc"));
                jhOrder.setServerId(jo.optString("serverId"));
                jhOrder.setServerName(jo.optString("serverName"));
                jhOrder.setRoleName(jo.optString("roleName"));
                jhOrder.setRoleId(jo.optString("roleId"));
                jhOrder.setRate(jo.optInt("rate"));
                jhOrder.setRoleLevel(jo.optString("roleLevel"));
                jhOrder.setSociaty(jo.optString("sociaty"));
                // An empty or missing "lastMoney" becomes "1"; "50" stays "50".
                jhOrder.setLastMoney(!TextUtils.isEmpty(jo.optString("lastMoney"))?jo.optString("lastMoney"):"1");
                jhOrder.setVipLevel(jo.optString("vipLevel"));
                jhOrder.setChargeMount(jo.optInt("buyNum", 1));
                jhOrder.setCpOrderId(jo.optString("cpOrderId"));
                // Accepts either key: {"order_id":"A1"} gives "A1", and "orderId" wins when both
                // are present and non-empty.
                jhOrder.setOrderId(TextUtils.isEmpty(jo.optString("orderId")) ? jo.optString("order_id") : jo.optString("orderId"));
                jhOrder.setTime(jo.optString("time"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jhOrder;

        }


    }

    /**
     * Polls once a second until WebGameReceive has a non-empty game URL, then loads it and starts
     * SDK login; the same call runs after init success and after logout.
     */
    private void loadGameUrl() {
        if (!TextUtils.isEmpty(WebGameReceive.getInstance().getGameUrl())) {
            mWebView.loadUrl(WebGameReceive.getInstance().getGameUrl()); // 加载游戏页面
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JHSDK.getInstance().login(GameActivity.this);
                }
            });

        } else {
            // Each empty check posts one new attempt 1000 ms later, so polling goes on until the
            // URL arrives.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadGameUrl();
                }
            }, 1000);
        }
    }

    /**
     * SDK results: init success starts loading, login success reveals the game and passes the user
     * to the page, login failure shows the re-login layer, logout reloads, exit tears down.
     */
    public JHSDK.onSDKListener sdkCallBack = new JHSDK.onSDKListener() {
        @Override
        public void onInitFailed(int code, String msg) {
            isInit = false;
        }

        @Override
        public void onInitSuccess() {
            LoggerUtil.d("sdk 初始化成功，链接：" + WebGameReceive.getInstance().getGameUrl());
            // Set before loading so the bridge's "1" requests no longer queue retries.
            isInit = true;
            // 自动登录
            loadGameUrl();

        }


        @Override
        public void onLogout() {
            // Hides the game and reloads it, which also starts a new SDK login.
            mWebView.setVisibility(View.GONE);
            loadGameUrl();
        }

        @Override
        public void onLoginSuccess(User userMsg) {

            // View changes are posted to the UI thread; the JSON below is built on the caller's
            // thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (mWebView.getVisibility() != View.VISIBLE) {
                        mWebView.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                }
            });

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", userMsg.userId);
                jsonObject.put("sign", userMsg.sign);
                jsonObject.put("timestamp", userMsg.timestamp);
                jsonObject.put("platformChanleId", userMsg.platformChanleId);
                jsonObject.put("forum", "0");
                jsonObject.put("cp_ext", userMsg.cp_ext);
                jsonObject.put("user_name", userMsg.userName);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sends the SDK user fields, passed through LoginModel.loginData, as the data of a
            // LOGIN callback with callback id "1".
            mWebView.jsBridge.clientToJs(StandJsBridge.LOGIN, "1", LoginModel.loginData(jsonObject.toString()));
        }

        @Override
        public void onPaySuccess(JHOrder order) {

        }


        @Override
        public void onPayFailed(int code, String msg) {

        }


        @Override
        public void onLoginFailed(int code, String msg) {
            LoggerUtil.d("正在准备重新登录");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // bringToFront keeps the layer above the WebView so the next tap retries
                    // login.
                    reLoginTouchView.setVisibility(View.VISIBLE);
                    reLoginTouchView.bringToFront();

                }
            });
        }

        @Override
        public void onExitSuccess() {
            // As with the back-key exit, id "1" only schedules the isLogining reset before the
            // teardown.
            mWebView.jsBridge.clientToJs("1", "1", "1");
            exitGame();
        }
    };
}
