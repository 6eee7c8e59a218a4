// Stand-in for the app's API server (not reachable here), on the JDK's HTTP server and Gson.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zallera.znine.entity.AdConfigModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server (ApiConfig.baseUrl, not reachable here), on the JDK's HTTP server.
 * It listens on 127.0.0.1 and answers {@code POST <any prefix>/api/queryConfigByKey} with the form field
 * {@code key} by the JSON of entity/AdConfigModel for that key, read from the data file
 * {@code /stubs/config.json} on the classpath (stubs/data/config.json). An unknown or missing key answers
 * HTTP 200 with code 404 in the JSON, since the app reads the code.
 * Run it alone with {@code java stubs.api.ApiServer <port>}.
 */
public final class ApiServer {

    private static final String CONFIG_PATH = "/api/queryConfigByKey";

    private static final Gson GSON = new Gson();

    private final HttpServer server;

    private final Map<String, AdConfigModel> configs;

    /** Starts a server on 127.0.0.1 and {@code port} (0 picks a free port; see {@link #getPort()}). */
    public ApiServer(int port) throws IOException {
        configs = readConfigs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** The port the server is bound to. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, AdConfigModel> readConfigs() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/stubs/config.json");
        if (in == null) {
            throw new IOException("/stubs/config.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, AdConfigModel> map = GSON.fromJson(reader, new TypeToken<Map<String, AdConfigModel>>() { }.getType());
            return map != null ? map : new HashMap<>();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.endsWith(CONFIG_PATH)) {
                send(exchange, 404, "{\"code\":404,\"msg\":\"no such api\"}");
            } else if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"code\":405,\"msg\":\"POST only\"}");
            } else {
                String key = readForm(exchange.getRequestBody()).get("key");
                AdConfigModel config = key == null ? null : configs.get(key);
                if (config == null) {
                    config = new AdConfigModel();
                    config.setCode(404);
                    config.setMsg("unknown key: " + key);
                }
                send(exchange, 200, GSON.toJson(config));
            }
        } finally {
            exchange.close();
        }
    }

    /** The fields of an application/x-www-form-urlencoded body (UTF-8). */
    private static Map<String, String> readForm(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = body.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8.name()).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8.name()),
                    URLDecoder.decode(value, StandardCharsets.UTF_8.name()));
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on the port given as the first argument (8080 when none is given). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port);
        System.out.println("ApiServer listening on http://127.0.0.1:" + server.getPort() + "/");
    }
}
