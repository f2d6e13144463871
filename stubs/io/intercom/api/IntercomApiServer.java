// Stand-in for Intercom's API: keeps the device tokens posted to it.
package io.intercom.api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Vector;

public class IntercomApiServer {
    public final Vector<String> deviceTokens = new Vector<>();
    private final HttpServer server;

    public IntercomApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/device_tokens", exchange -> {
            deviceTokens.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new IntercomApiServer(Integer.parseInt(args[0]));
    }
}
