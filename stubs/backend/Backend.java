// Stand-in for the app's backend server: a small local HTTP server that answers the
// app's API calls from data.json and serves the demo media files next to it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    private final JsonObject data;
    private final File mediaDir;
    private final List<Map<String, String>> users = Collections.synchronizedList(new ArrayList<>());

    private Backend(JsonObject data, File mediaDir) {
        this.data = data;
        this.mediaDir = mediaDir;
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(new File(dataDir, "data.json").toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        Backend backend = new Backend(data, new File(dataDir, "media"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                backend.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                ex.sendResponseHeaders(500, -1);
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Backend listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        int cms = path.lastIndexOf("/cms/");
        if (path.contains("/media/")) {
            serveMedia(ex, path.substring(path.lastIndexOf("/media/") + 7));
        } else if (path.endsWith("/category/get")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("image", base + c.get("image").getAsString());
                list.add(c);
            }
            sendJson(ex, answer(200, msg("category_ok"), list));
        } else if (path.endsWith("/info-list/get")) {
            int category = Integer.parseInt(q.getOrDefault("category_id", "0"));
            int page = Integer.parseInt(q.getOrDefault("start", "1"));
            int limit = Integer.parseInt(q.getOrDefault("limit", "10"));
            List<JsonObject> matching = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("templates")) {
                if (e.getAsJsonObject().get("category_id").getAsInt() == category) matching.add(e.getAsJsonObject());
            }
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, (page - 1) * limit); i < Math.min(matching.size(), page * limit); i++) {
                JsonObject t = matching.get(i), o = new JsonObject();
                o.add("id", t.get("id"));
                o.add("category_title", t.get("category_title"));
                o.add("content_title", t.get("content_title"));
                o.addProperty("main_image", base + t.get("main_image").getAsString());
                o.addProperty("demo_video", base + t.get("demo_video").getAsString());
                list.add(o);
            }
            sendJson(ex, answer(200, msg(list.size() == 0 ? "info_list_empty" : "info_list_ok"), list));
        } else if (path.endsWith("/info/get")) {
            JsonObject t = findTemplate(q.getOrDefault("info_id", ""));
            if (t == null) {
                sendJson(ex, answer(404, msg("info_not_found"), null));
                return;
            }
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("content_title", t.get("content_title"));
            o.addProperty("chroma_video", base + t.get("chroma_video").getAsString());
            o.add("video_time", t.get("video_time"));
            JsonArray images = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject().deepCopy();
                img.addProperty("image", base + img.get("image").getAsString());
                images.add(img);
            }
            o.add("images", images);
            sendJson(ex, answer(200, msg("info_ok"), o));
        } else if (path.endsWith("/settings/get")) {
            sendJson(ex, answer(200, msg("settings_ok"), data.get("settings")));
        } else if (path.endsWith("/user/save")) {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Map<String, String> user = parseForm(new String(body, StandardCharsets.UTF_8));
            users.add(user);
            System.out.println("Saved user " + user);
            sendJson(ex, answer(200, msg("user_saved"), null));
        } else if (cms >= 0 && data.getAsJsonObject("cms").has(path.substring(cms + 5))) {
            sendJson(ex, answer(200, msg("cms_ok"), data.getAsJsonObject("cms").get(path.substring(cms + 5))));
        } else {
            ex.sendResponseHeaders(404, -1);
        }
    }

    private JsonObject findTemplate(String id) {
        for (JsonElement e : data.getAsJsonArray("templates")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private String msg(String key) {
        return data.getAsJsonObject("messages").get(key).getAsString();
    }

    private static JsonObject answer(int status, String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (payload != null) o.add("data", payload);
        return o;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveMedia(HttpExchange ex, String name) throws IOException {
        File f = new File(mediaDir, name);
        if (name.isEmpty() || name.contains("..") || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
