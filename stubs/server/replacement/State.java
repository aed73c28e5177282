// Stands in for the backend servers' stores: the in-memory state of the replacement server,
// seeded from stubs/server/replacement-data.json (path relative to the project root).
package replacement;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class State {
    public static final String DATA_FILE = "stubs/server/replacement-data.json";

    /** The seed data; each handler keeps its part (by top-level key) and changes it in place. */
    public final JsonObject data;

    State() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
