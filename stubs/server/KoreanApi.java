// Stand-in backend for the Korean app's main screen: the newcomer wizard's answers, the
// speech evaluation address, the functions a user may use, and the user's study totals (questions
// answered, days studied), and the learning records, which the other areas feed through recordExercise. State is in memory, per
// user (the Authorization header; none = the guest).
package server;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class KoreanApi {
    /** The KoreanApi of the server started last (tests read its state). */
    public static KoreanApi current;

    private final Map<String, UserStudy> users = new HashMap<>();
    private Accounts accounts;

    /** One user's state: wizard answers and study log. */
    public static class UserStudy {
        public String wizardAnswers;
        /** 1 once the user is through the newcomer wizard (its end posts wizard_info); a new account starts at 0. */
        public int freshManGuide;
        public int exerciseCount;
        public final Set<LocalDate> studyDays = new HashSet<>();
        /** The finished exercises, newest first: date, title, module and share answered right. */
        public final java.util.List<Map<String, Object>> records = new java.util.ArrayList<>();
        /** Per answered word, sentence (grammar) and spoken item: [right, all], in the order first met. */
        public final Map<String, int[]> words = new LinkedHashMap<>(), grammars = new LinkedHashMap<>(), sounds = new LinkedHashMap<>();
        /** Per exam segment (listen, read, write, ...): [right, all] of the questions answered. */
        public final Map<String, int[]> segments = new LinkedHashMap<>();
    }

    /**
     * Counts one scored answer of the user towards the weakness analysis: [kind] is "word",
     * "grammar" or "pronounce", [term] what the question asked; or, with no term, one answer of the exam
     * segment [kind] towards the abilities.
     */
    static void recordAnswer(String token, String kind, String term, boolean right) {
        KoreanApi api = current;
        if (api == null) return;
        synchronized (api) {
            UserStudy u = api.user(token);
            Map<String, int[]> m = term == null ? u.segments : kind.equals("grammar") ? u.grammars : kind.equals("pronounce") ? u.sounds : u.words;
            int[] c = m.computeIfAbsent(term == null ? kind : term, k -> new int[2]);
            c[1]++;
            if (right) c[0]++;
        }
    }

    /** The terms answered wrong at least once, weakest (lowest share right) first. */
    private static java.util.List<Map.Entry<String, int[]>> weak(Map<String, int[]> m) {
        java.util.List<Map.Entry<String, int[]>> l = new java.util.ArrayList<>();
        for (Map.Entry<String, int[]> e : m.entrySet()) if (e.getValue()[0] < e.getValue()[1]) l.add(e);
        l.sort(java.util.Comparator.comparingDouble(e -> (double) e.getValue()[0] / e.getValue()[1]));
        return l;
    }

    /** The share in percent of right answers among all counted in [m]; -1 when nothing was answered. */
    private static double share(Map<String, int[]> m) {
        int right = 0, all = 0;
        for (int[] c : m.values()) { right += c[0]; all += c[1]; }
        return all == 0 ? -1.0 : 100.0 * right / all;
    }

    /** One page (from 1) of a list. */
    private static <T> java.util.List<T> page(java.util.List<T> l, StubServer.Call c) {
        int page = Math.max(1, Integer.parseInt(c.params.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(c.params.getOrDefault("size", "20")));
        int from = Math.min(l.size(), (page - 1) * size);
        return new java.util.ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** The state of the account of a token (kept across its log-ins); a guest's by its token. */
    public synchronized UserStudy user(String token) {
        return users.computeIfAbsent(accounts.stateKey(token), t -> new UserStudy());
    }

    /**
     * Records a finished exercise of the user today (called by the areas that score answers): its
     * [all] questions count to the study totals, and it heads the learning records with its share
     * of [right] answers.
     */
    static void recordExercise(String token, String title, String module, int right, int all) {
        KoreanApi api = current;
        if (api == null || all <= 0) return;
        synchronized (api) {
            UserStudy u = api.user(token);
            u.exerciseCount += all;
            u.studyDays.add(LocalDate.now());
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("date", LocalDate.now().toString());
            r.put("resource_title", title);
            r.put("module_name", module);
            r.put("score", Math.round(100f * right / all) + "%");
            u.records.add(0, r);
        }
    }

    /** The reciting units (lesson_id, name, words) of [sections] and their children that have words. */
    private static void sectionUnits(com.google.gson.JsonArray sections, com.google.gson.JsonObject recite, java.util.List<com.google.gson.JsonObject> out) {
        for (com.google.gson.JsonElement e : sections) {
            com.google.gson.JsonObject sec = e.getAsJsonObject();
            String id = sec.get("section_id").getAsString();
            if (recite.getAsJsonObject("sections").has(id)) {
                com.google.gson.JsonObject u = new com.google.gson.JsonObject();
                u.addProperty("lesson_id", sec.get("section_id").getAsInt());
                u.addProperty("name", sec.get("section_name").getAsString());
                u.add("words", recite.getAsJsonObject("sections").getAsJsonArray(id));
                out.add(u);
            }
            if (sec.has("children")) sectionUnits(sec.getAsJsonArray("children"), recite, out);
        }
    }

    /**
     * The units as the app lists them: words learned (answered right at least once), status 1 when all
     * are learned, score the share learned, and lastLesson on the first unit not yet learned.
     */
    synchronized java.util.List<Map<String, Object>> reciteList(String token, java.util.List<com.google.gson.JsonObject> units) {
        UserStudy u = user(token);
        java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
        boolean current = false;
        for (com.google.gson.JsonObject unit : units) {
            int count = unit.getAsJsonArray("words").size(), learned = 0;
            for (com.google.gson.JsonElement w : unit.getAsJsonArray("words")) {
                int[] c = u.words.get(w.getAsString());
                if (c != null && c[0] > 0) learned++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lessonId", unit.get("lesson_id").getAsInt());
            m.put("sessionId", unit.get("lesson_id").getAsInt());
            m.put("name", unit.get("name").getAsString());
            m.put("wordCount", count);
            m.put("progress", learned);
            m.put("score", count == 0 ? 0 : 100f * learned / count);
            m.put("status", learned == count ? 1 : 0);
            m.put("lastLesson", !current && learned < count);
            if (learned < count) current = true;
            list.add(m);
        }
        return list;
    }

    static void register(StubServer s) {
        KoreanApi api = new KoreanApi();
        current = api;
        api.accounts = Accounts.of(s);
        String base = s.baseUrl();
        s.route("POST ko/v1/wizard/answers", c -> {
            String answers = c.get("answers");
            if (answers == null) throw new StubServer.ApiError(400, "answers missing");
            synchronized (api) { api.user(c.headers.get("authorization")).wizardAnswers = answers; }
            return true;
        });
        // The newcomer wizard: its script, whether the user is through it (replaces the server's fixed answer), and its end.
        JsonObject wizard = StubServer.load("korean_wizard.json");
        s.route("GET ko/v1/wizard/data", c -> wizard);
        // Its audios (the guide's voice) are short silent clips here.
        java.util.List<String> audios = new java.util.ArrayList<>(java.util.List.of(wizard.getAsJsonObject("welcome").get("audio").getAsString(),
                wizard.getAsJsonObject("practice").get("audio_file").getAsString()));
        for (com.google.gson.JsonElement q : wizard.getAsJsonArray("ask_quesions")) audios.add(q.getAsJsonObject().get("audio").getAsString());
        for (Map.Entry<String, com.google.gson.JsonElement> n : wizard.getAsJsonObject("notify").entrySet()) audios.add(n.getValue().getAsString());
        for (String a : audios) s.route("GET res/" + a, c -> new StubServer.Raw("audio/wav", ExamApi.silence()));
        // A guest (no account) has no wizard to go through.
        s.route("GET startup/v1/wizard_info", c -> Map.of("fresh_man_guide",
                api.accounts.byToken(c.headers.get("authorization")) == null ? 1 : api.user(c.headers.get("authorization")).freshManGuide));
        s.route("POST startup/v1/wizard_info", c -> { api.user(c.headers.get("authorization")).freshManGuide = 1; return true; });
        // The compose mine page's abilities: the share (percent) of the words, grammar points and exam segments answered right; -1 = none answered.
        s.route("GET ko/v1/hsk_level_abilities", c -> {
            synchronized (api) {
                UserStudy u = api.user(c.headers.get("authorization"));
                java.util.function.Function<String, Double> seg = k -> share(u.segments.containsKey(k) ? Map.of(k, u.segments.get(k)) : Map.of());
                return Map.of("word", share(u.words), "grammar", share(u.grammars), "listen", seg.apply("listen"), "read", seg.apply("read"), "write", seg.apply("write"));
            }
        });
        s.route("GET ko/v1/evaluate_address", c -> Map.of("evaluation_url", base.replaceFirst("^http", "ws") + "evaluate"));
        s.route("GET ko/v1/func_authorize", c ->
            Map.of("pinyin_items", AiCourseApi.current.data.getAsJsonArray("pinyin_items")));
        // The user's learning records, a page at a time (page from 1).
        s.route("GET v1/record/list", c -> {
            int page = Math.max(1, Integer.parseInt(c.params.getOrDefault("page", "1")));
            int size = Math.max(1, Integer.parseInt(c.params.getOrDefault("size", "20")));
            UserStudy u = api.user(c.headers.get("authorization"));
            synchronized (api) {
                int from = Math.min(u.records.size(), (page - 1) * size);
                int to = Math.min(u.records.size(), from + size);
                return Map.of("list", new java.util.ArrayList<>(u.records.subList(from, to)));
            }
        });
        // Weakness analysis: the words, grammar points and sounds the user answered wrong.
        s.route("GET student/weak/word", c -> {
            java.util.List<Map<String, Object>> l = new java.util.ArrayList<>();
            synchronized (api) {
                for (Map.Entry<String, int[]> e : weak(api.user(c.headers.get("authorization")).words))
                    l.add(Map.of("id", e.getKey(), "word", e.getKey(), "accuracyRate", (double) e.getValue()[0] / e.getValue()[1]));
            }
            return page(l, c);
        });
        s.route("GET student/my/weakSyntaxList", c -> {
            java.util.List<Map<String, Object>> l = new java.util.ArrayList<>();
            synchronized (api) {
                for (Map.Entry<String, int[]> e : weak(api.user(c.headers.get("authorization")).grammars))
                    l.add(Map.of("id", e.getKey(), "syntax", e.getKey(), "syntaxDesc", e.getValue()[1] - e.getValue()[0] + "/" + e.getValue()[1]));
            }
            return Map.of("list", page(l, c));
        });
        s.route("GET student/weak/pronounce", c -> {
            java.util.List<Map<String, Object>> l = new java.util.ArrayList<>();
            synchronized (api) {
                for (Map.Entry<String, int[]> e : weak(api.user(c.headers.get("authorization")).sounds)) l.add(Map.of("term", e.getKey()));
            }
            return l;
        });
        // Word reciting: the units of the user's current textbook (or, for AiChinese, of the user's HSK
        // level) with their words; a word counts as learned once the user has answered it right.
        com.google.gson.JsonObject recite = StubServer.load("korean_recite_words.json");
        s.route("GET ko/v1/recite_words", c -> {
            String token = c.headers.get("authorization");
            int bookId = TextbookApi.current == null ? 0 : TextbookApi.current.user(token).bookId;
            java.util.List<com.google.gson.JsonObject> units = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement p : StubServer.load("textbook_books.json").getAsJsonArray("publishers"))
                for (com.google.gson.JsonElement b : p.getAsJsonObject().getAsJsonArray("textbooks"))
                    if (b.getAsJsonObject().get("book_id").getAsInt() == bookId) sectionUnits(b.getAsJsonObject().getAsJsonArray("sections"), recite, units);
            return Map.of("list", api.reciteList(token, units));
        });
        s.route("GET ai/v1/recite_words", c -> {
            String token = c.headers.get("authorization");
            String level = HomeApi.current == null ? "" : HomeApi.current.user(token).hskLevelName;
            com.google.gson.JsonObject hsk = recite.getAsJsonObject("hsk");
            java.util.List<com.google.gson.JsonObject> units = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement e : hsk.getAsJsonArray(hsk.has(level) ? level : "HSK1")) units.add(e.getAsJsonObject());
            return Map.of("list", api.reciteList(token, units));
        });
        // The practice ranking: the signed-in users by questions answered, most first.
        s.route("GET ko/v1/study_report/ranking", c -> {
            Map<Accounts.Account, Integer> by = new LinkedHashMap<>();
            synchronized (api) {
                for (Map.Entry<String, UserStudy> e : api.users.entrySet()) {
                    // A user's study is kept under "account:<id>" (Accounts.stateKey).
                    Accounts.Account a = Accounts.current == null ? null : Accounts.current.accounts.stream()
                            .filter(x -> e.getKey().equals("account:" + x.id)).findFirst().orElse(null);
                    if (a != null && e.getValue().exerciseCount > 0) by.merge(a, e.getValue().exerciseCount, Integer::sum);
                }
            }
            java.util.List<Map<String, Object>> l = new java.util.ArrayList<>();
            by.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e ->
                l.add(Map.of("nickname", e.getKey().nickname.isEmpty() ? String.valueOf(e.getKey().id) : e.getKey().nickname, "exercise_count", e.getValue())));
            return l;
        });
        s.route("GET ko/v1/study_report/user", c -> {
            UserStudy u = api.user(c.headers.get("authorization"));
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (api) {
                m.put("exercise_count", u.exerciseCount);
                m.put("keep_study_days", u.studyDays.size());
            }
            return m;
        });
    }
}
