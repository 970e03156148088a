/*
 * Stand-in server: one local HTTP server on 127.0.0.1 that stands in for the app's backend, the
 * push service and the e-paper portal. It answers from the data files in stubs/data by the
 * request's path and parameters. Each part of the app adds its routes in start().
 */
package com.ralvotor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StubServer {

    /** The port the bundled settings (config.json and the viewer's settings) point at. */
    public static final int PORT = 8089;

    private static HttpServer server;

    /** Starts the server once per process; later calls keep the running one. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (java.net.BindException alreadyRunning) {
            return; // another copy (a test sandbox's class loader, or a server started by hand) serves
        }
        server.createContext("/post/", NewsHandler.POST);
        server.createContext("/breaking/", NewsHandler.BREAKING_NEWS);
        server.createContext("/api/feed/", FeedHandler.PAGES);
        server.createContext("/push", PushHandler.PUSH);
        server.createContext("/epaper", new EpaperHandler());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A data file under stubs/data (the folder can be moved with -Dstub.data=DIR). */
    public static File dataFile(String relativePath) {
        return new File(System.getProperty("stub.data", "stubs/data"), relativePath);
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a data file as it is, or a 404 when there is none. */
    public static void sendFile(HttpExchange exchange, File file, String contentType) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, contentType, Files.readAllBytes(file.toPath()));
        } else {
            sendJson(exchange, 404, "{\"status\":false}");
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in server on http://127.0.0.1:" + PORT + "/ (stop with Ctrl-C)");
    }
}
