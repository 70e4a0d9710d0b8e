/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), which no registry serves: only what
 * ChannelApi uses, written from those calls. Built into the app in place of the channel jar.
 */
package com.flamingo.sdk.access;

/** A role report; mType 100 enter server, 101 level up, 102 create role, 103 leave server. */
public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}
