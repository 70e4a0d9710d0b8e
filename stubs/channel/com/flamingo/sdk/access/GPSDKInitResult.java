/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), which no registry serves: only what
 * ChannelApi uses, written from those calls. Built into the app in place of the channel jar.
 */
package com.flamingo.sdk.access;

/** 0 ready, 1 network error, 2 configuration error, 3 game needs an update. */
public class GPSDKInitResult {
    public int mInitErrCode;
}
