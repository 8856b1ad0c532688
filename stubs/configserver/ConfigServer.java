/*
 * Stand-in for the SDK's config server, which can't be had: a plain JDK HTTP server on this
 * machine. It answers config requests from a JSON data file of placements and records the reward
 * callbacks. Tests and the example start it and point SdkSettings.SERVER_URL at url().
 */
package configserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigServer {

    /**
     * The placements that the example and the tests use.
     */
    public static final Path PLACEMENTS = Path.of("stubs/configserver/placements.json");

    private final Map<String, JsonObject> placements = new HashMap<>();
    private final List<JsonObject> configRequests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> rewards = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /**
     * Reads the file, a JSON array of placements, and starts listening on a free port of this
     * machine.
     */
    public ConfigServer(Path placementsFile) throws IOException {
        JsonArray array = JsonParser.parseString(Files.readString(placementsFile)).getAsJsonArray();
        for (JsonElement element : array) {
            JsonObject placement = element.getAsJsonObject();
            placements.put(placement.get("placementId").getAsString(), placement);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/config", this::answerConfig);
        server.createContext("/reward", exchange -> {
            rewards.add(readBody(exchange));
            JsonObject ok = new JsonObject();
            ok.addProperty("errNum", 0);
            answer(exchange, ok);
        });
        server.start();
    }

    /**
     * The requested placement's config with errNum 0, or errNum 2001 for an unknown placement.
     */
    private void answerConfig(HttpExchange exchange) throws IOException {
        JsonObject request = readBody(exchange);
        configRequests.add(request);
        String placementId = request.get("placementId").getAsString();
        JsonObject response = new JsonObject();
        JsonObject placement = placements.get(placementId);
        if (placement != null) {
            response.addProperty("errNum", 0);
            response.add("data", placement);
        } else {
            response.addProperty("errNum", 2001);
            response.addProperty("errMsg", "unknown placement " + placementId);
        }
        answer(exchange, response);
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void answer(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * The body of each config request, in the order received.
     */
    public List<JsonObject> configRequests() {
        return Collections.unmodifiableList(configRequests);
    }

    /**
     * The body of each reward callback, in the order received.
     */
    public List<JsonObject> rewards() {
        return Collections.unmodifiableList(rewards);
    }

    public void stop() {
        server.stop(0);
    }
}
