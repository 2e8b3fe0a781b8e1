/*
 * Replacement for the app's own server and for the realtime database's settings node (neither can
 * be had here). It serves, from stubs/server/data.json, on 127.0.0.1:18765 (the port that the
 * string resource firebase_database_url names):
 *   GET  /MBitVideoMaker.json          the settings node that the start screen reads
 *   POST /ads                          the ad ids ("AD") and the more-apps list ("APPS")
 *   POST /templates?sort_by=S          every template, sorted, with the categories
 *   POST /category?cat_id=C&sort_by=S  the templates of category C, sorted
 * S is popular (most views first), newest or oldest (by "created") or random (shuffled); any
 * other value keeps the data file's order. Every string value that starts with "/" is answered
 * as a URL on this server.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppServer {
    public static final int PORT = 18765;

    private final HttpServer server;
    private final JsonObject data;

    private AppServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts serving stubs/server/data.json, read from the project's root. */
    public static AppServer start() throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        AppServer app = new AppServer(server, data);
        server.createContext("/", app::handle);
        server.start();
        return app;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        JsonElement reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/MBitVideoMaker.json":
                reply = data.get("settings");
                break;
            case "/ads":
                reply = data.get("ads");
                break;
            case "/templates":
                reply = templates(null, query.get("sort_by"));
                break;
            case "/category":
                reply = templates(query.get("cat_id"), query.get("sort_by"));
                break;
            default:
                reply = null;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body = (reply == null ? "null" : absolute(reply, base).toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {"data": {"templates": [...]}}, of one category when catId is given, else of all with the categories. */
    private JsonObject templates(String catId, String sortBy) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("templates")) {
            JsonObject template = element.getAsJsonObject();
            if (catId == null || catId.equals(template.get("cat_id").getAsString())) {
                list.add(template);
            }
        }
        Comparator<JsonObject> byViews = Comparator.comparingLong(t -> Long.parseLong(t.get("views").getAsString()));
        Comparator<JsonObject> byDate = Comparator.comparing(t -> t.get("created").getAsString());
        switch (String.valueOf(sortBy)) {
            case "popular":
                list.sort(byViews.reversed());
                break;
            case "newest":
                list.sort(byDate.reversed());
                break;
            case "oldest":
                list.sort(byDate);
                break;
            case "random":
                Collections.shuffle(list);
                break;
            default:
        }
        JsonArray templates = new JsonArray();
        list.forEach(templates::add);
        JsonObject inner = new JsonObject();
        inner.add("templates", templates);
        if (catId == null) {
            inner.add("categories", data.get("categories"));
        }
        JsonObject reply = new JsonObject();
        reply.add("data", inner);
        return reply;
    }

    private static JsonElement absolute(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(e -> copy.add(e.getKey(), absolute(e.getValue(), base)));
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(e -> copy.add(absolute(e, base)));
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }
}
