/*
 * A single static conversion of login JSON text, with no state of its own.
 */
package com.ixvotec.connector.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login data the page receives.
 */
public class LoginModel {

    /**
     * Reshapes the shell's login JSON for the page: the channel's cp_ext, held as JSON text, goes
     * in as a nested object. Text that is not a JSON object is passed on as it is.
     */
    public static String loginData(String loginJson) {
        try {
            JSONObject data = new JSONObject(loginJson);
            String cpExt = data.optString("cp_ext");
            // Only text that starts with a brace is parsed. For example, cp_ext "{\"a\":1}"
            // becomes the object {"a":1}, while "abc" or a missing key (optString gives empty
            // text) stays as it is.
            if (cpExt.startsWith("{")) {
                // If cp_ext starts with a brace but is not valid JSON, the catch returns the whole
                // input unchanged.
                data.put("cp_ext", new JSONObject(cpExt));
            }
            return data.toString();
        } catch (JSONException e) {
            return loginJson;
        }
    }
}
