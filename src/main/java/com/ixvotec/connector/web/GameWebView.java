/*
 * A WebView subclass that turns on the settings the game page needs and carries the bridge object
 * the activity attaches to it.
 */
package com.ixvotec.connector.web;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvotec.connector.GameActivity;

/**
 * The game page's WebView: JavaScript and DOM storage on, pages opened in place.
 */
public class GameWebView extends WebView {
    /** The page bridge; GameActivity sets it where it registers the bridge. */
    public GameActivity.StandJsBridge jsBridge;

    public GameWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With no client set, link loads would be handed to another app. The default client keeps
        // them in this view.
        setWebViewClient(new WebViewClient());
    }
}
