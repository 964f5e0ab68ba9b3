// Stand-in backend for the home study dashboard: todo centre, mock-exam papers,
// AI-course suggestion, pinyin list, banners, notices (billboards) and the easy-learn entries.
// Data from data/home_study.json; the papers are the exam server's (ExamApi), the lessons the AI
// course's (AiCourseApi); per-user notice receipts in memory, keyed by the Authorization header
// (none = the guest).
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
    private Accounts accounts;
    private final Map<String, UserState> users = new HashMap<>();
    /** Receipts as posted: "bid:agree" in order (tests read them). */
    public final List<String> receipts = new ArrayList<>();

    public static class UserState {
        public final Set<String> answeredBillboards = new HashSet<>();
    }

    /** The name of the pinyin item [id] ("type-n", as the pinyin list numbers them) of [type]; the id when there is none. */
    String pinyinName(String type, String id) {
        JsonArray names = data.getAsJsonObject("pinyin").getAsJsonArray(type);
        int n = id.startsWith(type + "-") ? Integer.parseInt(id.substring(type.length() + 1)) : 0;
        return names != null && n >= 1 && n <= names.size() ? names.get(n - 1).getAsString() : id;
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

    /** The level's papers as the exam server lists them (ExamApi), the last score as the home's card reads it. */
    private List<Map<String, Object>> papers(StubServer.Call c) {
        List<Map<String, Object>> out = ExamApi.current.paperList(c, "level", levelId(c));
        for (Map<String, Object> m : out) m.put("scoreTotal", m.get("emulateScoreTotal"));
        return out;
    }

    /**
     * The account's todo items: its homework to do (HomeworkApi), its classes' live lessons (LiveApi), the class
     * practice in progress it has not answered (ClassroomApi) and its class's mock exams it has not finished (ExamApi),
     * each kind as the school grants it to the account (a self-study account has none).
     */
    private List<Map<String, Object>> todos(StubServer.Call c) {
        Accounts.Account a = accounts.byToken(c.headers.get("authorization"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (a == null) return out;
        if (a.modules.containsKey("homework"))
            for (Map<String, Object> h : HomeworkApi.current.beans(c, false))
                out.add(todo(1, h.get("homeworkTitle"), h.get("teacherName"), "homeworkId", h.get("homeworkId"), "closingTime", h.get("closingAt")));
        if (a.modules.containsKey("live"))
            for (int team = 1; team <= a.teams.size(); team++)
                for (JsonObject l : LiveApi.current.classes(team))
                    if (l.get("is_deleted").getAsInt() == 0) out.add(todo(2, l.get("class_title"), l.get("teacher_name"),
                            "classTime", l.get("format_time_with_time_zone"), "liveUrl", l.get("live_link_info")));
        if (a.modules.containsKey("class_practice"))
            for (Map<String, Object> p : ClassroomApi.current.practices(c, true))
                if (p.get("status").equals(0)) out.add(todo(3, p.get("title"), p.get("teacher_name"), "assignRecordId", p.get("record_id"),
                        "exerciseId", p.get("exercise_id"), "leftTime", p.get("remainTimeSecs"),
                        "totalNum", TextbookApi.QUESTIONS.getAsJsonArray(((JsonElement) p.get("exercise_id")).getAsString()).size()));
        SimpleDateFormat exam = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.ROOT);
        if (a.modules.containsKey("teacher_exam"))
            for (JsonElement e : data.getAsJsonArray("class_exams")) {
                JsonObject t = e.getAsJsonObject();
                Map<String, Object> paper = ExamApi.current.paperList(c, "paperId", t.get("paperId").getAsString()).get(0);
                // A mock exam whose paper the user has finished is done: it leaves the list.
                if (paper.get("emulatePaperStatus").equals(ExamApi.STATUS_DONE)) continue;
                out.add(todo(4, t.get("title"), t.get("teacherName"), "assignmentName", t.get("assignmentName"), "paper", paper,
                        "examTime", exam.format(new Date(System.currentTimeMillis() + t.get("exam_day").getAsLong() * 86_400_000L))));
            }
        return out;
    }

    /** One todo item: its type, title and teacher, then the other fields as name, value pairs. */
    private static Map<String, Object> todo(int type, Object title, Object teacherName, Object... more) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("title", title);
        m.put("teacherName", teacherName);
        for (int i = 0; i < more.length; i += 2) m.put((String) more[i], more[i + 1]);
        return m;
    }

    /** The AI course of the level (AiCourseApi, its tab is the level) with the user's progress, as the home's cards read it. */
    private Map<String, Object> aiCourse(StubServer.Call c) {
        AiCourseApi ai = AiCourseApi.current;
        List<Map<String, Object>> lessons = new ArrayList<>();
        for (JsonElement e : ai.data.getAsJsonArray("courses"))
            if (e.getAsJsonObject().get("tab_id").getAsString().equals(levelId(c))) lessons = ai.lessons(ai.of(c), e.getAsJsonObject());
        int done = 0;
        for (int i = 0; i < lessons.size(); i++) {
            Map<String, Object> m = lessons.get(i);
            boolean finished = m.get("lesson_status").equals(2);
            if (finished) done++;
            m.put("learned", finished);
            m.put("unlocked", m.get("lesson_unlock"));
            m.put("lesson_num", i + 1);
        }
        float progress = lessons.isEmpty() ? 0f : (float) done / lessons.size();
        return Map.of("progress", progress, "completionRate", progress, "lessons", lessons);
    }

    static void register(StubServer s) {
        HomeStudyApi api = new HomeStudyApi();
        current = api;
        api.accounts = Accounts.of(s);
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
