// Stand-in for the app's REST backend (ApiServices.kt), for tests: the HTTP server, its routing, start/stop and main.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's REST calls on 127.0.0.1. A request for http://127.0.0.1:PORT/&lt;base URL path&gt;&lt;endpoint&gt;
 * goes to the handler whose {@link Endpoint} path is the longest suffix of the request path; anything else is 404.
 * <pre>
 *   Backend b = Backend.start(0);      // free port
 *   String base = b.url();             // "http://127.0.0.1:PORT/"
 *   ...
 *   b.stop();
 * </pre>
 */
public final class Backend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();

    private record Route(String path, String method, boolean prefix, Object handler, Method target) {
        /** The request path ends with this route's path, or (prefix routes) holds it followed by more. */
        boolean matches(String requestPath) {
            if (requestPath.equals("/" + path) || requestPath.endsWith("/" + path)) return true;
            return prefix && requestPath.contains("/" + path);
        }
    }

    /** A handler's answer that is not JSON (stored files): status, content type and bytes. */
    public record Raw(int status, String contentType, byte[] body) {
    }

    /** The handler objects; a new call is a method with {@link Endpoint} in one of them. */
    static List<Object> handlers(Store store) {
        return List.of(new AccountCalls(store), new PushCalls(store), new StateCalls(store), new FormsCalls(store),
                new CommandCalls(store), new SafeParkingCalls(store), new TechnicianCalls(store), new MobileConsoleCalls(store),
                new MapsCalls(store), new CameraCalls(store), new HistoryCalls(store), new EventCalls(store), new AlertCalls(store),
                new EditrackCalls(store));
    }

    private Backend(Store store, int port) throws IOException {
        this.store = store;
        for (Object h : handlers(store)) {
            for (Method m : h.getClass().getDeclaredMethods()) {
                Endpoint e = m.getAnnotation(Endpoint.class);
                if (e == null) continue;
                m.setAccessible(true);
                routes.add(new Route(e.value(), e.method(), e.prefix(), h, m));
            }
        }
        routes.sort(Comparator.comparingInt((Route r) -> r.path.length()).reversed());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Starts on {@code port} (0 = a free loopback port) with the data file (see {@link Store#dataFile()}). */
    public static Backend start(int port) throws IOException {
        return start(port, Store.load());
    }

    /** Starts with the given data instead of the file. */
    public static Backend start(int port, Store store) throws IOException {
        Backend b = new Backend(store, port);
        b.server.start();
        return b;
    }

    /** Base URL with a trailing slash, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Data, sessions and everything the app sent (subscriptions, pushes, registrations). */
    public Store store() {
        return store;
    }

    /** Moves the backend's clock forward (tokens expire without waiting). */
    public void advanceClock(Duration d) {
        store.advanceClock(d);
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            Route route = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                if (r.matches(path)) {
                    pathKnown = true;
                    // HEAD is answered as GET without the body
                    if (r.method.equalsIgnoreCase(method) || (method.equals("HEAD") && r.method.equals("GET"))) {
                        route = r;
                        break;
                    }
                }
            }
            if (route == null) {
                JsonObject o = new JsonObject();
                o.addProperty("error", pathKnown ? "method not allowed" : "no such endpoint");
                o.addProperty("path", path);
                send(ex, pathKnown ? 405 : 404, o);
                return;
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Object answer;
            try {
                Request req = new Request(method, path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
                answer = route.target.invoke(route.handler, req);
            } catch (Request.BadRequest e) {
                JsonObject o = new JsonObject();
                o.addProperty("error", e.getMessage());
                send(ex, 400, o);
                return;
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof Request.BadRequest) {
                    JsonObject o = new JsonObject();
                    o.addProperty("error", c.getMessage());
                    send(ex, 400, o);
                    return;
                }
                throw new IOException(c);
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
            if (answer instanceof Raw raw) {
                sendRaw(ex, raw);
            } else {
                send(ex, 200, (JsonElement) answer);
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("backend: " + e);
            try {
                JsonObject o = new JsonObject();
                o.addProperty("error", String.valueOf(e));
                send(ex, 500, o);
            } catch (IOException | RuntimeException ignored) {
                // headers already sent
            }
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendRaw(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.contentType());
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(raw.status(), head || raw.body().length == 0 ? -1 : raw.body().length);
        if (!head && raw.body().length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body());
            }
        }
    }

    /** Runs the backend alone: port from the first argument or -Dbackend.port (default 8080). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        Backend b = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println("backend: data " + Store.dataFile().toAbsolutePath());
        System.out.println("backend: listening on " + b.url());
        Thread.currentThread().join();
    }
}
