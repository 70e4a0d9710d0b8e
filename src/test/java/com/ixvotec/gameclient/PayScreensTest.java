/*
 * Tests two of the SDK's pay screens against SdkServerStub: a pay-result screen that checks the
 * current order, and a web pay screen. The game page's recharge makes an order current before the
 * result screen starts, so that screen works on it. Reports that a payment finished are read from
 * the log under the tag JHSDK.
 */
package com.ixvotec.gameclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.welvotia.common.service.pay.cutpay.impl.JHActivity;
import com.welvotia.common.service.pay.view.CheckPayActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest extends AppTestBase {

    private static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }

    private static ShadowWebView webOf(Activity activity) {
        return shadowOf((WebView) view(activity, "jihui_webview"));
    }

    /** Makes an order current through the page's recharge and opens the pay-result screen. */
    private CheckPayActivity checkPayAfterRecharge(String orderId) {
        // The recharge must run before the screen is built, since the screen works on the order
        // that is current by then. Amount 600 and product p6 reappear in the paid report.
        MainActivity game = launch();
        callPage(game, "recharge",
                "{\"amount\":600,\"productName\":\"gems\",\"cpProductId\":\"p6\",\"orderId\":\"" + orderId + "\"}");
        return Robolectric.buildActivity(CheckPayActivity.class).setup().get();
    }

    private static List<ShadowLog.LogItem> advertReports() {
        // Only messages starting with "advert " count, so other logging under JHSDK is left out.
        return ShadowLog.getLogsForTag("JHSDK").stream().filter(item -> item.msg.startsWith("advert ")).toList();
    }

    @Test
    public void unpaidOrderClosesResultScreenWithoutReport() throws Exception {
        CheckPayActivity screen = checkPayAfterRecharge("unpaid-1");

        // The back key is consumed without closing the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());

        click(screen, "jihui_dialog_cancel");
        // Closing can come after work on other threads, so the test waits for it.
        waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertTrue(advertReports().isEmpty());
    }

    @Test
    public void paidOrderIsReportedAndSecondTapCloses() throws Exception {
        // The order is marked paid on the server before the screen checks it.
        server.markPaid("paid-1");
        CheckPayActivity screen = checkPayAfterRecharge("paid-1");

        click(screen, "jihui_dialog_action");
        // A paid order's screen takes two taps to close, and its report arrives later from another
        // thread.
        assertFalse(screen.isFinishing());
        click(screen, "jihui_dialog_action");
        assertTrue(screen.isFinishing());
        waitFor(() -> !advertReports().isEmpty());

        // Exactly one report is sent, despite the two taps.
        assertEquals(1, advertReports().size());
        String report = advertReports().get(0).msg;
        assertTrue(report, report.startsWith("advert SDK_PAY_FINISH {"));
        assertTrue(report, report.contains("\"content_id\":\"p6\"") && report.contains("\"amount\":600") && report.contains("\"order_id\":\"paid-1\""));
    }

    @Test
    public void webPayScreenLoadsUrlAndClosesByButtonOrPage() {
        // The url extra is the page the web pay screen loads.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18765/pay?order=1");
        JHActivity screen = Robolectric.buildActivity(JHActivity.class, intent).setup().get();
        ShadowWebView web = webOf(screen);

        assertEquals("http://127.0.0.1:18765/pay?order=1", web.getLastLoadedUrl());
        // The page reaches the screen through the JavaScript interface named webView.
        Object bridge = web.getJavascriptInterface("webView");
        assertNotNull(bridge);

        click(screen, "jihui_img_btn_close");
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());

        // A new screen is built because the first one has finished; the page's PayConfirm call
        // closes it too.
        JHActivity confirmed = Robolectric.buildActivity(JHActivity.class, intent).setup().get();
        ((JHActivity.GowanJS) webOf(confirmed).getJavascriptInterface("webView")).PayConfirm();
        assertTrue(confirmed.isFinishing());
    }
}
