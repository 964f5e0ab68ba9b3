// Stand-in for the large-model correction of essays: GET api/ai/correct_result answers the
// correction of one of the caller's essays (biz_id: its answer log id, the essay's correctionBid) or, with biz_type 1,
// of the text of an open homework answer the caller handed in (biz_id: its topic),
// computed by plain rules from data/special_correction.json: known miswritten words are wrong
// characters (with the right ones), a word written twice in a row makes a sentence incoherent,
// sentences with connectives are fine expressions, very short sentences are to improve; the
// ability scores follow the essay's length score (SpecialTrainApi.essayScore) less the mistakes.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CorrectionApi {
    private static final JsonObject RULES = StubServer.load("special_correction.json");

    static void register(StubServer s) {
        s.route("GET api/ai/correct_result", c -> {
            String id = c.get("biz_id");
            if (id == null || id.isEmpty()) throw new StubServer.ApiError(400, "missing biz_id");
            String token = c.headers.getOrDefault("authorization", "");
            // biz_type 1: a handed-in open homework answer, by its topic (the last run of the user that logged it); else an essay.
            if ("1".equals(c.get("biz_type"))) {
                TextbookApi.UserState u = TextbookApi.current.user(token);
                synchronized (TextbookApi.current) {
                    String text = null;
                    for (Map.Entry<String, Map<String, String>> e : u.runInfo.entrySet())
                        if ("true".equals(e.getValue().get("open_homework")) && id.equals(e.getValue().get("topic_id")))
                            text = openAnswerText(u.answers.get(e.getKey()).getOrDefault(1, ""));
                    if (text != null) return correct(text, openAnswerScore(text));
                }
            }
            SpecialTrainApi api = SpecialTrainApi.current;
            synchronized (api) {
                for (SpecialTrainApi.Answer a : api.user(token).essays) {
                    if (a.logId.equals(id)) return correct(a.answer == null ? "" : a.answer, a.score);
                }
            }
            throw new StubServer.ApiError(404, "no such essay");
        });
    }

    /** The score of an open homework answer's text: it is scored as an essay (SpecialTrainApi's rule, 40 characters for full marks). */
    static float openAnswerScore(String text) {
        return SpecialTrainApi.essayScore(text, 40);
    }

    /** The text of an open homework answer (its JSON's "text"), "" when it has none. */
    static String openAnswerText(String answer) {
        try {
            JsonElement text = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("text");
            return text == null || text.isJsonNull() ? "" : text.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static Map<String, Object> span(int begin, int end, String origin) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("para_id", "0");
        m.put("beg_pos", String.valueOf(begin));
        m.put("end_pos", String.valueOf(end));
        m.put("part_origin", origin);
        return m;
    }

    /** The correction of [text] whose length score is [score]. */
    public static Map<String, Object> correct(String text, float score) {
        List<Map<String, Object>> wrong = new ArrayList<>(), incoherent = new ArrayList<>(), good = new ArrayList<>(), improve = new ArrayList<>();
        String improved = text;
        for (JsonElement e : RULES.getAsJsonArray("typos")) {
            String w = e.getAsJsonObject().get("wrong").getAsString(), r = e.getAsJsonObject().get("right").getAsString();
            for (int i = text.indexOf(w); i >= 0; i = text.indexOf(w, i + w.length())) {
                Map<String, Object> m = span(i, i + w.length(), w);
                m.put("part_correct", r);
                wrong.add(m);
            }
            improved = improved.replace(w, r);
        }
        int minSentence = RULES.get("min_sentence").getAsInt();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i < text.length() && "。！？!?.".indexOf(text.charAt(i)) < 0) continue;
            int end = Math.min(i + 1, text.length());
            String sentence = text.substring(start, end);
            if (!sentence.isBlank()) {
                String repeated = repeatedWord(sentence);
                if (repeated != null) {
                    Map<String, Object> m = span(start, end, sentence);
                    m.put("part_correct", sentence.replaceFirst(repeated + repeated, repeated));
                    incoherent.add(m);
                } else if (RULES.getAsJsonArray("connectives").asList().stream().anyMatch(k -> sentence.contains(k.getAsString()))) {
                    Map<String, Object> m = span(start, end, sentence);
                    m.put("content", "This sentence links its ideas well.");
                    good.add(m);
                } else if (sentence.replaceAll("[\\p{P}\\s]", "").length() < minSentence) {
                    Map<String, Object> m = span(start, end, sentence);
                    m.put("content", "Say more here: add when, where or why.");
                    improve.add(m);
                }
            }
            start = end;
        }
        int mistakes = wrong.size() + incoherent.size();
        int base = Math.max(0, Math.round(score) - 5 * mistakes);
        Map<String, Object> scores = new LinkedHashMap<>();
        for (String k : new String[]{"youWenCaiScore", "zhongXinMingQueScore", "guiFanShiYongZiCiScore", "yuYanLiuChangScore",
                "biaoDianZhengQueScore", "neiRongChongShiScore", "siXiangJianKangScore", "ganQingZhenZhiScore", "jieGouYanJinScore", "wenTiFuHeScore"}) {
            scores.put(k, String.valueOf(base));
        }
        scores.put("guiFanShiYongZiCiScore", String.valueOf(Math.max(0, base - 10 * wrong.size())));
        scores.put("yuYanLiuChangScore", String.valueOf(Math.max(0, base - 10 * incoherent.size())));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("engineType", 1);
        out.put("appraise", "The essay has " + text.replaceAll("[\\p{P}\\s]", "").length() + " characters, " + wrong.size()
                + " miswritten word(s) and " + incoherent.size() + " incoherent sentence(s).");
        out.put("suggestion", score < 100 ? "Write more: the task asks for a longer text." : (mistakes > 0 ? "Check the marked words and sentences." : "Keep it up."));
        out.put("contentAiImprove", improved);
        out.put("wrongChars", wrong);
        out.put("incoherentSentences", incoherent);
        out.put("goodSentences", good);
        out.put("needImproveSentences", improve);
        out.put("scores", scores);
        return out;
    }

    /** A word (1-2 characters) written twice in a row in [s], or null. */
    private static String repeatedWord(String s) {
        for (int n = 2; n >= 1; n--) {
            for (int i = 0; i + 2 * n <= s.length(); i++) {
                String w = s.substring(i, i + n);
                if (w.chars().allMatch(Character::isLetter) && s.startsWith(w, i + n) && !isReduplication(w)) return w;
            }
        }
        return null;
    }

    /** Chinese doubles some words on purpose (看看, 慢慢, 常常, 谢谢 ...): those are not mistakes. */
    private static boolean isReduplication(String w) {
        return w.length() == 1 && "看慢常谢妈爸哥姐弟妹天试听想走说".indexOf(w.charAt(0)) >= 0;
    }
}
