/*
 * Sends a URL-encoded form POST with HttpURLConnection and parses the JSON reply into a
 * ResultInfo. Every failure, from a bad URL to a non-200 status or unreadable JSON, becomes code
 * -1, so the callback is reached on every path.
 */
package com.welvotia.utils.httpdns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form POST to the SDK server. It blocks, so callers run it off the UI thread; the callback
 * always comes, on the calling thread.
 */
public class HttpsRequest {

    public interface ResultInfoCallBack {
        void onFinish(ResultInfo result);
    }

    public static void post(String url, Map<String, String> params, ResultInfoCallBack callBack) {
        ResultInfo result;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Ampersands go only between pairs; for example, {a=1, b=x y} gives a=1&b=x+y. The
                // pair order follows the map's iteration.
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent as an empty field rather than the word null.
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for reading, so a stalled server ends in the -1
            // answer.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200, including other 2xx codes, is thrown into the catch.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(answer.toString("UTF-8"));
            // A reply with no code gives -1. A missing msg or data gives empty text.
            result = new ResultInfo(json.optInt("code", -1), json.optString("msg"), json.optString("data"));
        } catch (Exception e) {
            // The exception's message is appended to the fixed failure text. data is empty, so a
            // caller that parses it gets a JSON error.
            result = new ResultInfo(-1, "网络请求失败: " + e.getMessage(), "");
        }
        // Called once, outside the try, so an exception thrown by the callback itself reaches the
        // caller.
        callBack.onFinish(result);
    }
}
