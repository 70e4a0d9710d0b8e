package com.welvotia.common.service.distribute;

import org.json.JSONObject;

/**
 * How a channel hands its login to the SDK.
 */
public interface IPlatformCallback {
    /**
     * @param userId      the channel's user id
     * @param userName    the channel's account name
     * @param channelData the channel's login data, with its login token under "token"
     * @param sign        a signature the channel made, or null to sign with the login token
     * @param timestamp   the login time in seconds, or null for now
     */
    void onLoginSuccess(String userId, String userName, JSONObject channelData, String sign, String timestamp);
}
