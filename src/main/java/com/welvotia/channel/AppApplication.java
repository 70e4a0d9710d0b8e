/*
 * Application subclass that passes the application create and base-context attach events to the
 * JHSDK singleton, each before the matching superclass call.
 */
package com.welvotia.channel;

import android.app.Application;
import android.content.Context;

import com.welvotia.common.JHSDK;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        JHSDK.getInstance().applicationOnCreate(this);
        super.onCreate();
    }
    @Override
    protected void attachBaseContext(Context base) {
        JHSDK.getInstance().applicationAttachBaseContext(this,base);
        super.attachBaseContext(base);
    }
}
