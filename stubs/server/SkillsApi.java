// Stand-in backend for the skills and tools: Chinese-culture tabs, lists, details, praise
// and play counts; stroke-order data and paraphrases of a few characters with the users' stroke
// logs; pinyin PK matches against the players of data/skills_pk.json, scored on the server, with
// points, levels and rankings computed from the results. State is in memory, per user (the
// Authorization header; none = the guest), seeded from data/skills_*.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything is wired by register, which builds the one instance, sets current and routes each
 * endpoint to its handler; it also adds routes for the stroke data, paraphrase and audio of each
 * character in the stroke file. Handlers that change the shared maps lock the instance. Pinyin PK
 * takes two calls in order: match files the contest type, user and opponent under an id "M" plus a
 * counter, and result removes that entry before scoring, so each match is scored at most once.
 * Praise tickets tie a video to a user, and cancelPraise needs the same ticket, video and user. A
 * user's plans are created on first use by plansOf.
 */
public class SkillsApi {
    /** The SkillsApi of the server started last (tests read its state). */
    public static SkillsApi current;

    private final JsonObject culture = StubServer.load("skills_culture.json");
    private final JsonObject strokes = StubServer.load("skills_strokes.json");
    private final JsonObject pk = StubServer.load("skills_pk.json");
    private final String baseUrl;

    /** Per video: plays and praises; per praise ticket: the video and user it belongs to. */
    public final Map<String, Integer> plays = new HashMap<>();
    public final Map<String, Integer> praises = new HashMap<>();
    private final Map<String, String[]> tickets = new HashMap<>();
    private int nextTicket = 1;

    /** Stroke logs sent by the app: user, text, strokes, mistakes. */
    public final List<String[]> strokeLogs = new ArrayList<>();

    /** PK: every player's points by contest type (key "type/name"), users by token; open matches. */
    public final Map<String, Integer> pkScores = new LinkedHashMap<>();
    private final Map<String, String> pkSchools = new HashMap<>();
    private final Map<String, Object[]> matches = new HashMap<>();
    private int nextMatch = 1;

    /** Word study plans by user (token); plan ids are unique on the server. */
    public final Map<String, List<Map<String, Object>>> plans = new HashMap<>();
    private int nextPlan = 601;
    private final JsonObject wordStudy = StubServer.load("skills_word_study.json");

    private SkillsApi(StubServer s) {
        baseUrl = s.baseUrl();
        for (JsonElement e : pk.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            for (String type : new String[]{"1", "2"}) pkScores.put(type + "/" + p.get("name").getAsString(), p.get("score").getAsInt());
            pkSchools.put(p.get("name").getAsString(), p.get("school").getAsString());
        }
    }

    static void register(StubServer s) {
        SkillsApi api = new SkillsApi(s);
        current = api;
        // ---- culture ----
        s.route("GET api/culture/tabs", api::tabs);
        s.route("GET api/culture/list", api::list);
        s.route("GET api/culture/detail", api::detail);
        s.route("POST api/culture/praise", api::praise);
        s.route("POST api/culture/cancel_praise", api::cancelPraise);
        s.route("POST api/culture/play_count", c -> api.play(need(c, "video_id")));
        s.route("GET api/culture/ai_videos", api::aiVideos);
        // The videos (each part of a reading one) and covers named above: the placeholder video and picture.
        for (JsonElement e : api.culture.getAsJsonArray("items")) {
            String mark = e.getAsJsonObject().get("mark").getAsString();
            s.picture("static/culture/" + mark + ".png");
            for (String part : e.getAsJsonObject().has("readContent") ? new String[]{"", "read", "write", "explain"} : new String[]{""})
                s.video(api.video(mark, part).substring(api.baseUrl.length()));
        }
        for (JsonElement e : api.culture.getAsJsonArray("aiVideos")) {
            s.video("static/ai_video/" + e.getAsJsonObject().get("id").getAsString() + ".mp4");
            s.picture("static/ai_video/" + e.getAsJsonObject().get("id").getAsString() + ".png");
        }
        // ---- strokes ----
        s.route("GET api/skillup/strokes/has", api::hasChars);
        s.route("POST api/skillup/strokes/log", api::strokeLog);
        for (Map.Entry<String, JsonElement> e : api.strokes.getAsJsonObject("chars").entrySet()) {
            JsonObject ch = e.getValue().getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("char", e.getKey());
            data.add("strokes", ch.get("strokes"));
            s.route("GET static/strokes/" + e.getKey() + ".json", c -> json(data));
            JsonObject para = new JsonObject();
            para.addProperty("char", e.getKey());
            para.addProperty("pinyin", ch.get("pinyin").getAsString());
            para.addProperty("audio", api.baseUrl + "static/char_audio/" + e.getKey() + ".mp3");
            para.add("paraphrase", ch.get("paraphrase"));
            s.route("GET static/char_para/" + e.getKey() + ".json", c -> json(para));
            s.route("GET static/char_audio/" + e.getKey() + ".mp3", c -> new StubServer.Raw("audio/wav", ExamApi.silence()));
        }
        // ---- speech recognition (translator, Flutter recorder): a signed address valid for five minutes ----
        s.route("GET api/ai/iat_auth_url", c -> {
            long expires = System.currentTimeMillis() / 1000 + 300;
            String lang = need(c, "language");
            String sign = Integer.toHexString((lang + expires + token(c)).hashCode());
            return Map.of("iat_auth_url", api.baseUrl.replaceFirst("^http", "ws") + "iat?language=" + lang + "&expires=" + expires + "&signature=" + sign);
        });
        // ---- word study plans ----
        s.route("GET v1/word_study/add_plan_params", c -> api.wordStudy.get("params"));
        s.route("GET v1/word_study/plan_list", c -> Map.of("items", api.plansOf(token(c))));
        s.route("GET v1/word_study/plan_detail", c -> api.plan(c));
        s.route("POST v1/word_study/add_plan", api::addPlan);
        s.route("POST v1/word_study/edit_plan", api::editPlan);
        s.route("POST v1/word_study/delete_plan", c -> { synchronized (api) { api.plansOf(token(c)).remove(api.plan(c)); } return Map.of(); });
        // ---- pinyin PK ----
        s.route("GET api/pk/user_level", api::userLevel);
        s.route("POST api/pk/match", api::match);
        s.route("POST api/pk/result", api::result);
    }

