// Stand-in backend for homework: the homework assigned to the user (data/homework_assignments.json),
// listed as to do / finished, its topics with their state, each topic's resource package, and the "looked at" mark.
// A homework is closed after its closing time (the server clock); a topic counts as finished once a score is kept for
// it. State in memory, per user (Authorization header).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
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

public class HomeworkApi {
    /** The HomeworkApi of the server started last (tests read its state). */
    public static HomeworkApi current;

    private final JsonObject data = StubServer.load("homework_assignments.json");
    private final Map<String, UserState> users = new HashMap<>();
    /** The server's "now" (tests may move it). */
    public Date now = new Date();

    public static class UserState {
        /** Homework the user has opened. */
        public final Set<Integer> reviewed = new HashSet<>();
        /** Finished topics: topic id -> score in percent. */
        public final Map<Integer, Integer> scores = new HashMap<>();
    }

    public synchronized UserState user(String token) {
        return users.computeIfAbsent(token == null ? "" : token, t -> new UserState());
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

    private JsonObject homework(int id) {
        for (JsonElement e : data.getAsJsonArray("homeworks"))
            if (e.getAsJsonObject().get("homework_id").getAsInt() == id) return e.getAsJsonObject();
        throw new StubServer.ApiError(404, "no such homework");
    }

    private JsonObject topic(int topicId) {
        for (JsonElement h : data.getAsJsonArray("homeworks"))
            for (JsonElement t : h.getAsJsonObject().getAsJsonArray("topics"))
                if (t.getAsJsonObject().get("topic_id").getAsInt() == topicId) return t.getAsJsonObject();
        throw new StubServer.ApiError(404, "no such topic");
    }

    public boolean expired(JsonObject hw) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(hw.get("closing_at").getAsString()).before(now);
        } catch (ParseException e) {
            return false;
        }
    }

    private Map<String, Object> info(JsonObject hw) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"homework_id", "homework_title", "send_source", "publish_at", "closing_at"}) m.put(k, hw.get(k));
        return m;
    }

    Object list(StubServer.Call c) {
        UserState u = of(c);
        boolean finished = "1".equals(c.get("finished"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("homeworks")) {
            JsonObject hw = e.getAsJsonObject();
            int total = hw.getAsJsonArray("topics").size();
            int done = 0;
            for (JsonElement t : hw.getAsJsonArray("topics")) if (u.scores.containsKey(t.getAsJsonObject().get("topic_id").getAsInt())) done++;
            boolean complete = done == total;
            boolean closed = expired(hw);
            // Finished: every topic done, or closed; to do: the rest.
            if (finished != (complete || closed)) continue;
            Map<String, Object> m = info(hw);
            m.put("topic_count", total);
            m.put("finished_count", done);
            m.put("is_completed", complete ? 1 : 0);
            m.put("is_expired", closed ? 1 : 0);
            out.add(m);
        }
        return out;
    }

    /** The Korean cloud classroom's homework: to do (all=0) or every homework (all=1), with progress and score. */
    Object tasks(StubServer.Call c) {
        UserState u = of(c);
        boolean all = "1".equals(c.get("all"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("homeworks")) {
            JsonObject hw = e.getAsJsonObject();
            int total = hw.getAsJsonArray("topics").size(), done = 0, sum = 0;
            for (JsonElement t : hw.getAsJsonArray("topics")) {
                Integer score = u.scores.get(t.getAsJsonObject().get("topic_id").getAsInt());
                if (score != null) { done++; sum += score; }
            }
            boolean complete = done == total, closed = expired(hw);
            if (!all && (complete || closed)) continue;
            Map<String, Object> m = info(hw);
            m.put("is_finished", complete ? 1 : 0);
            m.put("is_expired", closed ? 1 : 0);
            m.put("complete_count", done);
            m.put("total_score", complete ? sum / total : 0);
            m.put("homeworkType", 1);
            out.add(m);
        }
        return Map.of("tasks", out);
    }

    /** The Korean homework tab's rows: to do (finished=false), or finished or closed. */
    List<Map<String, Object>> beans(StubServer.Call c, boolean finished) {
        UserState u = of(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("homeworks")) {
            JsonObject hw = e.getAsJsonObject();
            int total = hw.getAsJsonArray("topics").size(), done = 0, sum = 0;
            for (JsonElement t : hw.getAsJsonArray("topics")) {
                Integer score = u.scores.get(t.getAsJsonObject().get("topic_id").getAsInt());
                if (score != null) { done++; sum += score; }
            }
            boolean complete = done == total;
            if (finished != (complete || expired(hw))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("homeworkId", hw.get("homework_id"));
            m.put("homeworkTitle", hw.get("homework_title"));
            m.put("isFinished", complete ? 1 : 0);
            m.put("totalScore", complete ? sum / total : 0);
            m.put("homeworkType", "1");
            m.put("topicCount", total);
            m.put("closingAt", hw.get("closing_at"));
            m.put("teacherName", hw.get("send_source"));
            out.add(m);
        }
        return out;
    }

    Object unfinishedList(StubServer.Call c) {
        return beans(c, false);
    }

    /** A page (page from 1, size rows) of the finished homework, with their total. */
    Object finishedList(StubServer.Call c) {
        List<Map<String, Object>> all = beans(c, true);
        int page = needInt(c, "page"), size = needInt(c, "size");
        if (page < 1 || size < 1) throw new StubServer.ApiError(400, "bad page");
        int from = Math.min(all.size(), (page - 1) * size);
        return Map.of("list", all.subList(from, Math.min(all.size(), from + size)), "total", all.size());
    }

    Object detail(StubServer.Call c) {
        UserState u = of(c);
        JsonObject hw = homework(needInt(c, "homework_id"));
        boolean closed = expired(hw);
        List<Map<String, Object>> topics = new ArrayList<>();
        for (JsonElement e : hw.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"topic_id", "topic_type", "resource_id", "resource_type", "first_name", "second_name", "third_name", "fourth_name"})
                m.put(k, t.get(k));
            m.put("is_completed", u.scores.containsKey(t.get("topic_id").getAsInt()) ? 1 : 0);
            m.put("is_expired", closed ? 1 : 0);
            topics.add(m);
        }
        return Map.of("info", info(hw), "topics", topics);
    }

    Object updateReview(StubServer.Call c) {
        int id = needInt(c, "homework_id");
        homework(id);
        of(c).reviewed.add(id);
        return true;
    }

    Object topicResource(StubServer.Call c) {
        JsonObject t = topic(needInt(c, "topic_id"));
        Map<String, Object> r = new LinkedHashMap<>();
        t.getAsJsonObject("resource").entrySet().forEach(en -> r.put(en.getKey(), en.getValue()));
        r.put("topic_type", t.get("topic_type").getAsString());
        r.put("resource_zip_file_url", TextbookApi.url(c, "v1/homework/resource?code=" + t.getAsJsonObject("resource").get("resource_code").getAsString()));
        return Map.of("resource", r);
    }

    static void register(StubServer s) {
        HomeworkApi api = new HomeworkApi();
        current = api;
        // Homework is the signed-in user's: a request without a valid session is refused (401).
        Accounts accounts = Accounts.of(s);
        java.util.function.Function<java.util.function.Function<StubServer.Call, Object>, java.util.function.Function<StubServer.Call, Object>> user =
            h -> c -> { accounts.current(c); return h.apply(c); };
        s.route("GET v1/homework/list", user.apply(api::list));
        s.route("GET v1/homework/detail", user.apply(api::detail));
        s.route("GET v1/homework/tasks", user.apply(api::tasks));
        s.route("GET v1/homework/unfinishedList", user.apply(api::unfinishedList));
        s.route("GET v1/homework/finishedList", user.apply(api::finishedList));
        s.route("POST v1/homework/updateReview", user.apply(api::updateReview));
        s.route("GET v1/homework/topicResource", user.apply(api::topicResource));
        s.route("GET v1/homework/resource", TextbookApi::questionZip); // fetched by the downloader, which sends no session
    }
}
