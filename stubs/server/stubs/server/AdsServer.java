// Stand-in for the app's ads server behind AdsApi: POST Application/getAdsSettings answers the
// settings of the requested package and publisher_id from stubs/server/data/ads-apps.json ("apps"),
// with the sponsor apps ("sponsor_apps", all but the requesting one) as custom_ads_app_list, or
// status "0" for a package and publisher it does not know; POST AP/incrementAppClick counts the clicks of each sponsor app
// (request_id) and answers the count; GET of an icon or banner path the data names serves that
// file from stubs/server/data/.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdsServer {

    static final Path DATA = Paths.get("stubs/server/data");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    private AdsServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static AdsServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(DATA.resolve("ads-apps.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AdsServer s = new AdsServer(http, data);
        http.createContext("/Application/getAdsSettings", s::adsSettings);
        http.createContext("/AP/incrementAppClick", s::incrementAppClick);
        http.createContext("/", s::image);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The clicks counted so far for the sponsor app with this id. */
    public int clicks(String appId) {
        return clicks.getOrDefault(appId, 0);
    }

    private void adsSettings(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        if (body == null) {
            return;
        }
        String pkg = body.has("package") ? body.get("package").getAsString() : "";
        String publisher = body.has("publisher_id") ? body.get("publisher_id").getAsString() : "";
        for (JsonElement app : data.getAsJsonArray("apps")) {
            if (pkg.equals(app.getAsJsonObject().get("app_package").getAsString())
                    && publisher.equals(app.getAsJsonObject().get("publisher_id").getAsString())) {
                JsonObject settings = app.getAsJsonObject().deepCopy();
                JsonArray list = new JsonArray();
                for (JsonElement sponsor : data.getAsJsonArray("sponsor_apps")) {
                    JsonObject s = sponsor.getAsJsonObject();
                    if (s.get("app_status").getAsBoolean() && !pkg.equals(s.get("app_package").getAsString())) {
                        list.add(s);
                    }
                }
                settings.add("custom_ads_app_list", list);
                JsonObject answer = answer("1", "Success");
                answer.add("data", settings);
                send(ex, 200, "application/json; charset=utf-8", answer.toString());
                return;
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer("0", "No app found for package " + pkg + " and publisher " + publisher).toString());
    }

    private void incrementAppClick(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        if (body == null) {
            return;
        }
        String id = body.has("request_id") ? body.get("request_id").getAsString() : "";
        for (JsonElement sponsor : data.getAsJsonArray("sponsor_apps")) {
            if (id.equals(sponsor.getAsJsonObject().get("app_id").getAsString())) {
                JsonObject count = new JsonObject();
                count.addProperty("request_id", id);
                count.addProperty("clicks", clicks.merge(id, 1, Integer::sum));
                JsonObject answer = answer("1", "Click counted");
                answer.add("data", count);
                send(ex, 200, "application/json; charset=utf-8", answer.toString());
                return;
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer("0", "No app with id " + id).toString());
    }

    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (!"GET".equals(ex.getRequestMethod()) || !imagePaths().contains(path)) {
            send(ex, 404, "text/plain", "Not Found");
            return;
        }
        byte[] png = Files.readAllBytes(DATA.resolve(path));
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(png);
        }
    }

    /** The icon and banner paths the data file names. */
    private Set<String> imagePaths() {
        Set<String> paths = new HashSet<>();
        for (String list : new String[]{"apps", "sponsor_apps"}) {
            for (JsonElement app : data.getAsJsonArray(list)) {
                for (String key : new String[]{"app_icon", "app_banner"}) {
                    if (app.getAsJsonObject().has(key)) {
                        paths.add(app.getAsJsonObject().get(key).getAsString());
                    }
                }
            }
        }
        return paths;
    }

    /** The JSON object a POST carries; answers 405 or 400 itself and gives null when there is none. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "Method Not Allowed");
            return null;
        }
        try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, "application/json; charset=utf-8", answer("0", "Body is not a JSON object").toString());
            return null;
        }
    }

    private static JsonObject answer(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
