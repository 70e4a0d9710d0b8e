/*
 * Gives each Robolectric test class its setup and helpers. Before every test it nulls three static
 * singleton fields by reflection and starts SdkServerStub at the address the app's config names.
 * Tests then drive MainActivity through launch and callPage, and read results through page,
 * channelLog and the server. Work the app posts from background threads runs only when the main
 * looper is idled, which waitFor does in a bounded loop. exitStatusOf turns System.exit into a
 * recorded status, so an exit path can be asserted without ending the JVM.
 */
package com.ixvotec.gameclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ixvotec.connector.GameActivity;
import com.welvotia.server.SdkServerStub;
import com.welvotia.utils.ConfigJsonCatchUtil;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the SDK server stand-in and clears the SDK's singletons, which outlive a test in
 * Robolectric's shared class loader, so each test starts the app as a fresh process would.
 */
public abstract class AppTestBase {
    protected SdkServerStub server;

    @Before
    public void freshProcess() throws Exception {
        // If one of these fields is renamed or made final, this setup throws and every test fails
        // before it runs.
        clear("com.welvotia.common.JHSDK", "instance");
        clear("com.welvotia.common.service.initactive.impl.InitActiveSdkManager", "initSdkManager");
        clear("com.flamingo.sdk.access.GPApiFactory", "api");
        // The server listens at the address the app reads from its own config under
        // SDK_SERVER_URL, so the app's requests reach it unchanged.
        server = SdkServerStub.start(ConfigJsonCatchUtil.readConfigFromFile(RuntimeEnvironment.getApplication(), "SDK_SERVER_URL", ""));
    }

    private static void clear(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // The field is static, so the target object is null; a static final field would make this
        // throw IllegalAccessException.
        field.set(null, null);
    }

    /** The launcher activity, created through the manifest as the system would. */
    protected static MainActivity launch() {
        // setup runs create, start, postCreate and resume, so the page load and first login
        // started there have already happened when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A view of the activity's layout, found by its id's name as the app finds it. */
    protected static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** The page calling the game's bridge, MicroBridge.callNativeMethod(id, data). */
    protected static void callPage(GameActivity activity, String id, String data) {
        ((GameActivity.StandJsBridge) page(activity).getJavascriptInterface("MicroBridge")).callNativeMethod(id, data);
    }

    protected static ShadowWebView page(GameActivity activity) {
        return shadowOf((WebView) activity.mWebView);
    }

    /** What the channel SDK stand-in was handed, in order. */
    protected static List<String> channelLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GPStandIn")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Runs the UI thread's queue until the condition holds, for work that crosses threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about 5 s in all. If the condition never holds it
        // returns silently, so callers still assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Robolectric's main looper is paused, so work posted from other threads with
            // runOnUiThread waits until it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the action and returns the status it passed to System.exit, or null if none. */
    @SuppressWarnings("removal")
    protected static Integer exitStatusOf(Runnable action) {
        // A one-element array lets the anonymous manager record the code.
        final Integer[] status = {null};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops System.exit before the JVM ends and unwinds the action to the
                // catch below.
                throw new SecurityException("System.exit(" + code + ")");
            }

            // The empty check grants every other permission, including the setSecurityManager call
            // in finally that restores the previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
