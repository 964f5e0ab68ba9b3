// Stand-in backend for the translator: text translation between Chinese and
// en/ja/ko/ru/th by the small dictionary of data/skills_translate.json (longest match first; words
// the dictionary does not know are kept as they are), the pinyin of Chinese text from the same
// dictionary, the splitting of a text into sentences for speaking practice, and a signed address of
// the speech synthesis service. Nothing is canned: every answer is computed from the request.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TranslatorApi {
    private static final List<String> LANGUAGES = List.of("zh", "en", "ja", "ko", "ru", "th");
    private final List<JsonObject> words = new ArrayList<>();

    private TranslatorApi() {
        for (JsonElement e : StubServer.load("skills_translate.json").getAsJsonArray("words")) words.add(e.getAsJsonObject());
    }

    static void register(StubServer s) {
        TranslatorApi api = new TranslatorApi();
        s.route("POST api/ai/translate", c -> Map.of("src", need(c, "text"), "dst", api.translate(lang(c, "from"), lang(c, "to"), need(c, "text"))));
        s.route("POST api/ai/pinyin", c -> Map.of("spell", api.pinyin(need(c, "text"))));
        s.route("POST api/ai/split_sentence", c -> Map.of("clauseSpells", split(need(c, "text"))));
        s.route("GET api/ai/tts_auth_url", c -> {
            long expires = System.currentTimeMillis() / 1000 + 300;
            String sign = Integer.toHexString(("tts" + expires + c.headers.getOrDefault("authorization", "")).hashCode());
            return Map.of("tts_auth_url", s.baseUrl().replaceFirst("^http", "ws") + "tts?expires=" + expires + "&signature=" + sign);
        });
    }

    private static String need(StubServer.Call c, String name) {
        String v = c.get(name);
        if (v == null || v.isBlank()) throw new StubServer.ApiError(400, name + " missing");
        return v;
    }

    private static String lang(StubServer.Call c, String name) {
        String v = need(c, name).toLowerCase(Locale.ROOT);
        if (!LANGUAGES.contains(v)) throw new StubServer.ApiError(400, "unsupported language: " + v);
        return v;
    }

    /** Chinese to or from one other language; longest dictionary match first at each position. */
    String translate(String from, String to, String text) {
        if (from.equals(to)) return text;
        if (!from.equals("zh") && !to.equals("zh")) throw new StubServer.ApiError(400, "one side must be Chinese");
        boolean spaced = !to.equals("zh") && !to.equals("ja") && !to.equals("th");
        List<String> out = new ArrayList<>();
        String src = from.equals("zh") ? text : text.toLowerCase(Locale.ROOT);
        int i = 0;
        while (i < src.length()) {
            JsonObject best = null;
            int bestLen = 0;
            for (JsonObject w : words) {
                String key = w.get(from).getAsString();
                if (!from.equals("zh")) key = key.toLowerCase(Locale.ROOT);
                if (!key.isEmpty() && key.length() > bestLen && src.startsWith(key, i)
                        && (from.equals("zh") || wordEnds(src, i + key.length()))) {
                    best = w;
                    bestLen = key.length();
                }
            }
            if (best != null) {
                String t = best.get(to).getAsString();
                if (!t.isEmpty()) out.add(t);
                i += bestLen;
            } else {
                char ch = text.charAt(i);
                if (Character.isWhitespace(ch)) { i++; continue; }
                // An unknown word (letters up to the next space) or a single character stays as it is.
                int end = i + 1;
                if (Character.isLetter(ch) && ch < 0x2E80) while (end < src.length() && Character.isLetter(src.charAt(end))) end++;
                out.add(text.substring(i, end));
                i = end;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String part : out) {
            boolean punct = part.length() == 1 && !Character.isLetterOrDigit(part.charAt(0));
            if (spaced && sb.length() > 0 && !punct) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }

    private static boolean wordEnds(String s, int end) {
        return end >= s.length() || !Character.isLetter(s.charAt(end));
    }

    /** The pinyin of each dictionary word of [text], longest match first; other characters as they are. */
    String pinyin(String text) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            JsonObject best = null;
            for (JsonObject w : words) {
                String zh = w.get("zh").getAsString();
                if (text.startsWith(zh, i) && (best == null || zh.length() > best.get("zh").getAsString().length())) best = w;
            }
            if (best != null) {
                out.add(best.get("pinyin").getAsString());
                i += best.get("zh").getAsString().length();
            } else {
                out.add(String.valueOf(text.charAt(i)));
                i++;
            }
        }
        return String.join(" ", out).replaceAll(" ([，。！？,.!?])", "$1");
    }

    /** The sentences of [text], cut after 。！？.!? and line ends; blanks dropped. */
    static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        for (String part : text.split("(?<=[。！？.!?])|\\n")) {
            if (!part.isBlank()) out.add(part.trim());
        }
        return out;
    }
}
