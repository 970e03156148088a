/*
 * Stand-in for the e-paper portal (route /epaper of the stand-in server): the viewer's settings
 * send every portal request here, its path kept; the alternative server's "api/" path prefix is
 * served as the default server's paths. Answers PDF lists, page meta, plugin pages,
 * thumbnails and the volumes' files from stubs/data/epaper/<volume id>/, 404 when there is none.
 */
package com.ralvotor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class EpaperHandler implements HttpHandler {

    /** Path pattern (group 1: the volume id) and the data file it answers with, relative to the volume's folder. */
    private static final String[][] ROUTES = {
            {"read/pagesapi/pdfs/\\w+/(\\w+)/?", "pdfs.json"},
            {"wl/volume/pdfs/(\\w+)", "pdfs.json"},
            {"v1/collectionvolume/pdfs/collection_id/\\w+/volume_id/(\\w+)", "pdfs.json"},
            {"v1/volume/pagemeta/volume_id/(\\w+)(?:/session_key/\\w+)?", "pagemeta.json"},
            {"wl/pagemeta/volume/(\\w+)", "pagemeta.json"},
            {"v1/collectionvolume/pagemeta/collection_id/\\w+/volume_id/(\\w+)", "pagemeta.json"},
            {"v1/volume/pluginpages/volume_id/(\\w+)", "plugins.json"},
            {"read/pagemeta/getthumb/(\\w+)/(\\d+)", "thumbs/$2.png"},
            {"(\\w+)/([\\w-]+\\.(?:pdf|png))", "$2"},
    };

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/epaper/?(api/)?", "");
        for (String[] route : ROUTES) {
            Matcher matcher = Pattern.compile(route[0]).matcher(path);
            if (matcher.matches()) {
                String file = matcher.replaceFirst("epaper/$1/" + route[1]);
                String type = file.endsWith(".json") ? "application/json"
                        : file.endsWith(".png") ? "image/png" : "application/pdf";
                StubServer.sendFile(exchange, StubServer.dataFile(file), type);
                return;
            }
        }
        StubServer.sendJson(exchange, 404, "{\"status\":false}");
    }
}
