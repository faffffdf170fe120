/*
 * Runs an HTTP server in the same process on the loopback address. start merges the top-level keys
 * of each seed*.json in the folder into one state object; a key found in several files keeps the
 * value of the file read last, and listFiles gives no set order. The route files then register
 * handlers by path before the server starts. serve drops the leading slash, runs the handler while
 * holding the state's lock, and wraps its result or failure as JSON.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server (not available here). Listens on localhost, keeps its state in
 * memory, seeded from stubs/backend/seed*.json, and computes every answer from that state. Each app
 * area registers its routes in its own file (DataRoutes, ...). Answers are {code, msg, data}.
 */
public class Backend {
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** An answer with a non-zero code. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final JsonObject body;
        public final String uid;

        Request(JsonObject body, String uid) {
            this.body = body;
            this.uid = uid;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public long num(String key) {
            String s = str(key);
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private Backend(JsonObject state, int port) throws IOException {
        this.state = state;
        DataRoutes.register(this);
        VideoRoutes.register(this);
        ImRoutes.register(this);
        ShopRoutes.register(this);
        HeartRoutes.register(this);
        FairyRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on the given port (0: any free one) with the seed files of dir. */
    public static Backend start(int port, File dir) throws IOException {
        JsonObject state = new JsonObject();
        File[] files = dir.listFiles((d, name) -> name.startsWith("seed") && name.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) state.add(e.getKey(), e.getValue());
            }
        }
        return new Backend(state, port);
    }

    public static Backend start() throws IOException {
        return start(0, new File(System.getProperty("backend.seed.dir", "stubs/backend")));
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The user the request comes from (header uid), else the signed-in one of the seed. */
    public JsonObject user(Request request) {
        JsonObject users = state.getAsJsonObject("users");
        String uid = request.uid != null ? request.uid : state.get("loginUid").getAsString();
        JsonObject user = users.getAsJsonObject(uid);
        return user != null ? user : users.getAsJsonObject(state.get("loginUid").getAsString());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Route route = routes.get(path);
        JsonObject answer = new JsonObject();
        int status = 200;
        if (route == null) {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no route " + path);
        } else {
            try {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                // A body that is JSON but not an object becomes an empty object. Without a uid
                // header, user falls back to the seed's loginUid.
                Request request = new Request(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), exchange.getRequestHeaders().getFirst("uid"));
                Object data;
                synchronized (state) {
                    data = route.handle(request);
                }
                answer.addProperty("code", 0);
                answer.addProperty("msg", "ok");
                answer.add("data", GSON.toJsonTree(data));
            } catch (Fail f) {
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
            } catch (Exception e) {
                status = 500;
                answer.addProperty("code", 500);
                answer.addProperty("msg", String.valueOf(e));
            }
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().add("X-Server-Time", String.valueOf(System.currentTimeMillis()));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, new File(System.getProperty("backend.seed.dir", "stubs/backend")));
        System.out.println("backend " + backend.baseUrl());
    }
}
