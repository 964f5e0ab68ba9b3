// Stand-in backend for the AI grammar course: the courses of each home tab and their lessons
// (data/aicourse_courses.json) with the user's progress per lesson. A lesson is unlocked when it is the
// first of its course or the lesson before it has been studied. State is in memory, per user (the
// account of the Authorization header; none = the guest).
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
    private Accounts accounts;

    /** One user's progress: per lesson its status (2 = studied) and stars; open attempts per course. */
    public static class UserCourses {
        public final Map<Integer, Integer> lessonStatus = new HashMap<>();
        public final Map<Integer, Integer> lessonStars = new HashMap<>();
        /** Lessons with a practice attempt not yet submitted. */
        public final java.util.Set<Integer> openPractice = new java.util.HashSet<>();
        /** Courses whose diagnostic test was finished, and the lessons it found not mastered. */
        public final Map<Integer, List<Integer>> notMastered = new HashMap<>();
    }

    /** One attempt at answering: a lesson practice, a course test or a recommendation. */
    public static class Attempt {
        public final String token, logicType;
        public final int courseId, lessonId;
        public final JsonArray questions = new JsonArray();
        /** Per handed-in question: answered right, and the answer given ("" when skipped). */
        public final Map<String, Boolean> answers = new LinkedHashMap<>();
        final Map<String, String> given = new HashMap<>();
        Attempt(String token, String logicType, int courseId, int lessonId) {
            this.token = token; this.logicType = logicType; this.courseId = courseId; this.lessonId = lessonId;
        }
        boolean finished() { return answers.size() >= questions.size(); }
        int right() { int n = 0; for (boolean b : answers.values()) if (b) n++; return n; }
        /** 3 stars when all are right, 2 from two thirds, 1 from one third, else 0. */
        int stars() { return questions.size() == 0 ? 0 : (int) Math.floor(3.0 * right() / questions.size() + 1e-9); }
    }

    /** The attempts by guid, and each user's open attempt per kind and course/lesson. */
    public final Map<String, Attempt> attempts = new LinkedHashMap<>();
    private final Map<String, String> openAttempts = new HashMap<>();

    /** The questions of an attempt of [logicType]: the lesson's, the course's, or those of its lessons not mastered. */
    synchronized Attempt start(String token, String logicType, int courseId, int lessonId, boolean restart) {
        String key = token + "|" + logicType + "|" + courseId + "|" + lessonId;
        Attempt open = attempts.get(openAttempts.get(key));
        if (!restart && open != null && !open.finished()) return open;
        Attempt a = new Attempt(token, logicType, courseId, lessonId);
        UserCourses u = user(token);
        if (logicType.equals("ai_course_practice")) {
            a.questions.addAll(lesson(lessonId).getAsJsonArray("questions"));
            u.openPractice.add(lessonId);
        } else {
            List<Integer> weak = u.notMastered.get(courseId);
            if (logicType.equals("ai_course_recommend") && weak == null) throw new StubServer.ApiError(400, "no test finished");
            for (JsonElement e : course(courseId).getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (logicType.equals("ai_course_testing") || weak.contains(l.get("lesson_id").getAsInt()))
                    a.questions.addAll(l.getAsJsonArray("questions"));
            }
        }
        String guid = java.util.UUID.randomUUID().toString();
        attempts.put(guid, a);
        openAttempts.put(key, guid);
        return a;
    }

    /** Scores one answer; a finished attempt updates the lesson / course and the learning records. */
    synchronized boolean answer(String token, String guid, String questionId, String answer, boolean skip) {
        Attempt a = attempts.get(guid);
        if (a == null || !a.token.equals(token)) throw new StubServer.ApiError(404, "no such attempt");
        JsonObject q = null;
        for (JsonElement e : a.questions) if (e.getAsJsonObject().get("id").getAsString().equals(questionId)) q = e.getAsJsonObject();
        if (q == null) throw new StubServer.ApiError(400, "question " + questionId + " is not in this attempt");
        boolean right = !skip && q.getAsJsonArray("answer").get(0).getAsString().equalsIgnoreCase(answer == null ? "" : answer.trim());
        a.answers.put(questionId, right);
        a.given.put(questionId, skip || answer == null ? "" : answer.trim());
        // The lesson's grammar point counts towards the weakness analysis.
        for (JsonElement e : course(a.courseId).getAsJsonArray("lessons"))
            for (JsonElement qe : e.getAsJsonObject().getAsJsonArray("questions"))
                if (qe.getAsJsonObject().get("id").getAsString().equals(questionId))
                    KoreanApi.recordAnswer(token, "grammar", e.getAsJsonObject().get("lesson_title").getAsString(), right);
        if (a.finished()) {
            UserCourses u = user(token);
            if (a.logicType.equals("ai_course_practice")) {
                u.openPractice.remove(a.lessonId);
                u.lessonStatus.put(a.lessonId, 2);
                u.lessonStars.put(a.lessonId, Math.max(u.lessonStars.getOrDefault(a.lessonId, 0), a.stars()));
                KoreanApi.recordExercise(token, lesson(a.lessonId).get("lesson_title").getAsString(), "AI语法课", a.right(), a.questions.size());
            } else if (a.logicType.equals("ai_course_testing")) {
                List<Integer> weak = new ArrayList<>();
                for (JsonElement e : course(a.courseId).getAsJsonArray("lessons")) {
                    JsonObject l = e.getAsJsonObject();
                    for (JsonElement qe : l.getAsJsonArray("questions"))
                        if (!a.answers.getOrDefault(qe.getAsJsonObject().get("id").getAsString(), false)) { weak.add(l.get("lesson_id").getAsInt()); break; }
                }
                u.notMastered.put(a.courseId, weak);
            }
        }
        return right;
    }

    public synchronized UserCourses user(String token) {
        return users.computeIfAbsent(accounts.stateKey(token), t -> new UserCourses());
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
            m.put("is_vip", l.has("is_vip") ? l.get("is_vip").getAsInt() : 0);
            m.put("resource_status", l.has("resource_status") ? l.get("resource_status").getAsInt() : 0);
            out.add(m);
            previousStudied = status == 2;
        }
        return out;
    }

    /** A zip holding [index] as its index.json. */
    static byte[] zipIndex(JsonObject index) {
        try (java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
             java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("index.json"));
            zip.write(index.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.finish();
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int intParam(StubServer.Call c, String name) {
        String v = c.get(name);
        if (v == null || !v.matches("-?\\d+")) throw new StubServer.ApiError(400, name + " missing");
        return Integer.parseInt(v);
    }

    static void register(StubServer s) {
        AiCourseApi api = new AiCourseApi();
        current = api;
        api.accounts = Accounts.of(s);
        String base = s.baseUrl();
        for (JsonElement c : api.data.getAsJsonArray("courses"))
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons")) s.video(l.getAsJsonObject().get("video_url").getAsString());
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
        // Each lesson's grammar caption package: index.json with its grammar points (the lesson's title
        // and introduction).
        for (JsonElement ce : api.data.getAsJsonArray("courses"))
            for (JsonElement le : ce.getAsJsonObject().getAsJsonArray("lessons")) {
                JsonObject l = le.getAsJsonObject();
                JsonObject point = new JsonObject();
                point.addProperty("title", l.get("lesson_title").getAsString());
                point.addProperty("content", l.get("lesson_introduction").getAsString());
                JsonArray points = new JsonArray();
                points.add(point);
                JsonObject index = new JsonObject();
                index.add("grammarPointList", points);
                s.route("GET ai_course/v1/grammar/" + l.get("grammar_caption").getAsString() + ".zip",
                        c -> new StubServer.Raw("application/zip", zipIndex(index)));
            }
        // Answering: an attempt's questions (its open one goes on unless restart), one answer at a time, its stars.
        s.route("GET ai_course/v1/questions", c -> {
            String logic = c.get("logic_type");
            if (logic == null || !logic.startsWith("ai_course_")) throw new StubServer.ApiError(400, "logic_type missing");
            String lessonId = c.params.getOrDefault("lesson_id", "");
            Attempt a = api.start(c.headers.get("authorization"), logic, intParam(c, "course_id"),
                    lessonId.matches("\\d+") ? Integer.parseInt(lessonId) : 0, "true".equals(c.get("restart")));
            String guid = null;
            synchronized (api) { for (Map.Entry<String, Attempt> e : api.attempts.entrySet()) if (e.getValue() == a) guid = e.getKey(); }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("guid", guid);
            m.put("prepare_intro", "本测试共 " + a.questions.size() + " 题，测出你还没掌握的课。");
            m.put("initial_index", a.answers.size());
            m.put("questions", a.questions);
            return m;
        });
        s.route("POST ai_course/v1/answer", c -> Map.of("right", api.answer(c.headers.get("authorization"), c.get("guid"),
                c.get("question_id"), c.get("answer"), "true".equals(c.get("skip")))));
        s.route("GET ai_course/v1/ketang_log", c -> {
            Attempt a;
            synchronized (api) { a = api.attempts.get(c.get("guid")); }
            if (a == null) throw new StubServer.ApiError(404, "no such attempt");
            return Map.of("level_star", (double) a.stars());
        });
        // An attempt's report: its questions with the answers given, the score; for a course test also
        // per lesson its score and stars, and how many lessons were found not mastered.
        s.route("GET ai_course/v1/report", c -> {
            String token = c.headers.get("authorization");
            synchronized (api) {
                Attempt a = api.attempts.get(c.get("guid"));
                if (a == null || !a.token.equals(token)) throw new StubServer.ApiError(404, "no such attempt");
                List<Map<String, Object>> answers = new ArrayList<>();
                for (Map.Entry<String, Boolean> e : a.answers.entrySet())
                    answers.add(Map.of("question_id", e.getKey(), "answer", a.given.getOrDefault(e.getKey(), ""), "right", e.getValue()));
                List<Map<String, Object>> lessons = new ArrayList<>();
                if (a.logicType.equals("ai_course_testing")) {
                    for (JsonElement le : api.course(a.courseId).getAsJsonArray("lessons")) {
                        JsonObject l = le.getAsJsonObject();
                        List<String> ids = new ArrayList<>();
                        int right = 0;
                        for (JsonElement qe : l.getAsJsonArray("questions")) {
                            String id = qe.getAsJsonObject().get("id").getAsString();
                            ids.add(id);
                            if (a.answers.getOrDefault(id, false)) right++;
                        }
                        lessons.add(Map.of("lesson_id", l.get("lesson_id").getAsInt(), "title", l.get("lesson_title").getAsString(),
                                "score", ids.isEmpty() ? 0 : 100 * right / ids.size(), "star_count", ids.isEmpty() ? 0 : 3 * right / ids.size(),
                                "question_ids", ids));
                    }
                }
                List<Integer> weak = api.user(token).notMastered.get(a.courseId);
                String recommendKey = token + "|ai_course_recommend|" + a.courseId + "|0";
                Attempt recommend = api.attempts.get(api.openAttempts.get(recommendKey));
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("lesson_num", lessons.size());
                log.put("weakness_num", weak == null ? 0 : weak.size());
                log.put("evaluation_star", a.stars());
                log.put("is_unanswered_recommend", recommend != null && !recommend.finished());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("score", a.questions.size() == 0 ? 0 : 100 * a.right() / a.questions.size());
                m.put("log", log);
                m.put("questions", a.questions);
                m.put("answers", answers);
                m.put("lessons", lessons);
                return m;
            }
        });
        s.route("GET ai_course/v1/lesson_detail", c -> {
            JsonObject l = api.lesson(intParam(c, "lesson_id"));
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("video_url", base + l.get("video_url").getAsString());
            video.put("grammar_caption_url", base + "ai_course/v1/grammar/" + l.get("grammar_caption").getAsString() + ".zip");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lesson_id", l.get("lesson_id").getAsInt());
            m.put("lesson_title", l.get("lesson_title").getAsString());
            m.put("video_part", video);
            return m;
        });
    }
}
