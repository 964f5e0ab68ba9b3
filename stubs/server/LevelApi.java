// Stand-in backend for the placement (level) test: the level papers (data/level_papers.json,
// served as zip packages with index.json in the question engine's paper format), the user's test in
// progress, and the scoring of each submitted paper to the next paper or to a final HSK level with
// ability scores. State is in memory, per user (the Authorization header; none = the guest).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LevelApi {
    /** The LevelApi of the server started last (tests read its state). */
    public static LevelApi current;

    /** A paper passes at this share of right answers; the test then goes on one level higher. */
    static final double PASS = 0.6;

    private final JsonArray papers = StubServer.load("level_papers.json").getAsJsonArray("papers");
    private final Map<String, UserLevel> users = new HashMap<>();
    private String baseUrl = "";
    private Accounts accounts;

    /** One user's level state. */
    public static class UserLevel {
        /** The HSK level reached by the last finished test (0 = never tested). */
        public int level;
        /** Whether the last test was graded to its end. */
        public boolean grading;
        /** The level of the paper the user takes next while a test is open (0 = none open). */
        public int stage;
        /** Right / all answers of the open test per segment (listen, read, write, spoken, translate). */
        final Map<String, int[]> segments = new HashMap<>();
        /** Ability scores of the last finished test. */
        public final Map<String, Float> ability = new LinkedHashMap<>();
    }

    /** The level state of the account of a token (kept across its log-ins); a guest's by its token. */
    public synchronized UserLevel user(String token) {
        return users.computeIfAbsent(accounts.stateKey(token), t -> new UserLevel());
    }

    private UserLevel of(StubServer.Call c) { return user(c.headers.get("authorization")); }

    private JsonObject paper(int level) {
        for (JsonElement e : papers) if (e.getAsJsonObject().get("level").getAsInt() == level) return e.getAsJsonObject();
        throw new StubServer.ApiError(404, "no level paper for level " + level);
    }

    private JsonObject paperById(long id) {
        for (JsonElement e : papers) if (e.getAsJsonObject().get("paperId").getAsLong() == id) return e.getAsJsonObject();
        throw new StubServer.ApiError(404, "no such level paper: " + id);
    }

    private Map<String, Object> entity(JsonObject p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("paperId", p.get("paperId").getAsInt());
        m.put("title", p.get("title").getAsString());
        m.put("paperUrl", baseUrl + "level/v1/paper/" + p.get("paperId").getAsInt() + ".zip");
        m.put("version", p.get("version").getAsInt());
        return m;
    }

    private static float abilityOf(UserLevel u, String segment) {
        int[] s = u.segments.get(segment);
        return s == null || s[1] == 0 ? 0f : Math.round(100f * s[0] / s[1]);
    }

    private Map<String, Object> info(UserLevel u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("grading", u.grading);
        m.put("level", u.level);
        m.put("aiDirectoryId", u.level);
        m.put("abilityAssess", u.ability);
        return m;
    }

    /** The paper's zip: index.json holding its questions. */
    static byte[] zip(JsonObject paper) {
        JsonObject index = new JsonObject();
        index.add("questions", paper.getAsJsonArray("questions"));
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.json"));
            zip.write(index.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.finish();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scores one paper's answers; passes on to the next level's paper or ends the test at a level. */
    synchronized Map<String, Object> submit(String token, UserLevel u, long paperId, String answersJson) {
        JsonObject paper = paperById(paperId);
        int paperLevel = paper.get("level").getAsInt();
        // A paper other than the open test's (one opened from the debug tools' list) starts a test at its level.
        if (u.stage != paperLevel) { u.stage = paperLevel; u.segments.clear(); u.grading = false; }
        Map<String, String> answers = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(answersJson == null ? "[]" : answersJson).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            answers.put(a.get("question_id").getAsString(), a.has("answer") ? a.get("answer").getAsString() : "");
        }
        int right = 0, all = 0;
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String key = q.getAsJsonArray("answer").get(0).getAsString();
            boolean ok = key.equalsIgnoreCase(answers.getOrDefault(q.get("id").getAsString(), "").trim());
            int[] seg = u.segments.computeIfAbsent(q.get("segment").getAsString(), k -> new int[2]);
            seg[1]++;
            all++;
            if (ok) { seg[0]++; right++; }
            String title = q.get("title").getAsString(), segment = q.get("segment").getAsString();
            KoreanApi.recordAnswer(token, segment.equals("spoken") ? "pronounce"
                    : title.matches(".*[。？！?.!].*") ? "grammar" : "word", title, ok);
        }
        KoreanApi.recordExercise(token, paper.get("title").getAsString(), "分级测试", right, all);
        boolean passed = all > 0 && (double) right / all >= PASS;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("score", all == 0 ? 0 : Math.round(100f * right / all));
        if (passed && paperLevel < papers.size()) {
            u.stage = paperLevel + 1;
            u.grading = false;
            r.put("grading", false);
            r.put("level", paperLevel);
        } else {
            u.level = passed ? paperLevel : Math.max(1, paperLevel - 1);
            u.grading = true;
            u.stage = 0;
            u.ability.clear();
            u.ability.put("listen", abilityOf(u, "listen"));
            u.ability.put("speak", abilityOf(u, "spoken"));
            u.ability.put("read", abilityOf(u, "read"));
            u.ability.put("write", abilityOf(u, "write"));
            u.ability.put("translate", abilityOf(u, "translate"));
            u.segments.clear();
            r.put("grading", true);
            r.put("level", u.level);
        }
        return r;
    }

    static void register(StubServer s) {
        LevelApi api = new LevelApi();
        current = api;
        api.baseUrl = s.baseUrl();
        api.accounts = Accounts.of(s);
        // The level of the signed-in account; a request without one is refused (401), as no one has a level.
        s.route("GET level/v1/user_info", c -> { api.accounts.current(c); return api.info(api.of(c)); });
        // The next paper: the open test's stage, else a new test from level 1.
        s.route("GET level/v1/paper_info", c -> {
            UserLevel u = api.of(c);
            synchronized (api) {
                if (u.stage == 0) { u.stage = 1; u.segments.clear(); u.grading = false; }
                return api.entity(api.paper(u.stage));
            }
        });
        s.route("GET level/v1/paper_list", c -> {
            java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
            for (JsonElement e : api.papers) list.add(api.entity(e.getAsJsonObject()));
            return list;
        });
        s.route("POST level/v1/submit", c -> {
            String id = c.get("paper_id");
            if (id == null) throw new StubServer.ApiError(400, "paper_id missing");
            return api.submit(c.headers.get("authorization"), api.of(c), Long.parseLong(id), c.get("answers"));
        });
        // The level the test reached becomes the user's HSK level (as the home's level picker sets it).
        s.route("POST level/v1/rank_hsk_level", c -> {
            String name = c.get("level_name");
            if (name == null || !name.matches("HSK[1-6]")) throw new StubServer.ApiError(400, "unknown HSK level: " + name);
            HomeApi.current.setLevel(HomeApi.current.user(c.headers.get("authorization")), name, name.substring(3));
            return true;
        });
        s.route("GET level/v1/user_extend_info", c -> {
            HomeApi.UserState h = HomeApi.current.user(c.headers.get("authorization"));
            Map<String, Object> level = new LinkedHashMap<>();
            if (!h.hskLevelName.isEmpty()) { level.put("level_name", h.hskLevelName); level.put("level_id", h.hskLevelId); }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("hsk_level", level.isEmpty() ? null : level);
            return r;
        });
        // "Not now": the user starts at HSK1 without a test.
        s.route("POST level/v1/default_level", c -> {
            UserLevel u = api.of(c);
            synchronized (api) {
                if (u.level == 0) u.level = 1;
                u.grading = true;
                u.stage = 0;
            }
            return api.info(u);
        });
        for (JsonElement e : api.papers) {
            JsonObject p = e.getAsJsonObject();
            String path = "level/v1/paper/" + p.get("paperId").getAsInt() + ".zip";
            byte[] body = zip(p);
            s.route("GET " + path, c -> new StubServer.Raw("application/zip", body));
            s.route("HEAD " + path, c -> new StubServer.Raw("application/zip", new byte[0]));
        }
    }
}
