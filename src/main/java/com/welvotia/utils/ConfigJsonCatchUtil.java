/*
 * Loads the asset JSON config on first use into a static object and answers every later key lookup
 * from it. The method is synchronized, so two threads cannot both load the file.
 */
package com.welvotia.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app's settings from assets/jh_config.json, once, and keeps them.
 */
public class ConfigJsonCatchUtil {
    private static final String CONFIG_FILE = "jh_config.json";
    private static JSONObject config;

    public static synchronized String readConfigFromFile(Context context, String key, String defaultValue) {
        // A failed read leaves config null, so this call gets the default and the next call tries
        // the file again.
        if (config == null) {
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                config = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        // optString turns a value that is not text into text; for example, the number 5 gives "5".
        // A missing key gives the default.
        return config.optString(key, defaultValue);
    }
}
