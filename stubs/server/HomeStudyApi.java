// Stand-in backend for the home study dashboard (issue 4, job 40): todo centre, mock-exam papers,
// AI-course suggestion, pinyin list, banners, notices (billboards) and the easy-learn entries.
// Data from data/home_study.json; per-user state (notice receipts, paper scores, finished lessons)
// in memory, keyed by the Authorization header (none = the guest).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HomeStudyApi {
    /** The HomeStudyApi of the server started last (tests read and change its state). */
    public static HomeStudyApi current;

    private final JsonObject data = StubServer.load("home_study.json");
    private final Map<String, UserState> users = new HashMap<>();
    /** Receipts as posted: "bid:agree" in order (tests read them). */
    public final List<String> receipts = new ArrayList<>();

    public static class UserState {
        public final Set<String> answeredBillboards = new HashSet<>();
        public final Map<String, Double> paperScores = new HashMap<>();
        public final Set<Integer> finishedLessons = new HashSet<>();
    }

    public synchronized UserState user(String token) {
        return users.computeIfAbsent(token == null ? "" : token, t -> new UserState());
    }

    private UserState of(StubServer.Call c) {
        return user(c.headers.get("authorization"));
    }

    /** The level asked for, else the level the user saved (HomeApi), else HSK1. */
    private static String levelId(StubServer.Call c) {
        String id = c.get("level_id");
        if (id != null && !id.isEmpty()) return id;
        if (HomeApi.current != null) {
            String saved = HomeApi.current.user(c.headers.get("authorization")).hskLevelId;
            if (saved != null && !saved.isEmpty()) return saved;
        }
        return "1";
    }

    private List<Map<String, Object>> papers(StubServer.Call c) {
        UserState u = of(c);
        String level = levelId(c);
        List<Map<String, Object>> out = new ArrayList<>();
        JsonArray list = data.getAsJsonObject("papers").getAsJsonArray(level);
        if (list == null) return out;
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            p.entrySet().forEach(en -> m.put(en.getKey(), en.getValue()));
            String id = p.get("paperId").getAsString();
            m.put("levelName", "HSK" + level);
            m.put("level", Integer.parseInt(level));
            m.put("scoreTotal", u.paperScores.getOrDefault(id, 0.0));
            m.put("status", u.paperScores.containsKey(id) ? 2 : 0);
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> paperById(StubServer.Call c, String paperId) {
        for (JsonElement levels : data.getAsJsonObject("papers").entrySet().stream().map(Map.Entry::getValue).toArray(JsonElement[]::new)) {
            for (JsonElement e : levels.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("paperId").getAsString().equals(paperId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    p.entrySet().forEach(en -> m.put(en.getKey(), en.getValue()));
                    m.put("scoreTotal", of(c).paperScores.getOrDefault(paperId, 0.0));
                    return m;
                }
            }
        }
        return null;
    }

    /** Todo items with their times worked out from now (deadlines in days, exercise countdown in seconds). */
    private List<Map<String, Object>> todos(StubServer.Call c) {
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        SimpleDateFormat exam = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("todo")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"type", "title", "assignmentName", "teacherName", "homeworkId", "assignRecordId", "exerciseId", "totalNum", "classTime"}) {
                if (t.has(k)) m.put(k, t.get(k));
            }
            if (t.has("live_url")) m.put("liveUrl", TextbookApi.url(c, t.get("live_url").getAsString()));
            if (t.has("closing_day")) m.put("closingTime", day.format(new Date(now + t.get("closing_day").getAsLong() * 86_400_000L)));
            if (t.has("minutes_left")) m.put("leftTime", t.get("minutes_left").getAsInt() * 60);
            if (t.has("exam_day")) m.put("examTime", exam.format(new Date(now + t.get("exam_day").getAsLong() * 86_400_000L)));
            if (t.has("paperId")) {
                Map<String, Object> paper = paperById(c, t.get("paperId").getAsString());
                // A mock-exam todo whose paper the user has finished is done: it leaves the list.
                if (paper != null && of(c).paperScores.containsKey(t.get("paperId").getAsString())) continue;
                m.put("paper", paper);
            }
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> aiCourse(StubServer.Call c) {
        UserState u = of(c);
        List<Map<String, Object>> lessons = new ArrayList<>();
        JsonArray list = data.getAsJsonObject("lessons").getAsJsonArray(levelId(c));
        int done = 0;
        if (list != null) {
            boolean nextUnlocked = true;
            for (JsonElement e : list) {
                JsonObject l = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                l.entrySet().forEach(en -> m.put(en.getKey(), en.getValue()));
                boolean finished = u.finishedLessons.contains(l.get("lesson_id").getAsInt());
                if (finished) done++;
                m.put("learned", finished);
                m.put("lesson_status", finished ? 2 : 0);
                // Lessons open one after another: the first unfinished one is the next to learn.
                m.put("unlocked", finished || nextUnlocked ? 1 : 0);
                if (!finished) nextUnlocked = false;
                lessons.add(m);
            }
        }
        float progress = lessons.isEmpty() ? 0f : (float) done / lessons.size();
        return Map.of("progress", progress, "completionRate", progress, "lessons", lessons);
    }

    static void register(StubServer s) {
        HomeStudyApi api = new HomeStudyApi();
        current = api;
        s.route("GET api/home/todo_list", c -> Map.of("todoList", api.todos(c)));
        s.route("GET api/home/papers", c -> Map.of("paperList", api.papers(c)));
        s.route("GET api/home/ai_course", api::aiCourse);
        // The home's textbook card: the book the user chose in the textbook tab, null before a choice.
        s.route("GET api/home/sug_textbook", c -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> cur = (Map<String, Object>) TextbookApi.current.currentTextbook(c);
            if ((int) cur.get("book_id") == 0) return null;
            return Map.of("textbook_id", cur.get("book_id"), "textbook_name", cur.get("book_name"),
                    "publisher_name", cur.get("desc"), "section_id", cur.get("section_id"), "section_name", cur.get("section_name"));
        });
        s.route("GET api/home/pinyin_list", c -> {
            String type = c.get("type_id");
            JsonArray names = api.data.getAsJsonObject("pinyin").getAsJsonArray(type == null ? "" : type);
            if (names == null) throw new StubServer.ApiError(400, "unknown pinyin type: " + type);
            List<Map<String, Object>> out = new ArrayList<>();
            int i = 1;
            for (JsonElement n : names) {
                String id = type + "-" + i++;
                out.add(Map.of("pinyin_id", id, "pinyin_name", n.getAsString(), "type_id", type,
                    "audio_url", s.baseUrl() + "static/pinyin/" + id + ".wav", "resource_url", ""));
            }
            return out;
        });
        // Each pinyin item's sound: a short generated clip, as the listening items' sounds are.
        for (Map.Entry<String, JsonElement> t : api.data.getAsJsonObject("pinyin").entrySet()) {
            for (int i = 1; i <= t.getValue().getAsJsonArray().size(); i++)
                s.route("GET static/pinyin/" + t.getKey() + "-" + i + ".wav", c -> new StubServer.Raw("audio/wav", ExamApi.silence()));
        }
        // The banners' pictures are placeholders; the exam dates page has its text (data/h5_hskk_schedule.html).
        for (JsonElement e : api.data.getAsJsonArray("banners")) s.picture(e.getAsJsonObject().get("url").getAsString());
        s.route("GET h5/hskk_schedule.html", c -> new StubServer.Raw(SettingsApi.HTML, SettingsApi.page("hskk_schedule")));
        s.route("GET api/home/banner", c -> {
            List<Map<String, Object>> slides = new ArrayList<>();
            for (JsonElement e : api.data.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                // Image and page addresses are relative to this server.
                m.put("url", s.baseUrl() + b.get("url").getAsString());
                m.put("langText", b.get("langText").getAsString());
                m.put("extra", b.has("extra") ? s.baseUrl() + b.get("extra").getAsString() : "");
                m.put("type", b.get("type").getAsString());
                slides.add(m);
            }
            return Map.of("slideUrl", slides);
        });
        // Notices the user has not answered yet.
        s.route("GET api/home/billboards", c -> {
            UserState u = api.of(c);
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : api.data.getAsJsonArray("billboards")) {
                if (!u.answeredBillboards.contains(e.getAsJsonObject().get("bid").getAsString())) out.add(e);
            }
            return out;
        });
        s.route("POST api/home/billboard_receipt", c -> {
            String bid = c.get("bid");
            boolean known = false;
            for (JsonElement e : api.data.getAsJsonArray("billboards")) {
                if (e.getAsJsonObject().get("bid").getAsString().equals(bid)) known = true;
            }
            if (!known) throw new StubServer.ApiError(404, "unknown notice: " + bid);
            synchronized (api) {
                api.of(c).answeredBillboards.add(bid);
                api.receipts.add(bid + ":" + c.get("agree"));
            }
            return Map.of("bid", bid);
        });
        s.route("GET api/common/easy_learn", c -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (JsonElement e : api.data.getAsJsonArray("easy_learn")) types.add(Map.of("type", e.getAsString()));
            return Map.of("hskHomeTypeList", types);
        });
    }
}
