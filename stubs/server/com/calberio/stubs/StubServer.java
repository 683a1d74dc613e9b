/*
 * Stand-in for the app's backend, which can't be had here: one small HTTP server on this machine
 * that answers only the endpoints the app's own services call. Each area registers its endpoints
 * in its own Routes class (listed in ROUTES); state is kept in memory, seeded from the data files
 * in stubs/data, and what is posted is stored and returned.
 */
package com.calberio.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** One area's endpoints. */
    public interface Routes {
        void register(StubServer server);
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        private final Matcher matcher;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body, Matcher matcher) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.matcher = matcher;
        }

        /** The n-th group of the route's path pattern. */
        public String group(int n) {
            return matcher.group(n);
        }

        public <T> T bodyAs(Class<T> type) {
            return GSON.fromJson(body, type);
        }
    }

    public static final class Response {
        public final int status;
        public final String body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Response json(Object value) {
            return new Response(200, GSON.toJson(value));
        }

        public static Response status(int status, String message) {
            return new Response(status, GSON.toJson(Map.of("message", message)));
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Every area's endpoints: each area adds its Routes class here. */
    static List<Routes> routes() {
        List<Routes> routes = new ArrayList<>();
        routes.add(new CoreRoutes());
        routes.add(new ProfileRoutes());
        routes.add(new AdsRoutes());
        routes.add(new HomeRoutes());
        routes.add(new RouteRoutes());
        routes.add(new EventsRoutes());
        return routes;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private CoreRoutes core;
    private AdsRoutes ads;
    private final List<Route> table = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Every account by its email (lower case), with the data it was made from: the seeded members
     * (AdsRoutes) and the accounts registered in the app (RouteRoutes). Its "vehicles" are the
     * user's one list, which the ads and the profile both read and change.
     */
    final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        for (Routes routes : routes()) {
            if (routes instanceof CoreRoutes) core = (CoreRoutes) routes;
            if (routes instanceof AdsRoutes) ads = (AdsRoutes) routes;
            routes.register(this);
        }
        server.start();
    }

    /** Starts a server on [port] (0: any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The OAuth sessions (user tokens) that the other areas' endpoints check. */
    CoreRoutes core() {
        return core;
    }

    /** The ride-sharing ads that the home screen's around-me answer lists. */
    AdsRoutes ads() {
        return ads;
    }

    public void route(String method, String pathPattern, Handler handler) {
        table.add(new Route(method, Pattern.compile(pathPattern), handler));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's server-address setting is pointed at. */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    /** "METHOD /path?query" of every request received, oldest first. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    /** Reads a seed file of stubs/data. */
    public static String readData(String name) {
        Path path = Paths.get(System.getProperty("stubs.dir", "stubs"), "data", name);
        try {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Missing stub data " + path, e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Response response = Response.status(404, "No endpoint for " + method + " " + path);
        for (Route route : table) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(method) && matcher.matches()) {
                Response answer;
                try {
                    answer = route.handler.handle(new Request(method, path, query, headers, body, matcher));
                } catch (Exception e) {
                    answer = Response.status(500, String.valueOf(e));
                }
                // A handler answers null for a request it does not serve: the next route gets it.
                if (answer == null) continue;
                response = answer;
                break;
            }
        }
        byte[] bytes = response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** Runs the server alone: {@code java com.calberio.stubs.StubServer [port]}. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub backend on " + server.url());
        Thread.currentThread().join();
    }
}