    private static StubServer.Raw json(JsonObject o) {
        return new StubServer.Raw("application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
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

    // ---- culture ----------------------------------------------------------------------------------

    private JsonObject section(String type) {
        JsonObject sec = culture.getAsJsonObject("sections").getAsJsonObject(type);
        if (sec == null) throw new StubServer.ApiError(400, "no such section: " + type);
        return sec;
    }

    private Object tabs(StubServer.Call c) {
        JsonObject sec = section(need(c, "type"));
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (JsonElement e : sec.getAsJsonArray("tabs")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("id", t.get("id").getAsInt());
            tab.put("showStatus", t.get("showStatus").getAsInt());
            tab.put(sec.get("label").getAsString(), t.get("name").getAsString());
            tabs.add(tab);
        }
        return Map.of(sec.get("tabKey").getAsString(), tabs);
    }

    private List<JsonObject> items(String type, Integer part) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : culture.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("section").getAsString().equals(type) && (part == null || i.get("part").getAsInt() == part)) out.add(i);
        }
        return out;
    }

    private Map<String, Object> cover(JsonObject i) {
        String mark = i.get("mark").getAsString();
        return Map.of("mark", mark, "title", i.get("title").getAsString(), "cover", baseUrl + "static/culture/" + mark + ".png");
    }

    private Object list(StubServer.Call c) {
        String type = need(c, "type");
        section(type);
        List<Object> out = new ArrayList<>();
        for (JsonObject i : items(type, Integer.parseInt(need(c, "part_id")))) out.add(cover(i));
        return out;
    }

    private String video(String mark, String part) {
        return baseUrl + "static/culture/" + mark + (part.isEmpty() ? "" : "_" + part) + ".mp4";
    }

    private synchronized Object detail(StubServer.Call c) {
        String type = need(c, "type"), id = need(c, "video_id");
        JsonObject item = null;
        for (JsonElement e : culture.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("mark").getAsString().equals(id)) item = i;
        }
        if (item == null || !item.get("section").getAsString().equals(type.equals("traditional") ? "classical" : type)) {
            throw new StubServer.ApiError(404, "no such video");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("title", item.get("title").getAsString());
        d.put("cover", baseUrl + "static/culture/" + id + ".png");
        d.put("videoUrl", video(id, ""));
        if (item.has("source")) d.put("source", item.get("source").getAsString());
        d.put("playCount", plays.getOrDefault(id, 0));
        d.put("praiseCount", praises.getOrDefault(id, 0));
        List<Object> suggestions = new ArrayList<>();
        for (JsonObject i : items(item.get("section").getAsString(), item.get("part").getAsInt())) {
            if (!i.get("mark").getAsString().equals(id)) suggestions.add(cover(i));
        }
        d.put("suggestions", suggestions);
        if (item.has("readContent")) {
            d.put("part", Map.of("readContent", item.get("readContent").getAsString(), "readVideoUrl", video(id, "read"),
                "writeVideoUrl", video(id, "write"), "explainVideoUrl", video(id, "explain")));
        }
        return d;
    }

    /** A user praises a video once; the ticket cancels that praise. */
    private synchronized Object praise(StubServer.Call c) {
        String id = need(c, "video_id"), user = token(c);
        for (String[] t : tickets.values()) {
            if (t[0].equals(id) && t[1].equals(user)) throw new StubServer.ApiError(409, "already praised");
        }
        String ticket = "T" + (nextTicket++);
        tickets.put(ticket, new String[]{id, user});
        praises.merge(id, 1, Integer::sum);
        return Map.of("ticket", ticket, "praiseCount", praises.get(id));
    }

    private synchronized Object cancelPraise(StubServer.Call c) {
        String id = need(c, "video_id");
        String[] t = tickets.get(need(c, "ticket"));
        if (t == null || !t[0].equals(id) || !t[1].equals(token(c))) throw new StubServer.ApiError(404, "no such praise");
        tickets.remove(c.get("ticket"));
        praises.merge(id, -1, Integer::sum);
        return praises.get(id);
    }

    private synchronized Object play(String id) {
        plays.merge(id, 1, Integer::sum);
        return plays.get(id);
    }

    private Object aiVideos(StubServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : culture.getAsJsonArray("aiVideos")) {
            JsonObject v = e.getAsJsonObject();
            String id = v.get("id").getAsString();
            out.add(Map.of("videoUrl", baseUrl + "static/ai_video/" + id + ".mp4", "imageUrl", baseUrl + "static/ai_video/" + id + ".png",
                "langTitle", v.get("title").getAsString()));
        }
        return Map.of("hskHomeTechVideoVOList", out);
    }

    // ---- strokes ----------------------------------------------------------------------------------

    /** Refuses when a character of the text has no stroke-order data; else answers their number. */
    private Object hasChars(StubServer.Call c) {
        String text = need(c, "chars");
        JsonObject chars = strokes.getAsJsonObject("chars");
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            String ch = text.substring(i, i + 1);
            if (!chars.has(ch)) throw new StubServer.ApiError(404, "暂无“" + ch + "”的笔顺");
            n++;
        }
        return n;
    }

    private synchronized Object strokeLog(StubServer.Call c) {
        strokeLogs.add(new String[]{token(c), need(c, "eval_text"), need(c, "total_strokes"), need(c, "total_mistakes")});
        return Map.of("saved", strokeLogs.size());
    }

    // ---- pinyin PK --------------------------------------------------------------------------------

    private String type(StubServer.Call c) {
        String type = need(c, "contest_type");
        if (!pk.getAsJsonObject("questions").has(type)) throw new StubServer.ApiError(400, "no such contest type");
        return type;
    }

    private String me(StubServer.Call c) {
        return "@" + token(c);
    }

    private String nickname(String player) {
        if (!player.startsWith("@")) return player;
        Accounts.Account a = Accounts.current == null ? null : Accounts.current.byToken(player.substring(1));
        return a != null && !a.nickname.isEmpty() ? a.nickname : "同学";
    }

    private int level(int points) {
        int level = 0;
        for (JsonElement e : pk.getAsJsonArray("levels")) if (points >= e.getAsInt()) level++;
        return level;
    }

    private int nextLevelPoints(int points) {
        for (JsonElement e : pk.getAsJsonArray("levels")) if (points < e.getAsInt()) return e.getAsInt() - points;
        return 0;
    }

    /** The user's points, level and rank among all players of the contest, and within their school. */
    private synchronized Object userLevel(StubServer.Call c) {
        String type = type(c), me = me(c);
        int mine = pkScores.computeIfAbsent(type + "/" + me, k -> 0);
        String school = pkSchools.getOrDefault(me, "实验学校");
        int rank = 1, total = 0, schoolRank = 1, schoolTotal = 0;
        for (Map.Entry<String, Integer> e : pkScores.entrySet()) {
            if (!e.getKey().startsWith(type + "/")) continue;
            String player = e.getKey().substring(type.length() + 1);
            boolean sameSchool = pkSchools.getOrDefault(player, "实验学校").equals(school);
            total++;
            if (sameSchool) schoolTotal++;
            if (e.getValue() > mine) {
                rank++;
                if (sameSchool) schoolRank++;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("nickname", nickname(me));
        d.put("avatar", "");
        d.put("level_id", level(mine));
        d.put("total_score", mine);
        d.put("next_level_score", nextLevelPoints(mine));
        d.put("ranking", rank);
        d.put("ranking_total", total);
        d.put("school_ranking", schoolRank);
        d.put("school_ranking_total", schoolTotal);
        return d;
    }

    /** Opens a match against the other player whose points are nearest the user's. */
    private synchronized Object match(StubServer.Call c) {
        String type = type(c), me = me(c);
        int mine = pkScores.computeIfAbsent(type + "/" + me, k -> 0);
        JsonObject opponent = null;
        for (JsonElement e : pk.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            int d = Math.abs(pkScores.get(type + "/" + p.get("name").getAsString()) - mine);
            if (opponent == null || d < Math.abs(pkScores.get(type + "/" + opponent.get("name").getAsString()) - mine)) opponent = p;
        }
        String id = "M" + (nextMatch++);
        JsonArray questions = pk.getAsJsonObject("questions").getAsJsonArray(type);
        matches.put(id, new Object[]{type, me, opponent});
        String name = opponent.get("name").getAsString();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("match_id", id);
        d.put("opponent_nickname", name);
        d.put("opponent_level_id", level(pkScores.get(type + "/" + name)));
        d.put("config", Map.of("items", questions));
        return d;
    }

    /**
     * Scores a match: 10 points a right answer; the opponent answers right as many questions as its
     * skill (of 5) allows. The user earns the match's points, plus 20 for a win.
     */
    private synchronized Object result(StubServer.Call c) {
        Object[] m = matches.remove(need(c, "match_id"));
        if (m == null || !m[1].equals(me(c))) throw new StubServer.ApiError(404, "no such match");
        String type = (String) m[0];
        JsonObject opponent = (JsonObject) m[2];
        Map<Integer, Integer> answers = new HashMap<>();
        String text = c.get("answers");
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split(",")) {
                String[] kv = pair.split(":");
                answers.put(Integer.parseInt(kv[0]), Integer.parseInt(kv[1]));
            }
        }
        JsonArray questions = pk.getAsJsonObject("questions").getAsJsonArray(type);
        int right = 0;
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            Integer chosen = answers.get(q.get("question_id").getAsInt());
            for (JsonElement a : q.getAsJsonArray("answers")) {
                JsonObject ans = a.getAsJsonObject();
                if (ans.get("correct").getAsBoolean() && chosen != null && ans.get("index").getAsInt() == chosen) right++;
            }
        }
        int my = right * 10;
        int opp = Math.round(questions.size() * opponent.get("skill").getAsInt() / 5f) * 10;
        boolean win = my > opp;
        int total = pkScores.merge(type + "/" + m[1], my + (win ? 20 : 0), Integer::sum);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("my_score", my);
        d.put("opponent_score", opp);
        d.put("win", win);
        d.put("total_score", total);
        d.put("level_id", level(total));
        return d;
    }

    // ---- word study plans ------------------------------------------------------------------------

    /** A user's plans; a new user starts with the plans of data/exam_papers.json ("plans"). */
    public synchronized List<Map<String, Object>> plansOf(String user) {
        return plans.computeIfAbsent(user, u -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : StubServer.load("exam_papers.json").getAsJsonArray("plans")) {
                JsonObject p = e.getAsJsonObject();
                list.add(newPlan(p.get("plan_id").getAsInt(), "hsk", p.get("level").getAsInt(), p.get("name").getAsString(), 25));
            }
            return list;
        });
    }

    private Map<String, Object> newPlan(int id, String type, int level, String name, int daily) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("plan_id", id);
        p.put("type", type);
        p.put("name", name);
        p.put("level", level);
        p.put("daily_count", daily);
        p.put("learned", 0);
        p.put("total", wordStudy.getAsJsonObject("words").getAsJsonObject(type).get(String.valueOf(level)).getAsInt());
        return p;
    }

    private synchronized Map<String, Object> plan(StubServer.Call c) {
        String id = need(c, "plan_id");
        for (Map<String, Object> p : plansOf(token(c))) if (String.valueOf(p.get("plan_id")).equals(id)) return p;
        throw new StubServer.ApiError(404, "no such plan");
    }

    private static int dailyCount(StubServer.Call c) {
        int n = Integer.parseInt(need(c, "daily_count"));
        if (n < 5 || n > 50) throw new StubServer.ApiError(400, "daily_count must be 5..50");
        return n;
    }

    /** One plan per word list level: a second plan for the same level is refused. */
    private synchronized Object addPlan(StubServer.Call c) {
        String type = need(c, "type");
        int level = Integer.parseInt(need(c, "level_id"));
        JsonObject words = wordStudy.getAsJsonObject("words").getAsJsonObject(type);
        if (words == null || !words.has(String.valueOf(level))) throw new StubServer.ApiError(400, "no such word list");
        List<Map<String, Object>> mine = plansOf(token(c));
        for (Map<String, Object> p : mine) {
            if (p.get("type").equals(type) && ((Integer) p.get("level")) == level) throw new StubServer.ApiError(409, "a plan for this level exists");
        }
        Map<String, Object> p = newPlan(nextPlan++, type, level, need(c, "name"), dailyCount(c));
        mine.add(p);
        return p;
    }

    private synchronized Object editPlan(StubServer.Call c) {
        Map<String, Object> p = plan(c);
        p.put("daily_count", dailyCount(c));
        p.put("name", need(c, "name"));
        return p;
    }
}
