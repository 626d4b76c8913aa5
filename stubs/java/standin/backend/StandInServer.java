// Stand-in for the app's backend: a small HTTP server written from the app's callers. It routes on the path only,
// answers in the app's envelope {"code":"1","message":..,"body":..} and keeps everything in memory (seed.json at start).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StandInServer {
    interface Route {
        JsonElement call(Req r);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        new Accounts(this).install();
        new Catalog(this).install();
        new Company(this).install();
        new Dispatch(this).install();
        new DriverMode(this).install();
        new Finance(this).install();
        new DriverApp(this).install();
    }

    /** Starts a server on the port (0 picks a free one). */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "sent" to this phone number (it is also logged), or null. */
    public String lastSmsCode(String phoneNumber) {
        String code = null;
        for (JsonObject c : store.captchas.values()) {
            if (Json.is(c, "phoneNumber", phoneNumber)) {
                code = Json.s(c, "code");
            }
        }
        return code;
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend listening on " + s.url());
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A route that needs no token (login, SMS, registration, uploads, password reset, version check). */
    void open(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            log(ex.getRequestMethod() + " " + path);
            Req r = new Req(path);
            parseForm(r, ex.getRequestURI().getRawQuery());
            parseBody(r, ex);
            String token = ex.getRequestHeaders().getFirst("token");
            r.token = token == null ? "" : token.trim();
            Route route = routes.get(path);
            if (route == null) {
                if (path.endsWith("/file/download")) {
                    sendFile(ex, r.s("fileId"));
                } else if (ex.getRequestMethod().equals("GET")) {
                    sendGet(ex, path);
                } else {
                    send(ex, 404, envelope("404", "no such path: " + path, null, null));
                }
                return;
            }
            Long userId = store.tokens.get(r.token);
            r.user = userId == null ? null : store.user(userId);
            if (r.user == null && !open.contains(path)) {
                send(ex, 200, envelope("1000000", "登录已失效,请重新登录", null, null));
                return;
            }
            try {
                JsonElement body = route.call(r);
                send(ex, 200, envelope("1", "成功", body, r.paging));
            } catch (Req.Refused no) {
                log("refused " + path + ": " + no.getMessage());
                send(ex, 200, envelope(no.code, no.getMessage(), null, null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope("500", String.valueOf(e), null, null));
        }
    }

    private static String envelope(String code, String message, JsonElement body, JsonObject paging) {
        JsonObject o = Json.o("code", code, "message", message);
        if (body != null && !body.isJsonNull()) {
            o.add("body", body);
        }
        if (paging != null) {
            Json.merge(o, paging);
        }
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves an uploaded file by the last path segment (without extension), or a brand icon. */
    private void sendGet(HttpExchange ex, String path) throws IOException {
        String last = path.substring(path.lastIndexOf('/') + 1);
        String id = last.contains(".") ? last.substring(0, last.indexOf('.')) : last;
        if (path.startsWith("/brand/") && store.find("brands", "brandId", id) != null) {
            send(ex, 200, "image/png", icon(Integer.parseInt(id)));
            return;
        }
        sendFile(ex, id);
    }

    private void sendFile(HttpExchange ex, String fileId) throws IOException {
        Req.Upload f = store.files.get(fileId);
        if (f == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.contentType, f.bytes);
        }
    }

    private static void parseForm(Req r, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            r.p.addProperty(k, v);
        }
    }

    private static void parseBody(Req r, HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                Json.merge(r.p, json.getAsJsonObject());
            } else {
                r.bodyArray = json.getAsJsonArray();
            }
        } else {
            parseForm(r, text);
        }
    }

    private static void parseMultipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName == null) {
                r.p.addProperty(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String ct = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        ct = line.substring(13).trim();
                    }
                }
                r.uploads.add(new Req.Upload(name, fileName, ct, content));
            }
            at = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String part : head.split(";|\r\n")) {
            part = part.trim();
            if (part.startsWith(key + "=")) {
                return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 32x32 one-colour PNG per brand, for the brand icon URLs. */
    private static byte[] icon(int seed) {
        int rgb = 0x3366CC ^ (seed * 0x2F4A7B);
        byte[] raw = new byte[32 * (1 + 32 * 3)];
        for (int y = 0, i = 0; y < 32; y++) {
            raw[i++] = 0;
            for (int x = 0; x < 32; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(z, zn));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        int32(out, crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, long v) {
        out.writeBytes(new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
