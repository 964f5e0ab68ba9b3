// Stand-in backend for the textbooks: the books by publisher and each user's current
// choice, a book's sections (units) with sub-catalogues, a section's content list (exercise categories),
// e-book pages and lesson video, from data/textbook_books.json. Per-user state in memory (Authorization
// header; none = the guest): the chosen book, the exercises finished with their score.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TextbookApi {
    /** The TextbookApi of the server started last (tests read and change its state). */
    public static TextbookApi current;

    private final JsonObject data = StubServer.load("textbook_books.json");
    private final Map<String, UserState> users = new HashMap<>();

    public static class UserState {
        /** 0: no textbook; a new user starts with the school's default book (data: default_book_id). */
        public int bookId;
        /** The section last opened in the current book. */
        public int sectionId;
        /** Finished exercises: resource id -> score in percent. */
        public final Map<Integer, Float> scores = new HashMap<>();
        /** Answer runs (textbook, homework, practice) by guid: question index -> answered right. */
        public final Map<String, Map<Integer, Boolean>> runs = new LinkedHashMap<>();
        /** The score of each answer of a run out of 100 (guid -> question index -> score): a spoken answer's score as sent, else 100 when right. */
        public final Map<String, Map<Integer, Float>> points = new LinkedHashMap<>();
        /** The answers of each run (guid -> question index -> answer as logged) and what the run answered
         *  (guid -> logic_type, resource_id, resource_code, topic_id, record_id, exercise_id, question_count): the reports' logs. */
        public final Map<String, Map<Integer, String>> answers = new LinkedHashMap<>();
        public final Map<String, Map<String, String>> runInfo = new LinkedHashMap<>();
    }

    /**
     * One answered question of a run (POST v1/exercise/log). The first answer of a run (no guid) opens
     * a new run; once every question of a textbook or practice run is logged, the resource counts as
     * finished with the mean of its answers' scores.
     */
    synchronized Object exerciseLog(StubServer.Call c) {
        UserState u = of(c);
        String guid = c.get("guid");
        if (guid == null || guid.isEmpty()) guid = "run-" + (u.runs.size() + 1);
        Map<Integer, Boolean> run = u.runs.computeIfAbsent(guid, g -> new LinkedHashMap<>());
        run.put(needInt(c, "question_index"), "true".equals(c.get("right")) && !"true".equals(c.get("skip")));
        String spoken = c.get("score");
        u.points.computeIfAbsent(guid, g -> new LinkedHashMap<>()).put(needInt(c, "question_index"),
                spoken != null && !spoken.isEmpty() ? Float.parseFloat(spoken) : run.get(needInt(c, "question_index")) ? 100f : 0f);
        u.answers.computeIfAbsent(guid, g -> new LinkedHashMap<>()).put(needInt(c, "question_index"), c.get("answer") == null ? "" : c.get("answer"));
        Map<String, String> info = u.runInfo.computeIfAbsent(guid, g -> new HashMap<>());
        for (String k : new String[]{"logic_type", "resource_id", "resource_code", "topic_id", "record_id", "exercise_id", "question_count", "open_homework"})
            if (c.get(k) != null) info.put(k, c.get(k));
        int count = needInt(c, "question_count");
        String logic = c.get("logic_type");
        if (count > 0 && run.size() >= count && ("textbook".equals(logic) || "practice".equals(logic)))
            u.scores.put(needInt(c, "resource_id"), TbReportApi.percent(u, guid));
        // A homework topic is finished once all its questions are logged (HomeworkApi keeps its score; an open answer's is its essay score).
        if (count > 0 && run.size() >= count && "homework".equals(logic) && HomeworkApi.current != null) {
            long right = run.values().stream().filter(b -> b).count();
            int score = "true".equals(c.get("open_homework")) ? (int) CorrectionApi.openAnswerScore(CorrectionApi.openAnswerText(c.get("answer"))) : (int) (right * 100 / count);
            HomeworkApi.current.user(c.headers.get("authorization")).scores.put(needInt(c, "topic_id"), score);
        }
        // An open homework answer (text and files, as JSON) is kept for the teacher to correct.
        if ("true".equals(c.get("open_homework")) && OpenAnswerApi.current != null) OpenAnswerApi.current.handedIn.put(needInt(c, "topic_id"), c.get("answer"));
        // A class practice counts as answered once its answer screen logged it.
        if ("classroom_exercise".equals(logic) && ClassroomApi.current != null && c.get("record_id") != null)
            ClassroomApi.current.answered(c.headers.get("authorization")).add(c.get("record_id"));
        return Map.of("guid", guid);
    }

    public synchronized UserState user(String token) {
        return users.computeIfAbsent(token == null ? "" : token, t -> {
            UserState u = new UserState();
            u.bookId = data.get("default_book_id").getAsInt();
            return u;
        });
    }

    private UserState of(StubServer.Call c) {
        return user(c.headers.get("authorization"));
    }

    private static int needInt(StubServer.Call c, String name) {
        try {
            return Integer.parseInt(c.get(name));
        } catch (Exception e) {
            throw new StubServer.ApiError(400, "missing " + name);
        }
    }

    private JsonObject book(int bookId) {
        for (JsonElement p : data.getAsJsonArray("publishers"))
            for (JsonElement b : p.getAsJsonObject().getAsJsonArray("textbooks"))
                if (b.getAsJsonObject().get("book_id").getAsInt() == bookId) return b.getAsJsonObject();
        return null;
    }

    /** The section [id] at any depth of any book, or null. */
    private JsonObject section(int id) {
        for (JsonElement p : data.getAsJsonArray("publishers"))
            for (JsonElement b : p.getAsJsonObject().getAsJsonArray("textbooks")) {
                JsonObject s = find(b.getAsJsonObject().getAsJsonArray("sections"), id);
                if (s != null) return s;
            }
        return null;
    }

    private static JsonObject find(JsonArray sections, int id) {
        if (sections == null) return null;
        for (JsonElement e : sections) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("section_id").getAsInt() == id) return s;
            JsonObject child = find(s.getAsJsonArray("children"), id);
            if (child != null) return child;
        }
        return null;
    }

    private JsonObject contents(int sectionId) {
        JsonElement e = data.getAsJsonObject("contents").get(String.valueOf(sectionId));
        return e == null ? null : e.getAsJsonObject();
    }

    /** All exercises of a section and of its sub-sections. */
    private List<JsonObject> exercises(JsonObject section) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject c = contents(section.get("section_id").getAsInt());
        if (c != null && c.has("categories"))
            for (JsonElement cat : c.getAsJsonArray("categories"))
                for (JsonElement it : cat.getAsJsonObject().getAsJsonArray("items")) out.add(it.getAsJsonObject());
        if (section.has("children"))
            for (JsonElement ch : section.getAsJsonArray("children")) out.addAll(exercises(ch.getAsJsonObject()));
        return out;
    }

    private Map<String, Object> sectionRow(UserState u, JsonObject s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("section_id", s.get("section_id").getAsInt());
        m.put("section_name", s.get("section_name").getAsString());
        m.put("section_pic", "");
        List<JsonObject> all = exercises(s);
        long done = all.stream().filter(x -> u.scores.containsKey(x.get("resource_id").getAsInt())).count();
        m.put("completed_percent", all.isEmpty() ? 0 : (int) (done * 100 / all.size()));
        m.put("resource_status", s.get("resource_status").getAsInt());
        return m;
    }

    Object allTextbooks(StubServer.Call c) {
        UserState u = of(c);
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("publishers")) {
            List<Map<String, Object>> books = new ArrayList<>();
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("textbooks")) {
                JsonObject b = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("book_id", b.get("book_id").getAsInt());
                m.put("book_name", b.get("book_name").getAsString());
                m.put("desc", b.get("desc").getAsString());
                m.put("book_pic1", b.get("book_pic1").getAsString());
                m.put("selected", b.get("book_id").getAsInt() == u.bookId ? 1 : 0);
                books.add(m);
            }
            groups.add(Map.of("publish_name", p.getAsJsonObject().get("publish_name").getAsString(), "textbooks", books));
        }
        return Map.of("items", groups);
    }

    Object currentTextbook(StubServer.Call c) {
        UserState u = of(c);
        JsonObject b = book(u.bookId);
        Map<String, Object> m = new LinkedHashMap<>();
        // No choice yet: book_id 0 and no name, which the app shows as "no textbook".
        m.put("book_id", b == null ? 0 : u.bookId);
        m.put("book_name", b == null ? "" : b.get("book_name").getAsString());
        m.put("book_pic1", b == null ? "" : b.get("book_pic1").getAsString());
        m.put("desc", b == null ? "" : b.get("desc").getAsString());
        m.put("description_text", b == null ? "" : b.get("description_text").getAsString());
        JsonObject s = u.sectionId > 0 ? section(u.sectionId) : null;
        m.put("section_id", s == null ? 0 : u.sectionId);
        m.put("section_name", s == null ? "" : s.get("section_name").getAsString());
        return m;
    }

    Object sectionList(StubServer.Call c) {
        UserState u = of(c);
        JsonObject b = book(needInt(c, "book_id"));
        if (b == null) throw new StubServer.ApiError(404, "no such textbook");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("sections")) rows.add(sectionRow(u, e.getAsJsonObject()));
        return Map.of("multi_level_chapter", b.get("multi_level_chapter").getAsInt(), "section_rows", rows);
    }

    Object selectTextbook(StubServer.Call c) {
        int id = needInt(c, "book_id");
        if (book(id) == null) throw new StubServer.ApiError(404, "no such textbook");
        UserState u = of(c);
        if (u.bookId != id) u.sectionId = 0;
        u.bookId = id;
        return true;
    }

    Object subCatalog(StubServer.Call c) {
        UserState u = of(c);
        JsonObject s = section(needInt(c, "section_id"));
        if (s == null) throw new StubServer.ApiError(404, "no such section");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (s.has("children")) for (JsonElement e : s.getAsJsonArray("children")) rows.add(sectionRow(u, e.getAsJsonObject()));
        return Map.of("items", rows);
    }

    Object contentList(StubServer.Call c) {
        UserState u = of(c);
        int id = needInt(c, "section_id");
        JsonObject section = section(id);
        if (section == null) throw new StubServer.ApiError(404, "no such section");
        // A VIP section (resource_status 1) is refused to a user without VIP, as the VIP papers are.
        if (section.has("resource_status") && section.get("resource_status").getAsInt() == 1
                && !VipApi.isVip(c.headers.get("authorization"))) throw new StubServer.ApiError(403, "This section is for VIP members");
        // Opening a section's contents makes it the one to continue from.
        u.sectionId = id;
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject cs = contents(id);
        if (cs == null || !cs.has("categories")) return out;
        for (JsonElement e : cs.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement ie : cat.getAsJsonArray("items")) {
                JsonObject it = ie.getAsJsonObject();
                int rid = it.get("resource_id").getAsInt();
                Float score = u.scores.get(rid);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("resource_id", rid);
                m.put("resource_code", it.get("resource_code").getAsString());
                m.put("resource_title", it.get("resource_title").getAsString());
                m.put("resource_icon", "");
                m.put("resource_type", it.get("resource_type").getAsInt());
                m.put("resource_version", it.get("resource_version").getAsInt());
                m.put("zip_file_url", url(c, "v1/textbook/resource?code=" + it.get("resource_code").getAsString()));
                m.put("complete_rate", score == null ? 0 : 100);
                m.put("percent_score", score == null ? 0 : score);
                m.put("is_completed", score == null ? 0 : 1);
                items.add(m);
            }
            out.add(Map.of("category_name", cat.get("category_name").getAsString(),
                    "interactivity_mode", cat.get("interactivity_mode").getAsString(), "items", items));
        }
        return out;
    }

    Object ebook(StubServer.Call c) {
        int id = needInt(c, "section_id");
        JsonObject cs = contents(id);
        if (cs == null || !cs.has("ebook")) throw new StubServer.ApiError(404, "no e-book for this section");
        return Map.of("section_id", id, "items", cs.getAsJsonArray("ebook"));
    }

    Object aiVideo(StubServer.Call c) {
        JsonObject cs = contents(needInt(c, "section_id"));
        if (cs == null || !cs.has("video")) throw new StubServer.ApiError(404, "no video for this section");
        JsonObject video = cs.getAsJsonObject("video").deepCopy();
        video.addProperty("video_url", url(c, video.get("video_url").getAsString()));
        return video;
    }

    static final JsonObject QUESTIONS = StubServer.load("textbook_questions.json");

    /**
     * The resource package of a textbook / homework exercise (GET .../resource?code=): its questions
     * (data/textbook_questions.json) as "<code>/<code>.json", the folder the app unpacks question
     * resources into. A resource without questions here is not served.
     */
    static StubServer.Raw questionZip(StubServer.Call c) {
        String code = c.get("code");
        if (code == null || !QUESTIONS.has(code)) throw new StubServer.ApiError(404, "no such resource");
        JsonObject paper = new JsonObject();
        paper.add("questions", QUESTIONS.getAsJsonArray(code));
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry(code + "/" + code + ".json"));
                zip.write(paper.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return new StubServer.Raw("application/zip", bytes.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Address of a file of this server, as the request reached it. */
    static String url(StubServer.Call c, String path) {
        String host = c.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1:" + StubServer.DEFAULT_PORT : host) + "/" + path;
    }

    static void register(StubServer s) {
        TextbookApi api = new TextbookApi();
        current = api;
        for (Map.Entry<String, JsonElement> e : api.data.getAsJsonObject("contents").entrySet()) {
            if (e.getValue().getAsJsonObject().has("video")) s.video(e.getValue().getAsJsonObject().getAsJsonObject("video").get("video_url").getAsString());
            if (e.getValue().getAsJsonObject().has("ebook"))
                for (JsonElement p : e.getValue().getAsJsonObject().getAsJsonArray("ebook")) s.picture(p.getAsJsonObject().get("pic_url").getAsString());
        }
        s.route("GET v1/textbook/allTextbooks", api::allTextbooks);
        s.route("GET v1/textbook/currentTextbook", api::currentTextbook);
        s.route("GET v1/textbook/sectionList", api::sectionList);
        s.route("POST v1/textbook/selectTextbook", api::selectTextbook);
        s.route("GET v1/textbook/subCatalog", api::subCatalog);
        s.route("GET v1/textbook/contentList", api::contentList);
        s.route("GET v1/textbook/ebook", api::ebook);
        s.route("GET app.html", c -> new StubServer.Raw(SettingsApi.HTML, SettingsApi.page("ebook"))); // the portal's e-book page (EbookFragment)
        s.route("GET v1/textbook/aiVideo", api::aiVideo);
        s.route("POST v1/exercise/log", api::exerciseLog);
        s.route("GET v1/textbook/resource", TextbookApi::questionZip);
    }
}
