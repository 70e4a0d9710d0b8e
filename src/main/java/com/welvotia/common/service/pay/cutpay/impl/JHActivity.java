/*
 * Shows a web page full-screen, loading the URL from the "url" intent extra with an extra
 * User-Agent header. Layout and view ids are looked up by name at runtime rather than through R.
 * The page can close the screen by calling webView.PayConfirm() from JavaScript, which finishes
 * with the default result. The close button instead finishes with result code 1, so the caller can
 * tell the two exits apart.
 */
package com.welvotia.common.service.pay.cutpay.impl;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.welvotia.utils.futils.FLoggerUtil;

import java.util.HashMap;
import java.util.Map;

public class JHActivity extends Activity {

	private Activity activity;
	WebView webview;
    ImageView button_close;
	String url;
	private String TAG = "gowan_common";
	Map<String, String> wxExtraHeaders = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("hugyu_commonsdk_cut", "layout", getPackageName()));
		url = getIntent().getStringExtra("url");
		activity=this;
		webview = findViewById(getResources().getIdentifier("jihui_webview", "id", getPackageName()));
		webview.setWebViewClient(new WebViewClient() {

			// Any certificate error cancels the load, so the page stays blank instead of
			// continuing over a connection that failed validation.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时拒绝加载
				handler.cancel();
			}
		});
		button_close = findViewById(getResources().getIdentifier("jihui_img_btn_close", "id", getPackageName()));
		button_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(1);
				finish();
			}
		});

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Defers to the default handling, so alerts behave as WebChromeClient does
				// normally.
				return super.onJsAlert(view, url, message, result);
			}
		});

		WebSettings webSettings = webview.getSettings();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an HTTPS page load some HTTP subresources. The setter exists
			// only from API 21, hence the version check.
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		// LOAD_NO_CACHE makes every load go to the network, even though app cache and DOM storage
		// are enabled above.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDisplayZoomControls(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);

		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAllowFileAccess(true);
		GowanJS gowanjs = new GowanJS(this);

        // "webView" is the JavaScript global name the page calls. Renaming it breaks the page's
        // PayConfirm call.
        webview.addJavascriptInterface(gowanjs, "webView");
		wxExtraHeaders.put("User-Agent", "Android");
		// Extra headers passed to loadUrl go only with this first request, not with later
		// navigations inside the page.
		webview.loadUrl(url, wxExtraHeaders);
	}

	//js通信
    public class GowanJS {
        private Activity mContext;
        public GowanJS(Activity context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void PayConfirm() {
            FLoggerUtil.d("PayConfirm");
            // Finishes without setting a result code, unlike the close button's code 1.
            mContext.finish();
        }
    }

}
