/*
 * A thin static pass-through with no state.
 */
package com.welvotia.utils.futils;

/**
 * Log of the SDK's own screens; writes to the same SDK log as LoggerUtil.
 */
public class FLoggerUtil {

    public static void d(String msg) {
        LoggerUtil.d(msg);
    }
}
