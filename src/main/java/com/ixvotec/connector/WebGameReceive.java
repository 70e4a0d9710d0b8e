/*
 * Single shared holder that looks up the game page address in the app config through
 * ConfigJsonCatchUtil.
 */
package com.ixvotec.connector;

import com.welvotia.common.service.SDKManager;
import com.welvotia.utils.ConfigJsonCatchUtil;

/**
 * Where the game page is: GAME_URL of the app's config. Read once JHSDK.init has set the SDK's
 * activity.
 */
public class WebGameReceive {
    private static final WebGameReceive instance = new WebGameReceive();

    public static WebGameReceive getInstance() {
        return instance;
    }

    public String getGameUrl() {
        // Gives empty text when the key is missing or the config file cannot be read.
        return ConfigJsonCatchUtil.readConfigFromFile(SDKManager.mActivity, "GAME_URL", "");
    }
}
