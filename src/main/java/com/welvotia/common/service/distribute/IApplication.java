/*
 * Lets a channel hook the application's create and base-context steps. JHSDK forwards its
 * application calls under these same method names.
 */
package com.welvotia.common.service.distribute;

import android.app.Application;
import android.content.Context;

/**
 * Application lifecycle calls for a channel that needs them.
 */
public interface IApplication {
    void applicationOnCreate(Application application);

    void attachBaseContext(Application application, Context context);
}
