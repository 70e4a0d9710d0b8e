/*
 * Process-wide state shared between SDK classes, held in a static activity field and one instance
 * field.
 */
package com.welvotia.common.service;

import android.app.Activity;

import com.welvotia.common.model.JHOrder;

/**
 * Shared SDK state: the game activity (set by JHSDK.init) and the current order (set by
 * JHSDK.pay).
 */
public class SDKManager {
    private static final SDKManager instance = new SDKManager();
    /**
     * Static, so all callers share it; null before JHSDK.init runs.
     */
    public static Activity mActivity;
    public JHOrder mJHOrder;

    public static SDKManager getInstance() {
        return instance;
    }
}
