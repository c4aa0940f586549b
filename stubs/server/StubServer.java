/*
 * Stand-in for the app's backends (ad config service, download counter, effects API, music API and
 * their media host), which cannot be reached here. One JDK HttpServer on 127.0.0.1 serves them all
 * from data.tsv and media/ in its data dir (stubs/server/, or the system property huko.server.dir):
 *   POST /new_adservice/get_app_config.php, /new_adservice/get_config.php  (packagename)
 *   POST /prank_adservice/updatedownloadcount.php                           (packagename)
 *   GET  /catagories, /frames?Catagory=X, /like?U_id=N, /public/api/musics?category=C, /media/<file>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path media;
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private final Map<String, AtomicInteger> likes = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> downloads = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        Path dir = Paths.get(System.getProperty("huko.server.dir", "stubs/server"));
        media = dir.resolve("media").toAbsolutePath().normalize();
        Map<String, String> defaults = new LinkedHashMap<>();
        for (String line : Files.readAllLines(dir.resolve("data.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\t");
            Map<String, String> rec = new LinkedHashMap<>(parts[0].equals("effect") ? defaults : Map.of());
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                rec.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            if (parts[0].equals("effect-defaults")) defaults = rec;
            else records.computeIfAbsent(parts[0], k -> new ArrayList<>()).add(rec);
            if (parts[0].equals("effect")) likes.put(rec.get("id"), new AtomicInteger(Integer.parseInt(rec.get("Likes"))));
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the value for MainActivity.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + port();
            if (path.startsWith("/media/")) {
                sendFile(ex, path.substring(7));
                return;
            }
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String json = answer(path, params(ex.getRequestURI().getRawQuery() + "&" + body), host);
            byte[] bytes = (json == null ? "not found" : json).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", json == null ? "text/plain" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(json == null ? 404 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    private String answer(String path, Map<String, String> q, String host) {
        switch (path) {
            case "/new_adservice/get_app_config.php":
            case "/new_adservice/get_config.php":
                for (Map<String, String> c : list("config")) {
                    if (c.get("package").equals(q.get("packagename"))) {
                        Map<String, String> data = new LinkedHashMap<>(c);
                        data.remove("package");
                        return "{\"success\":1,\"data\":[" + object(data, host) + "]}";
                    }
                }
                return "{\"success\":0}";
            case "/prank_adservice/updatedownloadcount.php": {
                String pkg = q.get("packagename");
                if (pkg == null || pkg.isEmpty()) return "{\"success\":0}";
                int n = downloads.computeIfAbsent(pkg, k -> new AtomicInteger()).incrementAndGet();
                return "{\"success\":1,\"packagename\":" + quote(pkg) + ",\"count\":" + n + "}";
            }
            case "/catagories":
                return "{\"success\":true,\"data\":" + array(list("category"), null, null, host) + "}";
            case "/frames":
                return "{\"success\":true,\"data\":" + array(list("effect"), "Catagory", q.get("Catagory"), host) + "}";
            case "/like": {
                AtomicInteger n = likes.get(String.valueOf(q.get("U_id")));
                if (n == null) return "{\"success\":false}";
                return "{\"success\":true,\"likes\":" + n.incrementAndGet() + "}";
            }
            case "/public/api/musics": {
                String cat = q.get("category");
                return "{\"data\":" + array(list("music"), "random".equals(cat) ? null : "category", cat, host) + "}";
            }
            default:
                return null;
        }
    }

    private List<Map<String, String>> list(String type) {
        return records.getOrDefault(type, List.of());
    }

    /** The records whose key equals value (all when key is null) as a JSON array. */
    private String array(List<Map<String, String>> recs, String key, String value, String host) {
        StringBuilder b = new StringBuilder("[");
        for (Map<String, String> rec : recs) {
            if (key != null && !Objects.equals(rec.get(key), value)) continue;
            if (b.length() > 1) b.append(',');
            b.append(object(rec, host));
        }
        return b.append(']').toString();
    }

    private String object(Map<String, String> rec, String host) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, String> e : rec.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (k.equals("Likes") && likes.containsKey(rec.get("id"))) v = String.valueOf(likes.get(rec.get("id")).get());
            if (b.length() > 1) b.append(',');
            b.append(quote(k)).append(':');
            if (v.equals("null")) b.append("null");
            else if (k.equals("id")) b.append(Integer.parseInt(v));
            else b.append(quote(v.startsWith("media/") ? "http://" + host + "/" + v : v));
        }
        return b.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Sends a file of media/ with Content-Length; a "Range: bytes=a-[b]" request gets that part (206). */
    private void sendFile(HttpExchange ex, String name) throws IOException {
        Path file = media.resolve(URLDecoder.decode(name, StandardCharsets.UTF_8)).normalize();
        if (!file.startsWith(media) || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        long len = Files.size(file), start = 0, end = len - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches()) {
            start = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        String f = file.getFileName().toString();
        ex.getResponseHeaders().set("Content-Type", f.endsWith(".png") ? "image/png" : f.endsWith(".mp4") ? "video/mp4"
                : f.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(end - start + 1));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        byte[] data = new byte[(int) (end - start + 1)];
        try (RandomAccessFile raf = new RandomAccessFile(file.toFile(), "r")) {
            raf.seek(start);
            raf.readFully(data);
        }
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
