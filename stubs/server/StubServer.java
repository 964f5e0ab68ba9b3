// Stands in for the app's backend, which cannot be had here: a small working replacement on this
// machine (JDK HTTP server), with only the endpoints that the project's own Retrofit interfaces call.
// State lives in memory; start-up settings come from data/*.json beside this file. Every answer has
// the app's envelope {"code", "msg", "data"}.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StubServer {
    public static final int DEFAULT_PORT = 8787;
    private static final Gson GSON = new Gson();

    /** One request as the handlers see it: path, query and form/JSON fields merged, headers. */
    public static class Call {
        public final String method, path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** The request body as sent (e.g. a multipart upload). */
        public byte[] body = new byte[0];
        Call(String method, String path) { this.method = method; this.path = path; }
        public String get(String name) { return params.get(name); }
    }

    private final HttpServer http;
    private final Map<String, Function<Call, Object>> routes = new LinkedHashMap<>();
    /** Server notice and newest build, as startup/v1/opt_server_info answers them. */
    public final JsonObject startup;
    /** Requests that the app reported as failed (api/log/request_failed). */
    public final List<Map<String, String>> failedRequests = new ArrayList<>();

    public StubServer(int port) throws IOException {
        startup = load("startup.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        route("GET startup/v1/opt_server_info", this::serverInfo);
        route("GET startup/v1/ip", c -> Map.of("ip", "127.0.0.1"));
        // The published build's package (download_url, a path on this server): an archive naming its version.
        route("GET " + startup.get("download_url").getAsString(), c -> new Raw("application/vnd.android.package-archive", apk(startup.get("version").getAsString())));
        route("GET startup/v1/wizard_info", c -> Map.of("fresh_man_guide", 1));
        route("GET api/config/http_warning", c -> load("http_warning.json"));
        route("POST api/log/request_failed", c -> { failedRequests.add(new HashMap<>(c.params)); return null; });
        // Each area of the app registers its endpoints from its own file beside this one (one line each).
        VipApi.register(this);
        SpecialTrainApi.register(this);
        CorrectionApi.register(this); // the AI correction of the essays of SpecialTrainApi
        AccountApi.register(this);
        HomeApi.register(this);
        SettingsApi.register(this);
        HomeStudyApi.register(this);
        ExamApi.register(this);
        SkillsApi.register(this); // after ExamApi: its per-user word plans replace ExamApi's fixed plan list
        TranslatorApi.register(this);
        TextbookApi.register(this);
        SkillUpApi.register(this); // scores from TextbookApi's exercise logs
        HomeworkApi.register(this);
        OpenAnswerApi.register(this); // files and correction state of open homework answers
        LiveApi.register(this);
        ClassroomApi.register(this);
        TbReportApi.register(this); // reports from TextbookApi's exercise logs
        AiCourseApi.register(this);
        KoreanApi.register(this);
        LevelApi.register(this);
        CollectionApi.register(this); // the card pages' favourite switch
    }

    /**
     * The server's state (-Dclst.server.state: open, maintenance or closed, with its notice from startup.json) and
     * the upgrade that the app's build (version_code) needs against the latest build (-Dclst.server.latest_build
     * when a newer one is published, else startup.json's): startup.json's "upgrade" (1 prompt, 2 forced) when older.
     */
    private JsonObject serverInfo(Call c) {
        JsonObject info = startup.deepCopy();
        String state = System.getProperty("clst.server.state", "open");
        JsonObject notices = info.remove("notices").getAsJsonObject();
        info.addProperty("opt_status", state.equals("closed") ? 0 : state.equals("maintenance") ? 1 : 2);
        info.addProperty("opt_content", notices.has(state) ? notices.get(state).getAsString() : "");
        long latest = Long.getLong("clst.server.latest_build", info.get("build").getAsLong());
        long sent = c.get("version_code") == null ? 0 : Long.parseLong(c.get("version_code"));
        info.addProperty("build", latest);
        info.addProperty("download_url", baseUrl() + info.get("download_url").getAsString());
        info.addProperty("must_upgrade", sent < latest ? info.remove("upgrade").getAsInt() : 0);
        return info;
    }

    /** A package of the given version: a zip archive (as an APK is) holding only its version. */
    private static byte[] apk(String version) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public void route(String key, Function<Call, Object> handler) { routes.put(key, handler); }

    public StubServer start() { http.start(); return this; }

    public void stop() { http.stop(0); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    static JsonObject load(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("data/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("server data " + name, e);
        }
    }

    /** Serves the file at path (a video the data names) as the one placeholder video: a solid frame, 3 seconds. */
    void video(String path) {
        route("GET " + path, c -> {
            try (InputStream in = StubServer.class.getResourceAsStream("data/placeholder.mp4")) {
                return new Raw("video/mp4", in.readAllBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Serves the file at path (a picture the data names) as the one placeholder picture: a plain solid PNG. */
    void picture(String path) {
        route("GET " + path, c -> {
            try (InputStream in = StubServer.class.getResourceAsStream("data/placeholder.png")) {
                return new Raw("image/png", in.readAllBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Call call = new Call(ex.getRequestMethod(), path);
        ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        call.body = body;
        String type = call.headers.getOrDefault("content-type", "");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json") && !text.isBlank()) {
            JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e ->
                call.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (type.contains("form-urlencoded")) {
            parseForm(text, call.params);
        }
        Function<Call, Object> handler = routes.get(call.method + " " + path);
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (handler == null) {
            status = 404;
            answer.put("code", 404);
            answer.put("msg", "no such endpoint: " + call.method + " " + path);
        } else {
            try {
                Object data = handler.apply(call);
                if (data instanceof Raw) { sendRaw(ex, call, (Raw) data); return; }
                answer.put("code", 200);
                answer.put("msg", "ok");
                answer.put("data", data);
            } catch (ApiError e) {
                answer.put("code", e.code);
                answer.put("msg", e.getMessage());
                if (e.data != null) answer.put("data", e.data);
            }
        }
        System.out.println("[server] " + call.method + " /" + path + " -> " + answer.get("code"));
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** An answer sent as it is (e.g. a web page), outside the JSON envelope. */
    public static class Raw {
        final String type; final byte[] body;
        public Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    private static void sendRaw(HttpExchange ex, Call call, Raw raw) throws IOException {
        System.out.println("[server] " + call.method + " /" + call.path + " -> " + raw.type);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(200, raw.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
    }

    /** An answer with the app's error code in place of data. */
    public static class ApiError extends RuntimeException {
        final int code;
        /** Data sent beside the code (e.g. the session of a log-in that has a step left). */
        Object data;
        public ApiError(int code, String msg) { super(msg); this.code = code; }
        public ApiError(int code, String msg, Object data) { this(code, msg); this.data = data; }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("[server] listening on " + s.baseUrl());
    }
}
