// Part of the backend stand-in for tests and the start command: the HTTP server, its routing and reply helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The loopback address both servers listen on (-Dstub.host, default 127.0.0.1). */
    static final String HOST = System.getProperty("stub.host", "127.0.0.1");
    private static StubServer running;
    /** While set, the stand-in is down: HTTP requests get 503 and socket orders are closed with no reply. */
    public static volatile boolean down;

    public final Store store = new Store();
    /** "page:action" or "action" (lower case) -> handler returning the reply object. */
    private final Map<String, Function<Req, Object>> actions = new HashMap<>();
    private SocketServer socket;

    public static synchronized StubServer start(int httpPort) {
        if (running != null) return running;
        StubServer s = new StubServer();
        Accounts.register(s);
        Teams.register(s);
        Events.register(s);
        People.register(s);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
            http.createContext("/", s::handle);
            http.start();
        } catch (IOException e) {
            throw new IllegalStateException("HTTP port " + httpPort + " not free", e);
        }
        s.socket = new SocketServer(s.store);
        s.socket.start(7788);
        running = s;
        return s;
    }

    public static void main(String[] a) {
        start(Integer.getInteger("stub.http.port", 18080));
        System.out.println("stand-in server: HTTP " + HOST + ":" + Integer.getInteger("stub.http.port", 18080) + ", socket 7788");
    }

    /** Empties the store and the matches and loads the seed data again. */
    public void reset() {
        synchronized (store) {
            store.reset();
            socket.matches.clear();
        }
    }

    /** Registers a handler for an action, on every page or (page != null) only on that page, e.g. "TeamHome.aspx". */
    void on(String page, String action, Function<Req, Object> handler) {
        actions.put((page == null ? "" : page.toLowerCase() + ":") + action.toLowerCase(), handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (down) {
            send(ex, 503, "text/plain", new byte[0]);
            return;
        }
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String reply;
        synchronized (store) {
            if (path.toLowerCase().endsWith("uploadfile.aspx")) {
                reply = GSON.toJson(Pictures.upload(store, new String(body, StandardCharsets.UTF_8)));
            } else if (ex.getRequestMethod().equals("GET")) {
                byte[] png = store.pictures.get(path);
                if (png == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "image/png", png);
                }
                return;
            } else {
                reply = action(path, new String(body, StandardCharsets.UTF_8));
            }
        }
        send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private String action(String path, String body) {
        JsonObject post = JsonParser.parseString(body).getAsJsonObject();
        String handle = post.get("handle").getAsString().toLowerCase();
        String page = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        Function<Req, Object> h = actions.getOrDefault(page + ":" + handle, actions.get(handle));
        if (h == null) return GSON.toJson(fail("unknown action " + handle));
        List<String> params = new ArrayList<>();
        if (post.has("parameters") && post.get("parameters").isJsonArray()) {
            for (JsonElement e : post.getAsJsonArray("parameters")) params.add(e.isJsonNull() ? "" : e.getAsString());
        }
        return GSON.toJson(h.apply(new Req(store, params)));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: the store and the action's string parameters. */
    static class Req {
        final Store store;
        final List<String> params;

        Req(Store store, List<String> params) {
            this.store = store;
            this.params = params;
        }

        String p(int i) {
            return i < params.size() ? params.get(i).trim() : "";
        }

        /** Parameter i as a model ({field: {"Value": ..}}) -> field -> Value (null Values left out). */
        Map<String, String> model(int i) {
            Map<String, String> out = new LinkedHashMap<>();
            JsonObject o = JsonParser.parseString(p(i)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject().get("Value") : null;
                if (v != null && !v.isJsonNull()) out.put(e.getKey(), v.getAsString().trim());
            }
            return out;
        }

        /** Parameter i as "a,b,c" split into exactly n parts ("" for missing ones). */
        String[] split(int i, int n) {
            String[] parts = p(i).split(",", -1);
            String[] out = new String[n];
            for (int k = 0; k < n; k++) out[k] = k < parts.length ? parts[k].trim() : "";
            return out;
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "ok");
        r.put("data", data);
        return r;
    }

    static Map<String, Object> ok() {
        return ok("");
    }

    /** A refusal: the screens show either "status" or "data", so both carry the message. */
    static Map<String, Object> fail(String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", message);
        r.put("data", message);
        return r;
    }

    /** A page of a list whose "status" is the number of all matching rows (the lists the app reads with Integer.parseInt). */
    static Map<String, Object> page(List<? extends Map<String, ?>> all, String page, String size) {
        int p = Math.max(1, parseInt(page, 1));
        int n = Math.max(1, parseInt(size, 10));
        int from = Math.min(all.size(), (p - 1) * n);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", String.valueOf(all.size()));
        r.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + n))));
        return r;
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Distinct non-empty values of one field, each as {field: value}. */
    static List<Map<String, String>> distinct(Iterable<Map<String, String>> rows, String field) {
        List<Map<String, String>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, String> r : rows) {
            String v = r.get(field);
            if (v != null && !v.isEmpty() && !seen.contains(v)) {
                seen.add(v);
                Map<String, String> m = new LinkedHashMap<>();
                m.put(field, v);
                out.add(m);
            }
        }
        return out;
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }
}
