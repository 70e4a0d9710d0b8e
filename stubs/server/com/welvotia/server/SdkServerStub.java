/*
 * Stand-in for the SDK's own server, which cannot be had here: a small working HTTP server on this
 * machine, JDK alone, that tests and the start command run at SDK_SERVER_URL of the app's config.
 * It records activations, checks real names and answers order queries; an order is paid only
 * when a test marks it so.
 */
package com.welvotia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SdkServerStub {
    private static SdkServerStub running;
    private final List<String> activations = new ArrayList<>();
    private final Set<String> paidOrders = new HashSet<>();

    /** Starts the server at the URL's host and port, once; later calls get the same server. */
    public static synchronized SdkServerStub start(String baseUrl) throws IOException {
        if (running == null) {
            URI uri = URI.create(baseUrl);
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            SdkServerStub stub = new SdkServerStub();
            server.createContext("/sdk/", exchange -> stub.handle(exchange));
            server.start();
            running = stub;
        }
        return running;
    }

    /** The activations taken so far, as "package from_id device". */
    public synchronized List<String> activations() {
        return new ArrayList<>(activations);
    }

    public synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String answer;
        synchronized (this) {
            switch (exchange.getRequestURI().getPath()) {
                case "/sdk/active":
                    activations.add(form.get("package") + " " + form.get("from_id") + " " + form.get("device"));
                    answer = json(0, "ok", "{}");
                    break;
                case "/sdk/realname":
                    answer = checkRealName(form.get("real_name"), form.get("id_number"));
                    break;
                case "/sdk/order/query":
                    answer = json(0, "ok", "{\"paid\":" + paidOrders.contains(form.get("order_id")) + "}");
                    break;
                default:
                    answer = json(404, "no such call", "{}");
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A name, and an 18-character ID number whose last character is its ISO 7064 MOD 11-2 check. */
    private static String checkRealName(String name, String idNumber) {
        if (name == null || name.trim().isEmpty()) {
            return json(1001, "姓名不能为空", "{}");
        }
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            return json(1002, "身份证号码格式不正确", "{}");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idNumber.charAt(17))) {
            return json(1003, "身份证号码校验不通过", "{}");
        }
        return json(0, "ok", "{}");
    }

    private static String json(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }
}
