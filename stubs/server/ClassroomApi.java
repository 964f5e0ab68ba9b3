// Stand-in backend for the Korean cloud classroom's class practice: the class's practices
// (data/classroom_practices.json), in progress until their deadline (server clock) and ended after it, paged; a
// practice record's package. A practice counts as answered (status 1) for a user once the answer screen logged it
// (TextbookApi's exercise log with logic_type classroom_exercise and its record_id). State in memory, per user.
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

public class ClassroomApi {
    /** The ClassroomApi of the server started last (tests and TextbookApi read it). */
    public static ClassroomApi current;

    private final JsonObject data = StubServer.load("classroom_practices.json");
    /** Answered practice records per user (Authorization header). */
    private final Map<String, Set<String>> answered = new HashMap<>();
    /** The server's "now" (tests may move it). */
    public Date now = new Date();

    public synchronized Set<String> answered(String token) {
        return answered.computeIfAbsent(token == null ? "" : token, t -> new HashSet<>());
    }

    private long deadline(JsonObject p) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(p.get("deadline_at").getAsString()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    List<Map<String, Object>> practices(StubServer.Call c, boolean inProcess) {
        Set<String> done = answered(c.headers.get("authorization"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("practices")) {
            JsonObject p = e.getAsJsonObject();
            long left = (deadline(p) - now.getTime()) / 1000;
            if (inProcess != (left > 0)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"record_id", "exercise_id", "title", "teacher_name", "deadline_at"}) m.put(k, p.get(k));
            m.put("status", done.contains(p.get("record_id").getAsString()) ? 1 : 0);
            m.put("remainTimeSecs", Math.max(0, left));
            out.add(m);
        }
        return out;
    }

    private static int intOf(StubServer.Call c, String name, int dflt) {
        try {
            return Integer.parseInt(c.get(name));
        } catch (Exception e) {
            return dflt;
        }
    }

    Object list(StubServer.Call c) {
        if (!"end".equals(c.get("status"))) throw new StubServer.ApiError(400, "unknown status");
        List<Map<String, Object>> all = practices(c, false);
        int page = Math.max(1, intOf(c, "page", 1)), size = Math.max(1, intOf(c, "size", 24));
        int from = Math.min(all.size(), (page - 1) * size);
        // total counts every practice of the class (those in progress too); rows page through the ended ones.
        int total = data.getAsJsonArray("practices").size();
        return Map.of("total", total, "rows", all.subList(from, Math.min(all.size(), from + size)));
    }

    Object exerciseInfo(StubServer.Call c) {
        String recordId = c.get("record_id");
        for (JsonElement e : data.getAsJsonArray("practices")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("record_id").getAsString().equals(recordId)) continue;
            String id = p.get("exercise_id").getAsString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("title", p.get("title").getAsString());
            m.put("zip_url", TextbookApi.url(c, "v1/textbook/resource?code=" + id));
            m.put("remain_time", Math.max(0, (deadline(p) - now.getTime()) / 1000));
            return m;
        }
        throw new StubServer.ApiError(404, "no such practice record");
    }

    static void register(StubServer s) {
        ClassroomApi api = new ClassroomApi();
        current = api;
        s.route("GET v1/classPractice/inProcess", c -> api.practices(c, true));
        s.route("GET v1/classPractice/list", api::list);
        s.route("GET v1/classPractice/exerciseInfo", api::exerciseInfo);
    }
}
