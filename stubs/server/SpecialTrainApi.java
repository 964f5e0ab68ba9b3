// Stand-in backend for special training: the drill lists of the training types (listening,
// reading, writing) with their parts and question types from data/special_train.json, drills by
// question type and the intelligent set (picked from the user's own wrong answers, then questions not
// yet answered right), answers scored against the keys, session reports, the essay history with a
// correction by a plain length rule (a stand-in for the large-model correction), and the
// wrong-question book, built from wrong answers and emptied as they are redone right there.
// State in memory, per user (Authorization header; none = the guest).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything is wired by register, which builds the one instance, sets current and routes each
 * endpoint. Drill and wrong-book requests go through open, which numbers a Session, files it in
 * both the session map and the user's UserState, and returns the paper JSON and the question ids.
 * submit then stores one Answer per sub-question, keyed by question id and index, and scores it
 * with matches or essayScore. A question with every answer right joins the user's right set, while
 * any wrong answer puts it in wrongBook; only a right redo in a wrong-book session takes it out.
 * Calls that read a session back go through session, which refuses any other user's token. Shared
 * state is read and written under the instance's lock.
 */
public class SpecialTrainApi {
    /** Correction states (CorrectionStatus of the app): being corrected, corrected by the AI. */
    public static final int CORRECTING = 1, CORRECTED_AI = 3;
    /** Questions of one drill at most. */
    private static final int SET_SIZE = 5;

    /** The SpecialTrainApi of the server started last (tests read its state). */
    public static SpecialTrainApi current;

    private final JsonObject data = StubServer.load("special_train.json");
    private final Map<String, UserState> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private long nextSession = 1, nextLog = 1;

    /** One answer to one (single) question of a session. */
    public static class Answer {
        public final String logId, questionId, answer, time;
        public final int index, duration;
        public boolean right;
        public float score;
        public int correctionStatus;
        public boolean viewed;
        Answer(String logId, String questionId, int index, String answer, int duration, String time) {
            this.logId = logId; this.questionId = questionId; this.index = index; this.answer = answer;
            this.duration = duration; this.time = time;
        }
    }

    /** A drill (or a wrong-book redo) of one user: its questions and the answers given. */
    public static class Session {
        public final String id, user, trainType, subType;
        public final boolean errorNote;
        public final List<String> questionIds;
        public final Map<String, Answer> answers = new LinkedHashMap<>();
        Session(String id, String user, String trainType, String subType, boolean errorNote, List<String> questionIds) {
            this.id = id; this.user = user; this.trainType = trainType; this.subType = subType;
            this.errorNote = errorNote; this.questionIds = questionIds;
        }
    }

    public static class UserState {
        /** Questions answered wrong and not yet redone right in the wrong book. */
        public final Set<String> wrongBook = new LinkedHashSet<>();
        /** Questions ever answered right. */
        public final Set<String> right = new LinkedHashSet<>();
        public final List<Session> sessions = new ArrayList<>();
        /** Essays in the order they were written. */
        public final List<Answer> essays = new ArrayList<>();
    }

    public synchronized UserState user(String token) {
        return users.computeIfAbsent(token == null ? "" : token, t -> new UserState());
    }

    /** Every user's state (tests read them). */
    public synchronized List<UserState> allUsers() { return new ArrayList<>(users.values()); }

    private static String token(StubServer.Call c) {
        String t = c.headers.get("authorization");
        return t == null ? "" : t;
    }

    private static String need(StubServer.Call c, String name) {
        String v = c.get(name);
        if (v == null || v.isEmpty()) throw new StubServer.ApiError(400, "missing " + name);
        return v;
    }

    // ---- question bank ------------------------------------------------------------------------

    private JsonArray parts(String trainType) {
        JsonElement p = data.getAsJsonObject("types").get(trainType);
        if (p == null) throw new StubServer.ApiError(404, "no such training type: " + trainType);
        return p.getAsJsonArray();
    }

    private JsonObject question(String id) {
        JsonElement q = data.getAsJsonObject("questions").get(id);
        if (q == null) throw new StubServer.ApiError(404, "no such question: " + id);
        return q.getAsJsonObject();
    }

