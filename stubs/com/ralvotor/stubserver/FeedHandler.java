/*
 * Stand-in server route for the app's feed pages: apiBaseUrl + feedPath +
 * /cid/<category id>/page/<page>/record/<count>/object/lite. The stories of stubs/data/stories.json
 * (all of them for category 0, else those listing that category) are cut into pages of <count>
 * stories in file order, page 1 first. A page past the end is answered with a 404 and
 * {"status":false}.
 */
package com.ralvotor.stubserver;

import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class FeedHandler {

    private static boolean inCategory(JSONObject story, String categoryId) {
        JSONArray categories = story.optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            if (categoryId.equals(categories.optJSONObject(i).optString("id"))) {
                return true;
            }
        }
        return false;
    }

    public static final HttpHandler PAGES = exchange -> {
        try {
            String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
            List<String> parts = Arrays.asList(path.replaceAll("^/+", "").split("/"));
            int cid = parts.indexOf("cid"), page = parts.indexOf("page"), record = parts.indexOf("record");
            if (cid < 0 || page < 0 || record < 0 || parts.size() <= Math.max(cid, Math.max(page, record)) + 1) {
                StubServer.sendJson(exchange, 404, "{\"status\":false}");
                return;
            }
            String categoryId = parts.get(cid + 1);
            int count = Integer.parseInt(parts.get(record + 1));
            int skip = (Integer.parseInt(parts.get(page + 1)) - 1) * count;
            JSONArray stories = NewsHandler.stories();
            JSONArray data = new JSONArray();
            for (int i = 0; i < stories.length() && data.length() < count; i++) {
                JSONObject story = stories.getJSONObject(i);
                if (("0".equals(categoryId) || inCategory(story, categoryId)) && skip-- <= 0) {
                    data.put(story);
                }
            }
            if (data.length() == 0) {
                StubServer.sendJson(exchange, 404, "{\"status\":false}");
            } else {
                StubServer.sendJson(exchange, 200, new JSONObject().put("status", true).put("data", data).toString());
            }
        } catch (JSONException | NumberFormatException e) {
            StubServer.sendJson(exchange, 400, "{\"status\":false}");
        }
    };
}
