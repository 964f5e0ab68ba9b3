// Stand-in backend for the textbook / homework / class exercise reports: a run's answer log,
// the last finished run of a resource or homework topic, a class exercise's report, the reading analysis and the
// correcting state, all computed from the answers TextbookApi's exercise log keeps; the smart-recommend practices
// the report offers (data/textbook_recommend.json).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TbReportApi {

    /** The run [guid], or without one the last run whose [key] field is [value]; null when there is none. */
    private static String findRun(TextbookApi.UserState u, String guid, String key, String value) {
        if (guid != null && !guid.isEmpty()) return u.runInfo.containsKey(guid) ? guid : null;
        String last = null;
        for (Map.Entry<String, Map<String, String>> e : u.runInfo.entrySet())
            if (value != null && value.equals(e.getValue().get(key))) last = e.getKey();
        return last;
    }

    /** One entry per question of the run (1..question_count), each with its score (TextbookApi.UserState.points). */
    private static List<Map<String, Object>> items(TextbookApi.UserState u, String guid, String evalKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        int count = Integer.parseInt(u.runInfo.get(guid).getOrDefault("question_count", "0"));
        for (int i = 1; i <= count; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("question_id", i);
            m.put("answer_result", u.answers.get(guid).getOrDefault(i, ""));
            m.put("total_score", u.points.get(guid).getOrDefault(i, 0f));
            m.put(evalKey, "");
            out.add(m);
        }
        return out;
    }

    /** The mean score of the run's questions. */
    static float percent(TextbookApi.UserState u, String guid) {
        int count = Integer.parseInt(u.runInfo.get(guid).getOrDefault("question_count", "0"));
        float sum = 0;
        for (float p : u.points.get(guid).values()) sum += p;
        return count == 0 ? 0 : sum / count;
    }

    static Object log(StubServer.Call c, String logic) {
        TextbookApi.UserState u = TextbookApi.current.user(c.headers.get("authorization"));
        boolean homework = "homework".equals(logic);
        String guid = findRun(u, c.get("guid"), homework ? "topic_id" : "resource_id", homework ? c.get("topic_id") : c.get("resource_id"));
        if (guid == null) throw new StubServer.ApiError(404, "no answers logged");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("resource_title", "");
        // A homework topic's score record is the topic itself (see OpenAnswerApi.isCorrecting); a topic is handed in once.
        if (homework) info.put("homework_scores_id", Integer.parseInt(u.runInfo.get(guid).getOrDefault("topic_id", "0")));
        info.put("remain_commit_count", 0);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("guid", guid);
        out.put("percent_score", percent(u, guid));
        out.put("info", info);
        List<Map<String, Object>> items = items(u, guid, "evaluate_html");
        // An open answer is corrected by the large model (CorrectionApi, biz_type 1, by its topic) once handed in, and scored as
        // an essay (CorrectionApi.openAnswerScore); one without text fails.
        if (homework && "true".equals(u.runInfo.get(guid).get("open_homework")))
            for (Map<String, Object> m : items) {
                String text = CorrectionApi.openAnswerText((String) m.get("answer_result"));
                m.put("correction_status", text.isBlank() ? 4 : 3);
                m.put("total_score", CorrectionApi.openAnswerScore(text));
                m.put("answer_id", info.get("homework_scores_id"));
            }
        out.put("items", items);
        return out;
    }

    static Object classReport(StubServer.Call c) {
        TextbookApi.UserState u = TextbookApi.current.user(c.headers.get("authorization"));
        String guid = findRun(u, null, "record_id", c.get("record_id"));
        if (guid == null) throw new StubServer.ApiError(404, "this practice has no answers");
        return Map.of("total_score", percent(u, guid), "items", items(u, guid, "eval_html"));
    }

    /**
     * The runs keep no evaluation details (syllables, tones): no initial or final listed, no tone read (-1). The words
     * to practise are the texts of the run's reading questions (shipped with the resource) that were read poorly.
     */
    static Object analysis(StubServer.Call c) {
        TextbookApi.UserState u = TextbookApi.current.user(c.headers.get("authorization"));
        String guid = findRun(u, c.get("guid"), "", null);
        if (guid == null) throw new StubServer.ApiError(404, "no such run");
        List<String> words = new ArrayList<>();
        com.google.gson.JsonArray questions = TextbookApi.QUESTIONS.getAsJsonArray(u.runInfo.get(guid).getOrDefault("resource_code", ""));
        for (Map.Entry<Integer, Boolean> e : u.runs.get(guid).entrySet()) {
            if (e.getValue() || questions == null || e.getKey() > questions.size()) continue;
            com.google.gson.JsonObject q = questions.get(e.getKey() - 1).getAsJsonObject();
            if (q.has("evaluate") && !words.contains(q.getAsJsonObject("evaluate").get("text").getAsString()))
                words.add(q.getAsJsonObject("evaluate").get("text").getAsString());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sm", List.of());
        out.put("ym", List.of());
        out.put("words", words);
        for (int t = 1; t <= 4; t++) out.put("tone" + t + "_correct_rate", -1);
        return out;
    }

    private static final com.google.gson.JsonObject RECOMMEND = StubServer.load("textbook_recommend.json");

    /** A smart-recommend practice: the shipped questions of the sound or word [content] of [category] (word, tone, initials, finals). */
    static Object smartRecommend(StubServer.Call c) {
        com.google.gson.JsonArray sets = RECOMMEND.getAsJsonArray(c.get("category") == null ? "" : c.get("category"));
        if (sets != null) for (com.google.gson.JsonElement e : sets)
            if (e.getAsJsonObject().get("content").getAsString().equals(c.get("content")))
                return Map.of("questions", e.getAsJsonObject().getAsJsonArray("questions"));
        throw new StubServer.ApiError(404, "nothing to practise for this " + c.get("category"));
    }

    static void register(StubServer s) {
        s.route("GET v1/exercise/smartRecommend", TbReportApi::smartRecommend);
        for (String logic : new String[]{"textbook", "practice", "homework", "classroom_exercise"})
            s.route("GET v1/exercise/" + logic + "/log", c -> log(c, logic));
        s.route("GET v1/exercise/analysis", TbReportApi::analysis);
        s.route("GET v1/classPractice/report", TbReportApi::classReport);
        // A special homework's topic is still being corrected until the teacher scored it (HomeworkApi's scores).
        s.route("POST v1/homework/isSpecialCorrecting", c -> Map.of("hasCorrectingQuestion", HomeworkApi.current == null
                || !HomeworkApi.current.user(c.headers.get("authorization")).scores.containsKey(Integer.parseInt(c.get("topic_id")))));
        s.route("POST v1/homework/retryCorrect", c -> {
            if (c.get("answer_id") == null) throw new StubServer.ApiError(400, "missing answer_id");
            return true;
        });
        // No model readings ship with the stand-in.
        s.route("GET api/common/pinyin_audio", c -> List.of());
    }
}