    /** Training type, part and question type of a question: {trainType, part object, child object}. */
    private Object[] placeOf(String questionId) {
        for (Map.Entry<String, JsonElement> t : data.getAsJsonObject("types").entrySet())
            for (JsonElement p : t.getValue().getAsJsonArray())
                for (JsonElement ch : p.getAsJsonObject().getAsJsonArray("children"))
                    for (JsonElement q : ch.getAsJsonObject().getAsJsonArray("questions"))
                        if (q.getAsString().equals(questionId)) return new Object[]{t.getKey(), p.getAsJsonObject(), ch.getAsJsonObject()};
        throw new StubServer.ApiError(404, "no such question: " + questionId);
    }

    private List<String> questionsOf(String trainType, String subType, String partId) {
        List<String> out = new ArrayList<>();
        for (JsonElement p : parts(trainType)) {
            JsonObject part = p.getAsJsonObject();
            if (partId != null && !partId.isEmpty() && !partId.equals(part.get("partId").getAsString())) continue;
            for (JsonElement ch : part.getAsJsonArray("children")) {
                JsonObject child = ch.getAsJsonObject();
                if (subType != null && !subType.isEmpty() && !subType.equals(child.get("type").getAsString())) continue;
                for (JsonElement q : child.getAsJsonArray("questions")) out.add(q.getAsString());
            }
        }
        return out;
    }

    /** Single questions of a question in order: itself, or the children of a group. */
    private List<JsonObject> singles(String questionId) {
        JsonObject detail = question(questionId).getAsJsonObject("detail");
        List<JsonObject> out = new ArrayList<>();
        if (detail.has("questions")) for (JsonElement c : detail.getAsJsonArray("questions")) out.add(c.getAsJsonObject());
        else out.add(detail);
        return out;
    }

    /** The paper JSON of a session ("items" of topics, see the app's parseAnswerQuestionList). */
    private String paper(List<String> questionIds) {
        JsonArray items = new JsonArray();
        for (String id : questionIds) {
            JsonObject q = question(id);
            JsonObject item = new JsonObject();
            item.addProperty("topic_type", q.get("topic_type").getAsString());
            item.addProperty("topic_title", q.get("topic_title").getAsString());
            item.addProperty("topic_subtitle", q.get("topic_title").getAsString());
            item.addProperty("segment_code", q.get("segment_code").getAsString());
            item.add("detail", q.get("detail"));
            items.add(item);
        }
        JsonObject root = new JsonObject();
        root.add("items", items);
        return root.toString();
    }

