/*
 * Stand-in server routes for the app's backend: a post by id under postBaseUrl
 * (<id>/token/<token>/object/full) and the breaking news of a language under
 * BREAKING_NEWS_BASE_URL (<language>/<sent on>). Stories come from stubs/data/stories.json,
 * breaking news from stubs/data/breaking_news.json (language -> list of news). A language with
 * an empty list is answered with {"status":false}; what is not there with a 404 and that body.
 */
package com.ralvotor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class NewsHandler {

    /** Every story of the data file, in file order. */
    public static JSONArray stories() throws IOException, JSONException {
        return new JSONArray(read("stories.json"));
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(StubServer.dataFile(name).toPath()), StandardCharsets.UTF_8);
    }

    /** The path segments after the route's prefix. */
    private static String[] segments(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        return path.replaceAll("^/+", "").split("/");
    }

    private static void answer(HttpExchange exchange, Object data) throws IOException, JSONException {
        if (data == null) {
            StubServer.sendJson(exchange, 404, "{\"status\":false}");
        } else {
            StubServer.sendJson(exchange, 200, new JSONObject().put("status", true).put("data", data).toString());
        }
    }

    public static final HttpHandler POST = exchange -> {
        try {
            String[] parts = segments(exchange);
            JSONObject found = null;
            if (parts.length == 5 && parts[1].equals("token") && parts[3].equals("object")) {
                JSONArray all = stories();
                for (int i = 0; i < all.length() && found == null; i++) {
                    if (all.getJSONObject(i).getString("id").equals(parts[0])) {
                        found = all.getJSONObject(i);
                    }
                }
            }
            answer(exchange, found);
        } catch (JSONException e) {
            StubServer.sendJson(exchange, 500, "{\"status\":false}");
        }
    };

    public static final HttpHandler BREAKING_NEWS = exchange -> {
        try {
            JSONArray news = new JSONObject(read("breaking_news.json")).optJSONArray(segments(exchange)[0]);
            if (news != null && news.length() == 0) {
                StubServer.sendJson(exchange, 200, "{\"status\":false}");
            } else {
                answer(exchange, news);
            }
        } catch (JSONException e) {
            StubServer.sendJson(exchange, 500, "{\"status\":false}");
        }
    };
}
