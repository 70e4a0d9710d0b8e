/*
 * Holds only the callback shape for extension calls: success and failure both carry a JSON result.
 */
package com.welvotia.common;

import org.json.JSONObject;

/**
 * Extension calls of the SDK (such as the real-name form) answer through this.
 */
public class JHExtend {

    public interface ExtendCallBack {
        void onSuccess(JSONObject result);

        void onFailed(JSONObject result);
    }
}
