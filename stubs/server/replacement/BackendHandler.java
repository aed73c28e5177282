// Stands in for the app backend: the /service/<name> JSON protocols, the images their answers name,
// and the app store's latest-version query (getAppInfo.omp).
package replacement;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class BackendHandler implements HttpHandler {
    static final String IMAGES = "/images/";
    private final State state;

    BackendHandler(State state) {
        this.state = state;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/service/")) {
            JsonObject req = JsonParser.parseString(ReplacementServer.readBody(ex)).getAsJsonObject();
            String name = path.substring("/service/".length()).replace(".jsp", "");
            JsonObject out = new JsonObject();
            JsonObject header = new JsonObject();
            header.addProperty("result_code", "9999");
            header.addProperty("result_msg", "unknown protocol " + name);
            out.add("header", header);
            out.add("body", new JsonObject());
            ReplacementServer.send(ex, 200, "application/json; charset=utf-8", out.toString());
        } else {
            ReplacementServer.send(ex, 404, "text/plain", "not found");
        }
    }
}