    private static String normal(String s) {
        // Blanks ignored only, as the app checks a written answer (QuestionDispatchers.textDispatcher).
        return s == null ? "" : s.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    /** Whether [answer] matches the key of a single question (all keyed options, or the text). */
    private static boolean matches(JsonObject single, String answer) {
        JsonArray key = single.getAsJsonArray("answer");
        if (key == null || key.size() == 0) return false;
        List<String> keys = new ArrayList<>();
        for (JsonElement k : key) keys.add(normal(k.isJsonObject() ? k.getAsJsonObject().get("content").getAsString() : k.getAsString()));
        List<String> given = new ArrayList<>();
        for (String a : (answer == null ? "" : answer).split(",")) if (!normal(a).isEmpty()) given.add(normal(a));
        return !given.isEmpty() && new LinkedHashSet<>(given).equals(new LinkedHashSet<>(keys));
    }

    /** The plain correction rule of an essay: points for its length up to min_chars, out of 100. */
    public static float essayScore(String text, int minChars) {
        int chars = normal(text).replaceAll("[。.!！,，?？]", "").length();
        return Math.min(100, Math.round(chars * 100f / Math.max(1, minChars)));
    }

    private static String now() { return new SimpleDateFormat("MM.dd HH:mm", Locale.ROOT).format(new Date()); }

    // ---- sessions -----------------------------------------------------------------------------

    private synchronized Map<String, Object> open(String user, String trainType, String subType, boolean errorNote, List<String> ids) {
        if (ids.isEmpty()) throw new StubServer.ApiError(404, "no questions to practise");
        Session s = new Session(String.valueOf(nextSession++), user, trainType, subType, errorNote, ids);
        sessions.put(s.id, s);
        user(user).sessions.add(s);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(errorNote ? "practiseSessionId" : "sessionId", errorNote ? s.id : (Object) Long.parseLong(s.id));
        out.put("hskQuestionJson", paper(ids));
        List<Object> qids = new ArrayList<>();
        for (String id : ids) qids.add(errorNote ? id : (Object) Long.parseLong(id));
        out.put("questionIds", qids);
        return out;
    }

    private synchronized Session session(StubServer.Call c, String id) {
        Session s = sessions.get(id);
        if (s == null || !s.user.equals(token(c))) throw new StubServer.ApiError(404, "no such session");
        return s;
    }

    /** Number of the first single question of [questionId] in the session (1-based, as the app numbers them). */
    private int firstIndex(Session s, String questionId) {
        int n = 1;
        for (String id : s.questionIds) {
            if (id.equals(questionId)) return n;
            n += singles(id).size();
        }
        throw new StubServer.ApiError(400, "question " + questionId + " is not in session " + s.id);
    }

    private synchronized Map<String, Object> submit(StubServer.Call c, boolean errorNote) {
        Session s = session(c, need(c, "sessionId"));
        if (s.errorNote != errorNote) throw new StubServer.ApiError(400, "wrong kind of session");
        String qid = need(c, "questionId");
        JsonObject q = question(qid);
        List<JsonObject> singles = singles(qid);
        int first = firstIndex(s, qid);
        int duration = c.get("answerDurationSecond") == null ? 0 : (int) Double.parseDouble(c.get("answerDurationSecond"));
        JsonArray list = JsonParser.parseString(need(c, "answerSubmitList")).getAsJsonArray();
        UserState u = user(s.user);
        List<Map<String, Object>> items = new ArrayList<>();
        boolean allRight = true;
        for (JsonElement e : list) {
            JsonObject entry = e.getAsJsonObject();
            int index = entry.get("subQuestionIndex").getAsInt();
            int pos = index - first;
            if (pos < 0 || pos >= singles.size()) throw new StubServer.ApiError(400, "no question " + index + " in " + qid);
            String given = entry.has("answer") && !entry.get("answer").isJsonNull() ? entry.get("answer").getAsString() : "";
            Answer a = new Answer(String.valueOf(nextLog++), qid, index, given, items.isEmpty() ? duration : 0, now());
            if ("write_composition".equals(q.get("topic_type").getAsString())) {
                a.score = essayScore(given, q.has("min_chars") ? q.get("min_chars").getAsInt() : 40);
                a.right = a.score >= 60;
                a.correctionStatus = CORRECTED_AI;
                u.essays.add(a);
                System.out.println("[server] essay " + a.logId + " corrected: " + a.score + " points");
            } else {
                a.right = matches(singles.get(pos), given);
                a.score = a.right ? 1 : 0;
            }
            allRight &= a.right;
            s.answers.put(qid + "#" + index, a);
            items.add(Map.of("answerLogId", a.logId));
        }
        if (allRight) {
            u.right.add(qid);
            if (errorNote) u.wrongBook.remove(qid);
        } else {
            u.wrongBook.add(qid);
        }
        return Map.of("answerItems", items);
    }

    private synchronized Map<String, Object> listAnswers(Session s) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hskQuestionJson", paper(s.questionIds));
        List<Object> qids = new ArrayList<>();
        for (String id : s.questionIds) qids.add(Long.parseLong(id));
        out.put("questionIds", qids);
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Answer a : s.answers.values()) answers.add(answerJson(a, s.errorNote ? "error_note" : "special_train"));
        out.put("questionAnswers", answers);
        return out;
    }

    private static Map<String, Object> answerJson(Answer a, String source) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("answerLogId", a.logId);
        m.put("questionId", a.questionId);
        m.put("subQuestionIndex", a.index);
        m.put("practiceSource", source);
        m.put("answer", a.answer);
        m.put("answerTime", a.time);
        m.put("correctionStatus", a.correctionStatus);
        m.put("correctionBid", a.logId);
        m.put("judge", a.right ? 1 : 0);
        m.put("scores", a.score);
        return m;
    }

    private synchronized Map<String, Object> board(Session s) {
        int total = 0;
        for (String id : s.questionIds) total += singles(id).size();
        int right = 0, time = 0;
        for (Answer a : s.answers.values()) { if (a.right) right++; time += a.duration; }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", total);
        out.put("correctCount", right);
        out.put("correctRate", (total == 0 ? 0 : right * 100 / total) + "%");
        out.put("totalAnswerDuration", time);
        int remain = 0;
        for (String id : user(s.user).wrongBook) if (s.subType.equals(((JsonObject) placeOf(id)[2]).get("type").getAsString())) remain++;
        out.put("remainQuestionCount", remain);
        return out;
    }

    // ---- endpoints ----------------------------------------------------------------------------

    static void register(StubServer s) {
        SpecialTrainApi api = new SpecialTrainApi();
        current = api;

        s.route("GET v1/specialTrain/partList", c -> {
            List<Map<String, Object>> parts = new ArrayList<>();
            for (JsonElement p : api.parts(need(c, "questionType"))) {
                JsonObject part = p.getAsJsonObject();
                List<Map<String, Object>> children = new ArrayList<>();
                for (JsonElement ch : part.getAsJsonArray("children")) {
                    JsonObject child = ch.getAsJsonObject();
                    children.add(Map.of("bizChildQuestionType", child.get("type").getAsString(),
                            "typeName", child.get("name").getAsString(), "lockStatus", child.get("lock").getAsInt()));
                }
                parts.add(Map.of("partId", part.get("partId").getAsString(), "partCode", part.get("partCode").getAsInt(),
                        "partName", part.get("partName").getAsString(), "bizChildTypes", children));
            }
            return Map.of("parts", parts);
        });

        s.route("GET v1/specialTrain/baseBoard", c -> {
            String type = need(c, "questionType");
            api.parts(type);
            synchronized (api) {
                int total = 0, right = 0, time = 0;
                for (Session ss : api.user(token(c)).sessions) {
                    if (!type.equals(ss.trainType)) continue;
                    for (Answer a : ss.answers.values()) { total++; if (a.right) right++; time += a.duration; }
                }
                return Map.of("totalAnswerDuration", String.valueOf(time), "correctCount", right, "totalCount", total);
            }
        });

        s.route("GET v1/specialTrain/essayUnViewedCount", c -> {
            synchronized (api) {
                int n = 0;
                for (Answer a : api.user(token(c)).essays) if (a.correctionStatus == CORRECTED_AI && !a.viewed) n++;
                return Map.of("unViewedCount", n);
            }
        });

        s.route("GET v1/specialTrain/questionsByType", c -> {
            String type = need(c, "questionType");
            String sub = need(c, "subType");
            List<String> ids = api.questionsOf(type, sub, c.get("partId"));
            return api.open(token(c), type, sub, false, ids.subList(0, Math.min(SET_SIZE, ids.size())));
        });

        // The intelligent set (the app offers it to VIP members only): the user's wrong questions of
        // this training type first, then those never answered right.
        s.route("GET v1/specialTrain/questionsByAi", c -> {
            String type = need(c, "questionType");
            List<String> all = api.questionsOf(type, null, null);
            List<String> picked = new ArrayList<>();
            synchronized (api) {
                UserState u = api.user(token(c));
                for (String id : u.wrongBook) if (all.contains(id) && picked.size() < SET_SIZE) picked.add(id);
                for (String id : all) if (!picked.contains(id) && !u.right.contains(id) && picked.size() < SET_SIZE) picked.add(id);
            }
            return api.open(token(c), type, "", false, picked);
        });

        s.route("POST v1/specialTrain/submitAnswer", c -> api.submit(c, false));
        s.route("GET v1/specialTrain/listAnswer", c -> api.listAnswers(api.session(c, need(c, "sessionId"))));
        s.route("GET v1/specialTrain/sessionBoard", c -> api.board(api.session(c, need(c, "sessionId"))));

        // Essays newest first, 20 a page, after the answer log id given.
        s.route("GET v1/specialTrain/myEssays", c -> {
            synchronized (api) {
                List<Answer> essays = new ArrayList<>(api.user(token(c)).essays);
                java.util.Collections.reverse(essays);
                String after = c.get("lastAnswerLogId");
                int from = 0;
                if (after != null && !after.isEmpty()) {
                    for (int i = 0; i < essays.size(); i++) if (essays.get(i).logId.equals(after)) from = i + 1;
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Answer a : essays.subList(Math.min(from, essays.size()), Math.min(from + 20, essays.size()))) {
                    Map<String, Object> m = answerJson(a, "special_train");
                    m.put("totalScore", 100);
                    m.put("viewStatus", a.viewed ? 1 : 0);
                    list.add(m);
                }
                return Map.of("list", list);
            }
        });

        // One essay with its question, for review; reading it marks it viewed.
        s.route("GET v1/specialTrain/answerDetail", c -> {
            String id = need(c, "answerLogId");
            synchronized (api) {
                for (Answer a : api.user(token(c)).essays) {
                    if (!a.logId.equals(id)) continue;
                    a.viewed = true;
                    Map<String, Object> m = answerJson(a, "special_train");
                    // The review shows the essay as the only question: number 1.
                    m.put("subQuestionIndex", 1);
                    m.put("totalScore", 100);
                    m.put("viewStatus", 1);
                    m.put("hskQuestionJson", api.paper(List.of(a.questionId)));
                    m.put("questionIds", List.of(a.questionId));
                    return m;
                }
            }
            throw new StubServer.ApiError(404, "no such essay");
        });

        // Wrong book: segments with the parts and question types that have wrong questions.
        s.route("GET v1/errorNote/home", c -> {
            Map<String, String> segmentNames = Map.of("listen", "Listening", "read", "Reading", "write", "Writing");
            List<Map<String, Object>> segments = new ArrayList<>();
            synchronized (api) {
                Set<String> wrong = api.user(token(c)).wrongBook;
                for (Map.Entry<String, JsonElement> t : api.data.getAsJsonObject("types").entrySet()) {
                    List<Map<String, Object>> parts = new ArrayList<>();
                    int segmentCount = 0;
                    for (JsonElement p : t.getValue().getAsJsonArray()) {
                        JsonObject part = p.getAsJsonObject();
                        List<Map<String, Object>> types = new ArrayList<>();
                        for (JsonElement ch : part.getAsJsonArray("children")) {
                            JsonObject child = ch.getAsJsonObject();
                            int n = 0;
                            for (JsonElement q : child.getAsJsonArray("questions")) if (wrong.contains(q.getAsString())) n++;
                            if (n == 0) continue;
                            segmentCount += n;
                            types.add(Map.of("questionType", child.get("type").getAsString(),
                                    "questionTypeName", langEn(child.get("name").getAsString()), "questionCount", n));
                        }
                        if (!types.isEmpty()) parts.add(Map.of("partId", part.get("partId").getAsString(),
                                "partName", langEn(part.get("partName").getAsString()), "questionTypeList", types));
                    }
                    if (!parts.isEmpty()) segments.add(Map.of("segmentCode", t.getKey(), "segmentName", segmentNames.get(t.getKey()),
                            "questionCount", segmentCount, "parts", parts));
                }
            }
            return segments;
        });

        s.route("GET v1/errorNote/questions", c -> {
            String sub = need(c, "questionType");
            List<String> ids = new ArrayList<>();
            String trainType = "";
            synchronized (api) {
                for (String id : api.user(token(c)).wrongBook) {
                    Object[] place = api.placeOf(id);
                    if (sub.equals(((JsonObject) place[2]).get("type").getAsString()) && ids.size() < SET_SIZE) {
                        ids.add(id);
                        trainType = (String) place[0];
                    }
                }
            }
            return api.open(token(c), trainType, sub, true, ids);
        });

        s.route("POST v1/errorNote/submitAnswer", c -> api.submit(c, true));
        s.route("GET v1/errorNote/listAnswer", c -> api.listAnswers(api.session(c, need(c, "sessionId"))));
        s.route("GET v1/errorNote/sessionBoard", c -> api.board(api.session(c, need(c, "sessionId"))));
    }

    /** The English name of a language map such as {"en":"...","zh":"..."}. */
    private static String langEn(String json) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            return o.has("en") ? o.get("en").getAsString() : json;
        } catch (Exception e) {
            return json;
        }
    }
}
