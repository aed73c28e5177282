// Stands in for the app's backend servers, which can't be had here: the app backend (/service/<name>
// JSON protocols, images, the app store's version query) and the SE library's SEMS (/nfc/...) and OTA servers.
// State is kept in memory, seeded from stubs/server/replacement-data.json (path relative to the project root).
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ReplacementServer {
    private final HttpServer server;
    public final State state;

    private ReplacementServer(int port) throws IOException {
        state = new State();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendHandler backend = new BackendHandler(state);
        server.createContext("/service/", backend);
        server.createContext(BackendHandler.IMAGES, backend);
        server.createContext(BackendHandler.PAGES, backend);
        server.createContext(BackendHandler.STORE, backend);
        SemsHandler.register(server, state);
        server.start();
    }

    /** Starts the server on the given port (0 = a free port). */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base address the app's server settings point at, e.g. http://127.0.0.1:1234 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = start(Integer.parseInt(args[0]));
        System.out.println("Replacement server on " + s.getBaseUrl());
    }

    static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        send(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }
}
