package com.velbevo.ccp.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * What the stand-in servers share: an HTTP server on the loopback interface answering JSON from a
 * {@link BackendStore}, which a test may swap for a fresh one.
 */
abstract class LoopbackServer {

    volatile BackendStore store;
    final HttpServer http;

    /** A server on the loopback port {@code port} (0 for any free one) over {@code store}. */
    LoopbackServer(int port, BackendStore store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /** The store the server answers from. */
    BackendStore store() {
        return store;
    }

    /** Serves from another store from now on. */
    public void setStore(BackendStore store) {
        this.store = store;
    }

    /** Starts serving. */
    public void start() {
        http.start();
    }

    /** Stops serving and frees the port. */
    public void stop() {
        http.stop(0);
    }

    /** The base URL to give the app's or the SDK's setting, e.g. http://127.0.0.1:8080/. */
    public String baseUrl() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** Sends resp as the JSON answer of ex. */
    static void reply(HttpExchange ex, JsonObject resp) throws IOException {
        byte[] answer = resp.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
