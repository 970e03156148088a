/*
 * Stand-in server route for the push service (a stand-in: the app's push service can't be had
 * here). POST <prefix>/subscribe?topicArn=...&endpoint=... subscribes the device endpoint to the
 * topic and answers {"subscriptionArn": ...}, a new ARN for each subscription;
 * POST <prefix>/unsubscribe?subscriptionArn=... removes that subscription, or answers a 404 with
 * {"status":false} when the service holds none under it. Subscriptions live in memory.
 */
package com.ralvotor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushHandler {

    /** Subscription ARN -> the topic it subscribes to. */
    private static final Map<String, String> subscriptions = new ConcurrentHashMap<>();

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static final HttpHandler PUSH = exchange -> {
        exchange.getRequestBody().readAllBytes();
        String action = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        Map<String, String> params = query(exchange);
        String topicArn = params.get("topicArn");
        String endpoint = params.get("endpoint");
        if (action.equals("/subscribe") && topicArn != null && !topicArn.isEmpty() && endpoint != null && !endpoint.isEmpty()) {
            String subscriptionArn = topicArn + ":" + UUID.randomUUID();
            subscriptions.put(subscriptionArn, topicArn);
            StubServer.sendJson(exchange, 200, "{\"subscriptionArn\":\"" + subscriptionArn.replace("\"", "\\\"") + "\"}");
        } else if (action.equals("/unsubscribe") && params.get("subscriptionArn") != null
                && subscriptions.remove(params.get("subscriptionArn")) != null) {
            StubServer.sendJson(exchange, 200, "{\"status\":true}");
        } else {
            StubServer.sendJson(exchange, 404, "{\"status\":false}");
        }
    };
}
