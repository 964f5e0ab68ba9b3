// Stand-in backend for the home and main screens: system config, the user's HSK level,
// the user's messages with their unread count, the main shell's user info and device reports. State is in memory, per user (the
// Authorization header; none = the guest), seeded from data/home_messages.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {
    /** The HomeApi of the server started last (tests read its state). */
    public static HomeApi current;

    private final JsonObject seed = StubServer.load("home_messages.json");
    private final Map<String, UserState> users = new HashMap<>();
    private Accounts accounts;

    /** One user's home state. */
    public class UserState {
        public String hskLevelName = "";
        public String hskLevelId = "";
        public final List<Map<String, Object>> messages = new ArrayList<>();
        /** Device reports received (api/common/device_info). */
        public final List<Map<String, String>> devices = new ArrayList<>();

        UserState() {
            int id = 1;
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("message_id", id++);
                msg.put("title", m.get("title").getAsString());
                msg.put("content", m.get("content").getAsString());
                msg.put("sender", m.get("sender").getAsString());
                msg.put("create_time", m.get("create_time").getAsString());
                msg.put("is_read", 0);
                messages.add(0, msg);
            }
        }

        public int unread() {
            return (int) messages.stream().filter(m -> ((Integer) m.get("is_read")) == 0).count();
        }

        /** A new message at the top of the list, unread; returns its id. */
        public int addMessage(String title, String content, String sender) {
            int id = messages.stream().mapToInt(m -> (Integer) m.get("message_id")).max().orElse(0) + 1;
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("message_id", id);
            msg.put("title", title);
            msg.put("content", content);
            msg.put("sender", sender);
            msg.put("create_time", "2026-12-16 12:00");
            msg.put("is_read", 0);
            messages.add(0, msg);
            return id;
        }
    }

    /** The state of the account of a token (kept across its log-ins); a guest's by its token. */
    public synchronized UserState user(String token) {
        return users.computeIfAbsent(accounts.stateKey(token), t -> new UserState());
    }

    /** All users' states (tests: the only user there is). */
    public synchronized List<UserState> allUsers() {
        if (users.isEmpty()) user("");
        return new ArrayList<>(users.values());
    }

    /** Sets the account's one level: the home's picker, the exam tab's and the level test's result all keep it here. */
    public synchronized void setLevel(UserState u, String name, String id) {
        u.hskLevelName = name;
        u.hskLevelId = id;
    }

    /** Sets one server switch, as an operator does (a test sets the 7-day gift's "question-vip"). */
    public synchronized void setSystemConfig(String key, String value) {
        for (JsonElement e : seed.getAsJsonArray("system_config"))
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) e.getAsJsonObject().addProperty("value", value);
    }

    private UserState of(StubServer.Call c) {
        return user(c.headers.get("authorization"));
    }

    private List<Map<String, Object>> levels() {
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 1;
        for (JsonElement e : seed.getAsJsonArray("hsk_levels")) {
            out.add(Map.of("name", e.getAsString(), "id", String.valueOf(i++)));
        }
        return out;
    }

    static void register(StubServer s) {
        HomeApi api = new HomeApi();
        current = api;
        api.accounts = Accounts.of(s);
        // Server switches as key/value pairs (translation_enabled, visitor_mode, question-vip ...); ${server} is this server's address.
        s.route("GET api/common/system_config", c -> JsonParser.parseString(api.seed.getAsJsonArray("system_config").toString().replace("${server}", s.baseUrl())));
        s.route("GET api/home/hsk_level_list", c -> Map.of("list", api.levels()));
        // The AI course has one level (tab) per HSK level.
        s.route("GET api/home/ai_course_tabs", c -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (Map<String, Object> l : api.levels()) tabs.add(Map.of("id", Integer.parseInt((String) l.get("id")), "name", l.get("name")));
            return Map.of("list", tabs);
        });
        s.route("GET api/user/hsk_level", c -> {
            UserState u = api.of(c);
            return Map.of("name", u.hskLevelName, "id", u.hskLevelId);
        });
        s.route("POST api/user/hsk_level", c -> {
            String name = c.get("name");
            Map<String, Object> level = api.levels().stream()
                .filter(l -> l.get("name").equals(name)).findFirst()
                .orElseThrow(() -> new StubServer.ApiError(400, "unknown HSK level: " + name));
            api.setLevel(api.of(c), name, (String) level.get("id"));
            return level;
        });
        s.route("GET api/invitation/config", c -> api.seed.getAsJsonArray("invitation_config"));
        // The main shell's user info: profile, the server's feature switches, and the homework still to do.
        s.route("GET api/user/base_info", c -> {
            // A guest (no session) gets the switches with an empty profile.
            Accounts.Account a = Accounts.of(s).byToken(c.headers.get("authorization"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user", Map.of("nickname", a == null ? "" : a.nickname, "avatar", a == null ? "" : a.avatar));
            // -Dclst.server.<switch>=1 turns a seed's switch on (e.g. clst.server.level_test_info, Japan's level tab).
            for (Map.Entry<String, JsonElement> e : api.seed.getAsJsonObject("user_switches").entrySet()) {
                info.put(e.getKey(), Integer.getInteger("clst.server." + e.getKey(), e.getValue().getAsInt()));
            }
            info.put("unfinished_homework_count", a == null || HomeworkApi.current == null ? 0 : ((List<?>) HomeworkApi.current.list(c)).size());
            return info;
        });
        // The speech evaluation service: a websocket path on this server.
        s.route("GET api/common/engine_config", c ->
            Map.of("evaluation_url", s.baseUrl().replaceFirst("^http", "ws") + "evaluate"));
        // Device reports (DeviceInfoWorker), kept per user.
        s.route("POST api/common/device_info", c -> {
            String id = c.get("device_id");
            if (id == null || id.isEmpty()) throw new StubServer.ApiError(400, "missing device_id");
            Map<String, String> device = new LinkedHashMap<>();
            for (String k : new String[]{"device_id", "device_model", "os_version", "app_version"}) device.put(k, String.valueOf(c.get(k)));
            api.of(c).devices.add(device);
            return device;
        });
        s.route("GET api/msg/list", c -> Map.of("list", new ArrayList<>(api.of(c).messages)));
        s.route("GET api/msg/unread_num", c -> Map.of("new_msg_num", api.of(c).unread()));
        s.route("GET api/msg/detail", c -> {
            String id = c.get("message_id");
            Map<String, Object> msg = api.of(c).messages.stream()
                .filter(m -> String.valueOf(m.get("message_id")).equals(id)).findFirst()
                .orElseThrow(() -> new StubServer.ApiError(404, "message not found"));
            msg.put("is_read", 1);
            return msg;
        });
        s.route("POST api/msg/read_all", c -> {
            UserState u = api.of(c);
            u.messages.forEach(m -> m.put("is_read", 1));
            return Map.of("new_msg_num", 0);
        });
    }
}
