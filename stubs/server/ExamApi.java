// Stand-in backend for the HSK mock exams: paper lists by mock type and level, prepare
// info, attempts (init, save answers, submit), scoring against the answer keys shipped in
// data/exam_papers.json, reports, part practice with its records, the mock level choice and the
// estimated scores computed from the finished attempts. State in memory, per user (Authorization
// header; none = the guest).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ExamApi {
    /** Paper states as the paper lists carry them (emulatePaperStatus). */
    public static final int STATUS_NONE = 0, STATUS_DONE = 1, STATUS_DOING = 2, STATUS_CORRECTING = 3;
    /** Times a user may leave a simulated exam's screen; one more hands the paper in. */
    public static final int CHEAT_LIMIT = 2;

    /** The ExamApi of the server started last (tests read its state). */
    public static ExamApi current;

    private final JsonObject data = StubServer.load("exam_papers.json");
    private final Map<String, UserState> users = new HashMap<>();
    private final Map<String, Attempt> attempts = new HashMap<>();
    private int nextAttempt = 1;

    /** One try at a paper or a part practice. answers: question id -> answer as sent. */
    public static class Attempt {
        public final String id, paperId, user;
        public final boolean practice;
        public final Map<String, String> answers = new LinkedHashMap<>();
        /** Spoken answers: the score the app's speech evaluation gave them (0..1 of the question). */
        public final Map<String, Double> spokenScores = new HashMap<>();
        public boolean submitted;
        public long finishedAt;
        Attempt(String id, String paperId, String user, boolean practice) {
            this.id = id; this.paperId = paperId; this.user = user; this.practice = practice;
        }
    }

    public static class UserState {
        /** Attempts in the order they were opened. */
        public final List<Attempt> attempts = new ArrayList<>();
        /** Exams the user's teachers sent (ExamItem fields), newest first; tests add them. */
        public final List<Map<String, Object>> teacherExams = new ArrayList<>();
    }

    public synchronized UserState user(String token) {
        return users.computeIfAbsent(token == null ? "" : token, t -> new UserState());
    }

    public synchronized Attempt attempt(String id) { return attempts.get(id); }

    /** Every user's state (tests read them). */
    public synchronized List<UserState> allUsers() { return new ArrayList<>(users.values()); }

    /** Every attempt opened so far, oldest first (tests read them). */
    public synchronized List<Attempt> allAttempts() {
        List<Attempt> out = new ArrayList<>(attempts.values());
        out.sort((a, b) -> Integer.compare(Integer.parseInt(a.id.substring(1)), Integer.parseInt(b.id.substring(1))));
        return out;
    }

    private static String token(StubServer.Call c) {
        String t = c.headers.get("authorization");
        return t == null ? "" : t;
    }

    private static String need(StubServer.Call c, String name) {
        String v = c.get(name);
        if (v == null || v.isEmpty()) throw new StubServer.ApiError(400, "missing " + name);
        return v;
    }

    // ---- papers -------------------------------------------------------------------------------

    private JsonObject paper(String paperId) {
        for (JsonElement e : data.getAsJsonArray("papers")) {
            if (e.getAsJsonObject().get("paperId").getAsString().equals(paperId)) return e.getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("practice")) {
            if (e.getAsJsonObject().get("paperId").getAsString().equals(paperId)) return e.getAsJsonObject();
        }
        throw new StubServer.ApiError(404, "no such paper: " + paperId);
    }

    /** Questions of a paper or practice, each with its segment code and part. */
    private static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> out = new ArrayList<>();
        if (paper.has("segments")) {
            for (JsonElement s : paper.getAsJsonArray("segments")) {
                for (JsonElement q : s.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject o = q.getAsJsonObject().deepCopy();
                    o.addProperty("segmentCode", s.getAsJsonObject().get("segmentCode").getAsString());
                    out.add(o);
                }
            }
        } else {
            for (JsonElement q : paper.getAsJsonArray("questions")) {
                JsonObject o = q.getAsJsonObject().deepCopy();
                o.addProperty("segmentCode", paper.get("segment").getAsString());
                o.addProperty("part", paper.get("part").getAsInt());
                out.add(o);
            }
        }
        return out;
    }

    /** An answer is right when it equals the key, ignoring case and surrounding spaces. */
    private static boolean right(JsonObject q, String answer) {
        return answer != null && answer.trim().equalsIgnoreCase(q.get("answer").getAsString().trim());
    }

    /** Whether an answer counts as right: a spoken one by its evaluated score (from 0.6 of its points up), any other by its key. */
    private static boolean counted(Attempt a, String segmentCode, JsonObject q) {
        String id = q.get("id").getAsString();
        return segmentCode.equals("spoken") ? a.spokenScores.getOrDefault(id, 0.0) >= 0.6 : right(q, a.answers.get(id));
    }

    /** The user's last submitted attempt at a paper, or null. */
    private Attempt lastDone(UserState u, String paperId) {
        Attempt last = null;
        for (Attempt a : u.attempts) if (a.paperId.equals(paperId) && a.submitted) last = a;
        return last;
    }

    private Attempt open(UserState u, String paperId) {
        for (Attempt a : u.attempts) if (a.paperId.equals(paperId) && !a.submitted) return a;
        return null;
    }

    /** The segments of a paper; a part practice is one segment worth a point a question. */
    private static JsonArray segmentsOf(JsonObject paper) {
        if (paper.has("segments")) return paper.getAsJsonArray("segments");
        JsonObject seg = new JsonObject();
        seg.addProperty("segmentCode", paper.get("segment").getAsString());
        seg.addProperty("totalScore", paper.getAsJsonArray("questions").size());
        seg.add("questions", paper.getAsJsonArray("questions"));
        JsonArray out = new JsonArray();
        out.add(seg);
        return out;
    }

    /** Score of each segment of a submitted attempt: the segment's full score times the share right. */
    private Map<String, double[]> segmentScores(JsonObject paper, Attempt a) {
        Map<String, double[]> out = new LinkedHashMap<>();
        for (JsonElement s : segmentsOf(paper)) {
            JsonObject seg = s.getAsJsonObject();
            JsonArray qs = seg.getAsJsonArray("questions");
            double ok = 0;
            boolean spoken = seg.get("segmentCode").getAsString().equals("spoken");
            for (JsonElement q : qs) {
                String id = q.getAsJsonObject().get("id").getAsString();
                // A spoken answer (a recording) counts with the evaluation's score, the others against the key.
                if (spoken) ok += a.answers.containsKey(id) ? Math.max(0, Math.min(1, a.spokenScores.getOrDefault(id, 0.0))) : 0;
                else if (right(q.getAsJsonObject(), a.answers.get(id))) ok++;
            }
            double total = seg.get("totalScore").getAsDouble();
            out.put(seg.get("segmentCode").getAsString(), new double[]{Math.round(total * ok / qs.size()), total});
        }
        return out;
    }

    private double score(JsonObject paper, Attempt a) {
        double sum = 0;
        for (double[] s : segmentScores(paper, a).values()) sum += s[0];
        return sum;
    }

    private Map<String, Object> paperItem(UserState u, JsonObject p) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"paperId", "level", "levelName", "seq", "name", "nameInLang", "timeFull", "scoreFull", "resource_status", "resourceUrl", "version"}) {
            m.put(k, p.get(k));
        }
        String id = p.get("paperId").getAsString();
        m.put("question_total", questions(p).size());
        Attempt doing = open(u, id), done = lastDone(u, id);
        if (doing != null) {
            m.put("emulatePaperStatus", STATUS_DOING);
            m.put("examination_id", doing.id);
        } else if (done != null) {
            m.put("emulatePaperStatus", STATUS_DONE);
            m.put("examination_id", done.id);
        } else {
            m.put("emulatePaperStatus", STATUS_NONE);
        }
        // The name in the app's languages (a JSON string) and the last score, 0 before one, as the lists' cards show them.
        JsonObject names = new JsonObject();
        names.add("zh", p.get("name"));
        names.add("en", p.get("nameInLang"));
        m.put("nameTrans", names.toString());
        m.put("emulateScoreTotal", done == null ? 0 : score(p, done));
        return m;
    }

    /** The papers whose [key] is [value], as the user's paper lists (and the home's cards) show them. */
    synchronized List<Map<String, Object>> paperList(StubServer.Call c, String key, String value) {
        UserState u = user(token(c));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("papers")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get(key).getAsString().equals(value)) list.add(paperItem(u, p));
        }
        return list;
    }

    // ---- attempts -----------------------------------------------------------------------------

    private synchronized Attempt newAttempt(String token, String paperId, boolean practice) {
        Attempt a = new Attempt((practice ? "P" : "E") + (nextAttempt++), paperId, token, practice);
        attempts.put(a.id, a);
        user(token).attempts.add(a);
        return a;
    }

    /** The caller's attempt named in the request; another user's attempt is refused. */
    private synchronized Attempt mine(StubServer.Call c) {
        Attempt a = attempts.get(need(c, "examination_id"));
        if (a == null || !a.user.equals(token(c))) throw new StubServer.ApiError(404, "no such examination");
        return a;
    }

    private synchronized Map<String, Object> initPaper(StubServer.Call c) {
        String paperId = need(c, "paper_id");
        JsonObject p = paper(paperId);
        if (p.get("resource_status").getAsInt() == 1 && !VipApi.isVip(token(c))) throw new StubServer.ApiError(403, "This paper is for VIP members");
        UserState u = user(token(c));
        Attempt a = open(u, paperId);
        if (a == null) a = newAttempt(token(c), paperId, false);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("examination_id", a.id);
        m.put("resourceUrl", p.get("resourceUrl").getAsString());
        m.put("version", p.get("version").getAsString());
        m.put("usedSeconds", 0);
        m.put("preventCheat", true);
        m.put("cheatLimit", CHEAT_LIMIT);
        return m;
    }

    private synchronized int saveAnswers(StubServer.Call c) {
        Attempt a = mine(c);
        if (a.submitted) throw new StubServer.ApiError(409, "examination already submitted");
        JsonArray list = JsonParser.parseString(need(c, "answers")).getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            a.answers.put(o.get("questionId").getAsString(), o.has("answer") ? o.get("answer").getAsString() : "");
            if (o.has("score")) a.spokenScores.put(o.get("questionId").getAsString(), o.get("score").getAsDouble());
        }
        return a.answers.size();
    }

    private synchronized boolean submit(StubServer.Call c) {
        Attempt a = mine(c);
        if (a.submitted) throw new StubServer.ApiError(409, "examination already submitted");
        a.submitted = true;
        a.finishedAt = System.currentTimeMillis();
        int right = 0, all = 0;
        // Each answer counts towards the user's abilities (per segment) and weakness analysis (keys that are words or sentences).
        for (JsonElement s : segmentsOf(paper(a.paperId))) {
            String code = s.getAsJsonObject().get("segmentCode").getAsString();
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                String key = q.get("answer").getAsString();
                boolean ok = counted(a, code, q);
                KoreanApi.recordAnswer(a.user, code, null, ok);
                all++;
                if (ok) right++;
                if (key.length() > 1) KoreanApi.recordAnswer(a.user, code.equals("spoken") ? "pronounce" : key.matches(".*[。？！?.!].*") ? "grammar" : "word", key, ok);
            }
        }
        KoreanApi.recordExercise(a.user, paper(a.paperId).has("name") ? paper(a.paperId).get("name").getAsString() : a.paperId, a.practice ? "专项练习" : "模拟考试", right, all);
        System.out.println("[server] exam " + a.id + " submitted, paper " + a.paperId);
        return true;
    }

    private synchronized Map<String, Object> answers(Attempt a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject q : questions(paper(a.paperId))) {
            String id = q.get("id").getAsString();
            if (!a.answers.containsKey(id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("questionId", id);
            m.put("answer", a.answers.get(id));
            m.put("score", a.spokenScores.getOrDefault(id, 0.0));
            // Right or wrong is only told once the attempt is handed in; a spoken answer as the hand-in counts it.
            m.put("isRight", a.submitted && counted(a, q.get("segmentCode").getAsString(), q));
            list.add(m);
        }
        return Map.of("examinationId", a.id, "answers", list);
    }

    private synchronized Map<String, Object> report(StubServer.Call c) {
        Attempt a = mine(c);
        if (!a.submitted) throw new StubServer.ApiError(409, "examination not submitted");
        JsonObject p = paper(a.paperId);
        List<Map<String, Object>> segs = new ArrayList<>();
        double sum = 0;
        for (Map.Entry<String, double[]> s : segmentScores(p, a).entrySet()) {
            double score = s.getValue()[0], total = s.getValue()[1];
            sum += score;
            segs.add(Map.of("segmentCode", s.getKey(), "score", score, "totalScore", total, "isWeakPoint", score < total * 0.6));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("score", sum);
        double full = 0;
        for (JsonElement e : segmentsOf(p)) full += e.getAsJsonObject().get("totalScore").getAsDouble();
        // A part practice has no pass mark of its own: 60% of its points.
        m.put("totalScore", p.has("scoreFull") ? p.get("scoreFull").getAsDouble() : full);
        m.put("scoreQualified", p.has("scoreQualified") ? p.get("scoreQualified").getAsDouble() : Math.ceil(full * 0.6));
        m.put("segments", segs);
        return m;
    }

    // ---- resource packages -------------------------------------------------------------------

    /** Half a second of silence (8 kHz, 8 bit, mono WAV): the placeholder of every audio. */
    static byte[] silence() {
        return silence(500);
    }

    /** [millis] of silence (8 kHz, 8 bit, mono WAV). */
    static byte[] silence(int millis) {
        int n = 8 * millis;
        byte[] b = new byte[44 + n];
        java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 44; i < b.length; i++) b[i] = (byte) 128;
        return b;
    }

    /**
     * The paper as the app reads it (paper.json of its resource package): every question numbered
     * in order, with four options for a choice, its key, and an audio for listening.
     */
    static JsonObject paperJson(JsonObject paper) {
        JsonArray out = new JsonArray();
        // A paper that writes its questions out in full ("items": groups, match lines ...) is sent as it is.
        if (paper.has("items")) {
            JsonObject root = new JsonObject();
            root.add("questions", paper.getAsJsonArray("items").deepCopy());
            return root;
        }
        int index = 0;
        for (JsonObject q : questions(paper)) {
            index++;
            String seg = q.get("segmentCode").getAsString();
            String key = q.get("answer").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("id", q.get("id").getAsString());
            o.addProperty("index", index);
            o.addProperty("segment", seg);
            o.addProperty("part", q.get("part").getAsInt());
            o.addProperty("score", 1);
            o.addProperty("nav_title", paper.has("nameInLang") ? paper.get("nameInLang").getAsString() : paper.get("levelName").getAsString());
            o.addProperty("top_title", seg + " part " + q.get("part").getAsInt());
            JsonArray answer = new JsonArray();
            answer.add(key);
            o.add("answer", answer);
            if (seg.equals("spoken")) {
                o.addProperty("question_type", "spoken");
                o.addProperty("title", "Read aloud: " + key);
            } else if (key.length() > 1) {
                o.addProperty("question_type", "write_sentence");
                o.addProperty("title", "Write the sentence (" + index + ")");
            } else {
                o.addProperty("question_type", "choice");
                o.addProperty("title", "Question " + index);
                JsonArray options = new JsonArray();
                for (String k : new String[]{"A", "B", "C", "D"}) {
                    JsonObject opt = new JsonObject();
                    opt.addProperty("index", k);
                    opt.addProperty("type", "text");
                    opt.addProperty("content", "Option " + k + " of " + index);
                    options.add(opt);
                }
                o.add("options", options);
                if (seg.equals("listen")) o.addProperty("audio", "audio/" + q.get("id").getAsString() + ".wav");
            }
            out.add(o);
        }
        JsonObject root = new JsonObject();
        root.add("questions", out);
        return root;
    }

    /** The zip of a paper's resource package: paper.json and its audios. */
    static byte[] resourceZip(JsonObject paper) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("paper.json"));
                zip.write(paperJson(paper).toString().getBytes(StandardCharsets.UTF_8));
                for (JsonObject q : questions(paper)) {
                    if (!q.get("segmentCode").getAsString().equals("listen")) continue;
                    zip.putNextEntry(new ZipEntry("audio/" + q.get("id").getAsString() + ".wav"));
                    zip.write(silence(10_000)); // a listening item lasts as long as a spoken one, so it can be answered meanwhile
                }
            }
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Address of a file of this server, as the request reached it. */
    private static String url(StubServer.Call c, String path) {
        String host = c.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1:" + StubServer.DEFAULT_PORT : host) + "/" + path;
    }

    // ---- part practice ------------------------------------------------------------------------

    private synchronized Map<String, Object> initPractice(StubServer.Call c) {
        String segment = need(c, "segment"), level = need(c, "level");
        int part = Integer.parseInt(need(c, "part"));
        for (JsonElement e : data.getAsJsonArray("practice")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("segment").getAsString().equals(segment) && p.get("levelName").getAsString().equalsIgnoreCase(level)
                    && p.get("part").getAsInt() == part) {
                Attempt a = newAttempt(token(c), p.get("paperId").getAsString(), true);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("paperId", a.paperId);
                m.put("examination_id", a.id);
                m.put("resourceUrl", p.get("resourceUrl").getAsString());
                m.put("version", p.get("version").getAsString());
                return m;
            }
        }
        throw new StubServer.ApiError(404, "no practice for " + level + " " + segment + " part " + part);
    }

    private synchronized List<Map<String, Object>> practiceRecords(StubServer.Call c) {
        String segment = need(c, "segment"), level = need(c, "level");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Attempt a : user(token(c)).attempts) {
            if (!a.practice || !a.submitted) continue;
            JsonObject p = paper(a.paperId);
            if (!p.get("segment").getAsString().equals(segment) || !p.get("levelName").getAsString().equalsIgnoreCase(level)) continue;
            List<JsonObject> qs = questions(p);
            int ok = 0;
            for (JsonObject q : qs) if (right(q, a.answers.get(q.get("id").getAsString()))) ok++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("paperId", a.paperId);
            m.put("examinationId", a.id);
            m.put("segment", segment);
            m.put("part", p.get("part").getAsInt());
            m.put("practiseTime", fmt.format(new Date(a.finishedAt)));
            m.put("correctCount", ok);
            m.put("totalCount", qs.size());
            m.put("resourceUrl", p.get("resourceUrl").getAsString());
            m.put("version", p.get("version").getAsInt());
            out.add(0, m);
        }
        return out;
    }

    // ---- mock level and estimates -------------------------------------------------------------

    private String levelName(String levelId) {
        for (JsonElement t : data.getAsJsonArray("levels")) {
            for (JsonElement l : t.getAsJsonObject().getAsJsonArray("levels")) {
                if (l.getAsJsonObject().get("id").getAsString().equals(levelId)) return l.getAsJsonObject().get("levelName").getAsString();
            }
        }
        throw new StubServer.ApiError(400, "unknown level: " + levelId);
    }

    /** Finished (not practice) attempts of the user at a level, with their papers. */
    private List<Object[]> finishedAt(UserState u, String levelId) {
        String name = levelName(levelId);
        List<Object[]> out = new ArrayList<>();
        for (Attempt a : u.attempts) {
            if (a.practice || !a.submitted) continue;
            JsonObject p = paper(a.paperId);
            if (p.get("levelName").getAsString().equals(name)) out.add(new Object[]{a, p});
        }
        return out;
    }

    /** Average score of the finished papers at the level, rounded (0 before any). */
    private synchronized int estimatedScore(StubServer.Call c) {
        List<Object[]> done = finishedAt(user(token(c)), need(c, "level_id"));
        if (done.isEmpty()) return 0;
        double sum = 0;
        for (Object[] d : done) sum += score((JsonObject) d[1], (Attempt) d[0]);
        return (int) Math.round(sum / done.size());
    }

    /** Per segment, the average of its scores over the finished papers at the level. */
    private synchronized List<Map<String, Object>> partsScore(StubServer.Call c) {
        Map<String, double[]> acc = new LinkedHashMap<>();
        for (Object[] d : finishedAt(user(token(c)), need(c, "level_id"))) {
            for (Map.Entry<String, double[]> s : segmentScores((JsonObject) d[1], (Attempt) d[0]).entrySet()) {
                double[] v = acc.computeIfAbsent(s.getKey(), k -> new double[3]);
                v[0] += s.getValue()[0]; v[1] = s.getValue()[1]; v[2]++;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        acc.forEach((k, v) -> out.add(Map.of("segmentCode", k, "score", Math.round(v[0] / v[2] * 10) / 10.0, "totalScore", v[1])));
        return out;
    }

    static void register(StubServer s) {
        ExamApi api = new ExamApi();
        current = api;
        s.route("POST v1/examination/paperList", c -> Map.of("paperList", api.paperList(c, "mockType", need(c, "mock_type"))));
        s.route("POST v1/examination/getPaperListByLevel", c -> Map.of("paperList", api.paperList(c, "level", need(c, "level_id"))));
        s.route("POST v1/examination/paperPrepare", c -> {
            JsonObject p = api.paper(need(c, "paper_id"));
            List<Map<String, Object>> segs = new ArrayList<>();
            JsonArray all = p.getAsJsonArray("segments");
            // The paper's minutes are shared out evenly among its segments.
            int minutes = p.get("timeFull").getAsInt() / all.size();
            for (JsonElement e : all) {
                JsonObject seg = e.getAsJsonObject();
                segs.add(Map.of("segmentCode", seg.get("segmentCode").getAsString(), "questionCount", seg.getAsJsonArray("questions").size(),
                        "duration", minutes));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("paperId", p.get("paperId").getAsString());
            m.put("title", p.get("name").getAsString());
            m.put("timeFull", p.get("timeFull").getAsInt());
            m.put("questionTotal", questions(p).size());
            m.put("scoreFull", p.get("scoreFull").getAsDouble());
            m.put("segments", segs);
            m.put("explainAudio", url(c, "res/audio/explain.wav"));
            m.put("listenReviewAudio", url(c, "res/audio/listen_review.wav"));
            synchronized (api) {
                Attempt open = api.open(api.user(token(c)), p.get("paperId").getAsString());
                m.put("emulatePaperStatus", open != null && !open.answers.isEmpty() ? 0 : 1);
            }
            return m;
        });
        s.route("GET res/audio/explain.wav", c -> new StubServer.Raw("audio/wav", silence()));
        s.route("GET res/audio/listen_review.wav", c -> new StubServer.Raw("audio/wav", silence()));
        // The spoken exam's fixed audios (before the first and after the last question).
        s.route("GET res/oversea/hskk-examination/exam_three_questions.mp3", c -> new StubServer.Raw("audio/wav", silence()));
        s.route("GET res/oversea/hskk-examination/exam_end.mp3", c -> new StubServer.Raw("audio/wav", silence()));
        for (String list : new String[]{"papers", "practice"}) {
            for (JsonElement e : api.data.getAsJsonArray(list)) {
                JsonObject p = e.getAsJsonObject();
                s.route("GET " + p.get("resourceUrl").getAsString(), c -> new StubServer.Raw("application/zip", resourceZip(p)));
            }
        }
        s.route("POST v1/examination/initExaminationPaper", c -> { api.initPaper(c); return true; });
        s.route("POST v1/examination/initExaminationPaperEmulation", api::initPaper);
        s.route("POST v1/examination/saveAnswerMulti", c -> { api.saveAnswers(c); return true; });
        s.route("POST v1/examination/saveAnswerMultiForWeb", c -> Map.of("examination_id", need(c, "examination_id"), "saved", api.saveAnswers(c), "resultFlag", true));
        s.route("POST v1/examination/submitPaper", api::submit);
        s.route("POST v1/examination/listAnswer", c -> api.answers(api.mine(c)));
        s.route("GET v1/examination/getHistoryExaminationAnswers", c -> {
            c.params.put("examination_id", need(c, "examinationId"));
            return api.answers(api.mine(c));
        });
        s.route("POST v1/examination/getPaperReport", api::report);
        // Answers are marked against the keys when handed in, so no attempt is ever still being corrected.
        s.route("POST homeworkOrExamination/getExaminationIsIsCorrecting", c -> {
            c.params.put("examination_id", need(c, "examinationId"));
            api.mine(c);
            return Map.of("isCorrecting", false);
        });
        s.route("POST v1/examination/getRealExaminationid", c -> {
            synchronized (api) {
                UserState u = api.user(token(c));
                String paperId = need(c, "paper_id");
                Attempt a = api.open(u, paperId);
                if (a == null) a = api.lastDone(u, paperId);
                if (a == null) throw new StubServer.ApiError(404, "no examination of paper " + paperId);
                return a.id;
            }
        });
        s.route("POST v1/examination/initPartPractise", api::initPractice);
        s.route("GET v1/examination/getPartPractiseRecord", api::practiceRecords);
        s.route("GET v1/examination/getMockLevelList", c -> api.data.getAsJsonArray("levels"));
        s.route("POST v1/examination/setMockLevel", c -> {
            String id = need(c, "level_id");
            // The account keeps one level: the home's (HomeApi), which its next log-in reads.
            HomeApi.current.setLevel(HomeApi.current.user(token(c)), api.levelName(id), id);
            return true;
        });
        s.route("GET v1/examination/getEstimatedScore", api::estimatedScore);
        s.route("GET v1/examination/teacherExamList", c -> {
            int page = Integer.parseInt(need(c, "page")), size = Integer.parseInt(need(c, "page_size"));
            synchronized (api) {
                List<Map<String, Object>> all = api.user(token(c)).teacherExams;
                int from = Math.min(all.size(), (page - 1) * size);
                return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
            }
        });
        s.route("GET v1/examination/getHskPartsScore", api::partsScore);
        s.route("GET v1/word_study/plan_list", c -> Map.of("items", api.data.getAsJsonArray("plans")));
    }
}
