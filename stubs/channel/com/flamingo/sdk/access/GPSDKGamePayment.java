/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), which no registry serves: only what
 * ChannelApi uses, written from those calls. Built into the app in place of the channel jar.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public int mItemCount;
    public Activity mCurrentActivity;
    public String mSerialNumber;
    public String mItemId;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;
}
