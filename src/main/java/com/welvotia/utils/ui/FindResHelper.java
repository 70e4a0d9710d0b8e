/*
 * Looks up resource ids by name and type in the app's own package. init must run first, and it
 * keeps the application context rather than the caller's. A name that does not exist gives 0.
 */
package com.welvotia.utils.ui;

import android.content.Context;

/**
 * Finds the app's resources by name, for SDK screens that do not link against R.
 */
public class FindResHelper {
    private static Context context;

    public static void init(Context context) {
        FindResHelper.context = context.getApplicationContext();
    }

    public static int RLayout(String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int RId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
