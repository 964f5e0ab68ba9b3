// Stand-in backend for the AI grammar course (issue 9): the courses of each home tab and their lessons
// (data/aicourse_courses.json) with the user's progress per lesson. A lesson is unlocked when it is the
// first of its course or the lesson before it has been studied. State is in memory, per user (the
// Authorization header; none = the guest).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AiCourseApi {
    /** The AiCourseApi of the server started last (tests read its state). */
    public static AiCourseApi current;

    final JsonObject data = StubServer.load("aicourse_courses.json");
    private final Map<String, UserCourses> users = new HashMap<>();

    /** One user's progress: per lesson its status (2 = studied) and stars; open attempts per course. */
    public static class UserCourses {
        public final Map<Integer, Integer> lessonStatus = new HashMap<>();
        public final Map<Integer, Integer> lessonStars = new HashMap<>();
        /** Lessons with a practice attempt not yet submitted. */
        public final java.util.Set<Integer> openPractice = new java.util.HashSet<>();
        /** Courses whose diagnostic test was finished, and the lessons it found not mastered. */
        public final Map<Integer, List<Integer>> notMastered = new HashMap<>();
    }

    public synchronized UserCourses user(String token) {
        return users.computeIfAbsent(token == null ? "" : token, t -> new UserCourses());
    }

    UserCourses of(StubServer.Call c) { return user(c.headers.get("authorization")); }

    JsonObject courseOfTab(int tabId) {
        for (JsonElement e : data.getAsJsonArray("courses")) if (e.getAsJsonObject().get("tab_id").getAsInt() == tabId) return e.getAsJsonObject();
        throw new StubServer.ApiError(404, "no course for tab " + tabId);
    }

    JsonObject course(int courseId) {
        for (JsonElement e : data.getAsJsonArray("courses")) if (e.getAsJsonObject().get("course_id").getAsInt() == courseId) return e.getAsJsonObject();
        throw new StubServer.ApiError(404, "no such course: " + courseId);
    }

    JsonObject lesson(int lessonId) {
        for (JsonElement c : data.getAsJsonArray("courses"))
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons"))
                if (l.getAsJsonObject().get("lesson_id").getAsInt() == lessonId) return l.getAsJsonObject();
        throw new StubServer.ApiError(404, "no such lesson: " + lessonId);
    }

    synchronized Map<String, Object> courseEntity(UserCourses u, JsonObject c) {
        int id = c.get("course_id").getAsInt();
        List<Integer> weak = u.notMastered.get(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("course_id", id);
        m.put("course_name", c.get("course_name").getAsString());
        m.put("course_title", c.get("course_name").getAsString());
        m.put("resource_status", 0);
        m.put("is_unanswered_test", false);
        m.put("is_unanswered_recommend", false);
        m.put("not_mastered_number", weak == null ? 0 : weak.size());
        m.put("is_test_button_gray", weak == null);
        return m;
    }

    synchronized List<Map<String, Object>> lessons(UserCourses u, JsonObject c) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean previousStudied = true;
        for (JsonElement e : c.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            int id = l.get("lesson_id").getAsInt();
            int status = u.lessonStatus.getOrDefault(id, 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lesson_id", id);
            m.put("lesson_title", l.get("lesson_title").getAsString());
            m.put("lesson_unlock", previousStudied ? 1 : 0);
            m.put("lesson_stars", u.lessonStars.getOrDefault(id, 0));
            m.put("ph_picture_url", "");
            m.put("lesson_status", status);
            m.put("is_unanswered_exercise", u.openPractice.contains(id));
            m.put("lesson_introduction", l.get("lesson_introduction").getAsString());
            m.put("course_id", c.get("course_id").getAsInt());
            m.put("resource_status", 0);
            out.add(m);
            previousStudied = status == 2;
        }
        return out;
    }

    private static int intParam(StubServer.Call c, String name) {
        String v = c.get(name);
        if (v == null || !v.matches("-?\\d+")) throw new StubServer.ApiError(400, name + " missing");
        return Integer.parseInt(v);
    }

    static void register(StubServer s) {
        AiCourseApi api = new AiCourseApi();
        current = api;
        String base = s.baseUrl();
        s.route("GET ai_course/v1/tab_courses", c ->
            Map.of("items", List.of(api.courseEntity(api.of(c), api.courseOfTab(intParam(c, "tab_id"))))));
        s.route("GET ai_course/v1/tabs", c -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (JsonElement e : api.data.getAsJsonArray("courses")) {
                JsonObject t = e.getAsJsonObject();
                tabs.add(Map.of("id", t.get("tab_id").getAsInt(), "name", t.get("tab_name").getAsString()));
            }
            return tabs;
        });
        s.route("GET ai_course/v1/course_list", c ->
            Map.of("course_list", List.of(api.courseEntity(api.of(c), api.courseOfTab(intParam(c, "tab_id"))))));
        // The lessons studied last: those with a status, most recent course first.
        s.route("GET ai_course/v1/last_lessons", c -> {
            UserCourses u = api.of(c);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement e : api.data.getAsJsonArray("courses"))
                for (Map<String, Object> l : api.lessons(u, e.getAsJsonObject()))
                    if ((Integer) l.get("lesson_status") > 0) items.add(l);
            return Map.of("items", items);
        });
        s.route("GET ai_course/v1/lesson_list", c ->
            Map.of("items", api.lessons(api.of(c), api.course(intParam(c, "course_id")))));
        s.route("GET ai_course/v1/lesson_detail", c -> {
            JsonObject l = api.lesson(intParam(c, "lesson_id"));
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("video_url", base + l.get("video_url").getAsString());
            video.put("grammar_caption_url", "");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lesson_id", l.get("lesson_id").getAsInt());
            m.put("lesson_title", l.get("lesson_title").getAsString());
            m.put("video_part", video);
            return m;
        });
    }
}
