package com.welvotia.common;

/**
 * Build-time switches of the SDK.
 */
public class LocalConfig {
    /**
     * When on, the pay-finish report is sent even for an unpaid order (ad SDK testing). Off.
     */
    public static boolean testAd = false;
}
