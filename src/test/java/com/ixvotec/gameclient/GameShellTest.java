/*
 * Drives MainActivity end to end. Each test launches the game, then plays the page's side by
 * calling the MicroBridge interface with an id and JSON text. It then checks three things: what
 * the app sent back to the page (the last jsBridge call), what the channel SDK was handed (its
 * log), and the state of the activity. Login answers are already present when launch returns,
 * because StandInApi answers at once.
 */
package com.ixvotec.gameclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixvotec.connector.GameActivity;
import com.welvotia.channel.AppApplication;
import com.welvotia.common.service.SDKManager;
import com.flamingo.sdk.access.GPApiFactory;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest extends AppTestBase {
    /**
     * The page the shell loads at start, and loads again after logout.
     */
    private static final String GAME_URL = "http://127.0.0.1:18765/game/index.html";

    /** The JSON the page's jsBridge(...) was last called with. */
    private static JSONObject lastReply(GameActivity activity) throws Exception {
        String js = page(activity).getLastEvaluatedJavascript();
        // Strips the call wrapper, so javascript:jsBridge({"code":0}) leaves {"code":0}. It needs
        // an earlier evaluated call; with none, js is null and this throws.
        return new JSONObject(js.substring("javascript:jsBridge(".length(), js.length() - 1));
    }

    @Test
    public void startShowsGameScreenLoadsPageAndLogsIn() throws Exception {
        MainActivity activity = launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // FLAG_FULLSCREEN is one bit of the window flags, so the masked value is nonzero only when
        // that bit is set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The first child of the page's parent is drawn first, beneath the page, and is taken as
        // the background view.
        View background = ((ViewGroup) activity.mWebView.getParent()).getChildAt(0);
        assertNotNull(background.getBackground());
        // A dialog appeared during start. By the checks below, the login has finished and that
        // progress dialog has closed again.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(GAME_URL, page(activity).getLastLoadedUrl());

        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
        JSONObject reply = lastReply(activity);
        assertEquals(0, reply.getInt("code"));
        assertEquals("login", reply.getString("token"));
        assertEquals("1", reply.getString("callback"));
        JSONObject data = new JSONObject(reply.getString("data"));
        // StandInApi names its account "player" plus its uin, so user_name and user_id come
        // straight from the channel login.
        assertEquals("player" + data.getString("user_id"), data.getString("user_name"));
        assertEquals("1001", data.getString("platformChanleId"));
        // sign carries the channel login token, and cp_ext repeats it, with the uin as game_uin.
        assertEquals(data.getString("sign"), data.getJSONObject("cp_ext").getString("token"));
        assertEquals(data.getString("user_id"), data.getJSONObject("cp_ext").getString("game_uin"));
    }

    @Test
    public void lifecycleRunsThroughSdkAndPlainDestroyKeepsProcess() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Runs the full lifecycle, ending in destroy. The status stays null because a plain
        // destroy must not call System.exit.
        Integer status = exitStatusOf(() -> controller.pause().stop().restart().resume().pause().stop().destroy());

        assertNull(status);
        assertTrue(page(controller.get()).wasOnPauseCalled());
    }

    @Test
    public void pageLoginCallLogsInAgain() throws Exception {
        MainActivity activity = launch();
        String firstSign = new JSONObject(lastReply(activity).getString("data")).getString("sign");

        callPage(activity, "login", "");

        // StandInApi makes a new random token on every login, so a changed sign shows that a
        // second login reached the channel.
        assertNotEquals(firstSign, new JSONObject(lastReply(activity).getString("data")).getString("sign"));
    }

    @Test
    public void loginFailureShowsRetryOverlayThatLogsInOnTap() throws Exception {
        // StandInApi fails this one login and then resets the code to 0, so the retry from the
        // overlay succeeds.
        GPApiFactory.nextLoginErrCode = 1;
        MainActivity activity = launch();
        ViewGroup root = (ViewGroup) activity.mWebView.getParent();
        // The retry overlay is taken as the last child, which is drawn above the page.
        View overlay = root.getChildAt(root.getChildCount() - 1);

        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNull(page(activity).getLastEvaluatedJavascript());

        overlay.performClick();

        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("login", lastReply(activity).getString("token"));
    }

    @Test
    public void pageLogoutReloadsPageAndLogsInAgain() throws Exception {
        MainActivity activity = launch();
        String firstSign = new JSONObject(lastReply(activity).getString("data")).getString("sign");
        // Loading a blank page first makes the later reload of GAME_URL show up as the last loaded
        // URL.
        activity.mWebView.loadUrl("about:blank");

        // Id "4" is the page's logout. StandInApi then reports the logout to its observer, and
        // after that the shell reloads the page and logs in again.
        callPage(activity, "4", "");

        assertTrue(channelLog().stream().anyMatch(line -> line.startsWith("logout")));
        assertEquals(GAME_URL, page(activity).getLastLoadedUrl());
        assertNotEquals(firstSign, new JSONObject(lastReply(activity).getString("data")).getString("sign"));
    }

    @Test
    public void roleReportsReachChannelWithTheirTypes() {
        MainActivity activity = launch();
        String role = "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"7\",\"serverId\":\"3\",\"serverName\":\"s3\",\"banlance\":\"12.5\"}";

        // Id "2" reaches the channel without any player upload.
        callPage(activity, "2", role);
        assertEquals(0, channelLog().stream().filter(line -> line.startsWith("uploadPlayerInfo")).count());

        callPage(activity, "createRole", role);
        callPage(activity, "loginRole", role);
        // Only the serverId value is the text "3" in this JSON, so the replace turns just that
        // value into "s3x".
        callPage(activity, "upgradeRole", role.replace("\"3\"", "\"s3x\""));

        List<String> log = channelLog();
        // Each call gives its own report type: createRole 102, loginRole 100, upgradeRole 101.
        assertTrue(log.contains("uploadPlayerInfo type=102 player=r1/hero server=3/s3 level=7 balance=12.5"));
        assertTrue(log.contains("uploadPlayerInfo type=100 player=r1/hero server=3/s3 level=7 balance=12.5"));
        // A server id that is not a number goes to the channel as 1.
        assertTrue(log.contains("uploadPlayerInfo type=101 player=r1/hero server=1/s3 level=7 balance=12.5"));
    }

    @Test
    public void rechargePaysThroughChannelWithOrderThenRoleFields() {
        MainActivity activity = launch();

        // amount is in hundredths, so 650 becomes price 6.5, and below, 100 becomes 1.0. With no
        // role logged in, the player and server come from the recharge JSON.
        callPage(activity, "recharge", "{\"amount\":650,\"productName\":\"gems\",\"orderId\":\"o-1\",\"roleId\":\"r9\",\"roleName\":\"nine\",\"serverId\":\"9\",\"serverName\":\"s9\"}");
        assertEquals("o-1", SDKManager.getInstance().mJHOrder.getOrderId());
        assertTrue(channelLog().contains("buy item=gems price=6.5 serial=o-1 player=r9/nine server=9/s9 reserved=null"));

        callPage(activity, "loginRole", "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"serverId\":\"3\",\"serverName\":\"s3\"}");
        // After loginRole, the logged-in role r1/hero is used instead of the recharge's r9, and
        // order_id is read as the serial just as orderId was.
        callPage(activity, "recharge", "{\"amount\":100,\"productName\":\"gems\",\"order_id\":\"o-2\",\"roleId\":\"r9\"}");
        assertTrue(channelLog().contains("buy item=gems price=1.0 serial=o-2 player=r1/hero server=3/s3 reserved=null"));
    }

    @Test
    public void backKeyExitsThroughChannelWithLeaveServerReport() {
        MainActivity activity = launch();
        // A logged-in role makes the exit send a leave-server report, type 103.
        callPage(activity, "loginRole", "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"serverId\":\"3\"}");

        // StandInApi confirms the exit at once, so the back key runs the whole exit inside this
        // call.
        Integer status = exitStatusOf(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        assertEquals(Integer.valueOf(0), status);
        assertTrue(channelLog().stream().anyMatch(line -> line.startsWith("uploadPlayerInfo type=103 player=r1/hero")));
        assertTrue(activity.isFinishing());
        // The game's own exit ran, and ended the process, before the channel's kill line.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(activity.mWebView);
    }

    @Test
    public void pageExitWithoutRoleSendsNoLeaveServerReport() {
        MainActivity activity = launch();

        // exitGame goes through the same channel exit as the back key.
        Integer status = exitStatusOf(() -> callPage(activity, "exitGame", ""));

        assertEquals(Integer.valueOf(0), status);
        assertTrue(channelLog().contains("exit"));
        assertFalse(channelLog().stream().anyMatch(line -> line.contains("type=103")));
    }

    @Test
    public void replacedAccountDialogLogsInAgain() throws Exception {
        MainActivity activity = launch();
        String firstSign = new JSONObject(lastReply(activity).getString("data")).getString("sign");

        // repeatLogin shows the replaced-account alert, and its confirm button logs in again.
        callPage(activity, "repeatLogin", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该账号已在其他地方登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the UI thread before the new reply is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(firstSign, new JSONObject(lastReply(activity).getString("data")).getString("sign"));
    }

    @Test
    public void icpLinkOpensBrowser() {
        MainActivity activity = launch();

        // This id opens a browser through an ACTION_VIEW intent, which Robolectric records instead
        // of starting.
        callPage(activity, "call:icpbeian", "");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("beian.miit.gov.cn", intent.getData().getHost());
    }

    @Test
    public void pageGetsDeviceInfo() throws Exception {
        MainActivity activity = launch();

        // getPhoneParam is called directly, as the page would call it, and it returns JSON text.
        JSONObject info = new JSONObject(((GameActivity.StandJsBridge) page(activity).getJavascriptInterface("MicroBridge")).getPhoneParam());

        for (String key : new String[]{"imei", "mac", "deviceId", "utma", "screen", "brand", "model", "os_version", "android_id"}) {
            assertTrue(key, info.has(key));
        }
        assertEquals("1", info.getString("os"));
        // screen is width, x, height in digits, for example 1080x1920.
        assertTrue(info.getString("screen").matches("\\d+x\\d+"));
        assertEquals(android.os.Build.MODEL, info.getString("model"));
    }
}
