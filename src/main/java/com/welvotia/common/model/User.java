/*
 * Holds the one logged-in account as a process-wide instance with public fields.
 * JHSDK.onLoginSuccess fills it on each channel login.
 */
package com.welvotia.common.model;

/**
 * The account logged in through the channel.
 */
public class User {
    private static final User instance = new User();

    public String userId;
    public String userName;
    /** The channel's login data, as JSON text. */
    public String cp_ext;
    /**
     * The channel's own signature, or its login token when it gives none.
     */
    public String sign;
    /** Login time in seconds. */
    public String timestamp;
    /** The package's from id. */
    public String platformChanleId;

    public static User getInstance() {
        return instance;
    }
}
