// Stand-in backend for the skill-up practice lists: the resource books of each
// practice kind (words, sentences, reading, dialogue), the character classes (resource list of type
// "cnword") and the packages of their questions, from data/skills_skillup.json. A resource's score is
// the one its last practice run logged (POST v1/exercise/log, kept by TextbookApi per user).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SkillUpApi {
    private static final JsonObject DATA = StubServer.load("skills_skillup.json");

    /** The resources of [group] as the app lists them: package address and the user's score added. */
    private static List<Map<String, Object>> resources(StubServer.Call c, JsonObject group) {
        Map<Integer, Float> scores = TextbookApi.current == null ? Map.of()
                : TextbookApi.current.user(c.headers.get("authorization")).scores;
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("resources")) {
            JsonObject r = e.getAsJsonObject();
            int id = r.get("resource_id").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"resource_code", "resource_title"}) m.put(k, r.get(k).getAsString());
            m.put("resource_id", id);
            m.put("resource_version", r.get("resource_version").getAsInt());
            m.put("resource_status", r.get("resource_status").getAsInt());
            m.put("zip_file_url", TextbookApi.url(c, "v1/skillup/resource?code=" + r.get("resource_code").getAsString()));
            m.put("score", scores.getOrDefault(id, -1f));
            out.add(m);
        }
        return out;
    }

    /** GET v1/skillup/resources?type_id=: the groups (tabs) of one practice kind. */
    static Object books(StubServer.Call c) {
        String type = c.get("type_id");
        JsonObject books = DATA.getAsJsonObject("books");
        if (type == null || !books.has(type)) throw new StubServer.ApiError(404, "no such practice type");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : books.getAsJsonArray(type)) {
            JsonObject g = e.getAsJsonObject();
            items.add(Map.of("type_name", g.get("type_name").getAsString(), "resources", resources(c, g)));
        }
        return Map.of("items", items);
    }

    /** GET v1/resource/list_by_type?type=cnword&level=: the character classes (level 0: all). */
    static Object listByType(StubServer.Call c) {
        if (!"cnword".equals(c.get("type"))) throw new StubServer.ApiError(404, "no such resource type");
        int level = c.get("level") == null ? 0 : Integer.parseInt(c.get("level"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray("cnword")) {
            JsonObject cls = e.getAsJsonObject();
            if (level > 0 && cls.get("level").getAsInt() != level) continue;
            items.add(Map.of("class_name", cls.get("class_name").getAsString(), "resources", resources(c, cls)));
        }
        return Map.of("items", items);
    }

    /** GET v1/skillup/resource?code=: a resource's package, its questions as "<code>/<code>.json". */
    static StubServer.Raw resourceZip(StubServer.Call c) {
        String code = c.get("code");
        JsonObject questions = DATA.getAsJsonObject("questions");
        if (code == null || !questions.has(code)) throw new StubServer.ApiError(404, "no such resource");
        // A VIP resource (resource_status 1) is refused to a user without VIP, as the VIP papers are.
        if (vipOnly(code) && !VipApi.isVip(c.headers.get("authorization"))) throw new StubServer.ApiError(403, "This practice is for VIP members");
        JsonObject paper = new JsonObject();
        paper.add("questions", questions.getAsJsonArray(code));
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(code + "/" + code + ".json"));
                zip.write(paper.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new StubServer.Raw("application/zip", bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a group of the practice kinds or of the character classes marks the resource [code] for VIP members. */
    private static boolean vipOnly(String code) {
        List<JsonElement> groups = new ArrayList<>();
        for (Map.Entry<String, JsonElement> kind : DATA.getAsJsonObject("books").entrySet()) kind.getValue().getAsJsonArray().forEach(groups::add);
        DATA.getAsJsonArray("cnword").forEach(groups::add);
        for (JsonElement g : groups)
            for (JsonElement r : g.getAsJsonObject().getAsJsonArray("resources"))
                if (r.getAsJsonObject().get("resource_code").getAsString().equals(code)) return r.getAsJsonObject().get("resource_status").getAsInt() == 1;
        return false;
    }

    static void register(StubServer s) {
        s.route("GET v1/skillup/resources", SkillUpApi::books);
        s.route("GET v1/resource/list_by_type", SkillUpApi::listByType);
        s.route("GET v1/skillup/resource", SkillUpApi::resourceZip);
    }
}
