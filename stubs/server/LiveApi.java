// Stand-in backend for live classes: a team's live classes and one class as its announcement
// (message) names it, from data/live_classes.json. The room address is a path on this server (no live engine).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveApi {
    /** The LiveApi of the server started last (HomeStudyApi's todo centre reads it). */
    static LiveApi current;

    private final JsonObject data = StubServer.load("live_classes.json");
    private final String baseUrl;

    LiveApi(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private static int needInt(StubServer.Call c, String name) {
        try {
            return Integer.parseInt(c.get(name));
        } catch (Exception e) {
            throw new StubServer.ApiError(400, "missing " + name);
        }
    }

    private JsonObject view(JsonObject cls) {
        JsonObject o = cls.deepCopy();
        o.remove("team_id");
        o.addProperty("live_link_info", baseUrl + cls.get("live_link_info").getAsString());
        return o;
    }

    /** The live classes of a team (its number among the user's teams). */
    List<JsonObject> classes(int team) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("classes"))
            if (e.getAsJsonObject().get("team_id").getAsInt() == team) items.add(view(e.getAsJsonObject()));
        return items;
    }

    Object classList(StubServer.Call c) {
        return Map.of("items", classes(needInt(c, "id")));
    }

    /** The class must be the one the message announced. */
    Object classDetail(StubServer.Call c) {
        int msg = needInt(c, "msg_id"), id = needInt(c, "class_id");
        for (JsonElement e : data.getAsJsonArray("classes")) {
            JsonObject cls = e.getAsJsonObject();
            if (cls.get("class_id").getAsInt() == id && cls.get("msg_id").getAsInt() == msg) return view(cls);
        }
        throw new StubServer.ApiError(404, "no such live class");
    }

    static void register(StubServer s) {
        LiveApi api = new LiveApi(s.baseUrl());
        current = api;
        // Each class's room: a plain page with its title (the live video itself is not served).
        for (JsonElement e : api.data.getAsJsonArray("classes")) {
            JsonObject cls = e.getAsJsonObject();
            byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>" + cls.get("class_title").getAsString()
                + "</h1><p>" + cls.get("teacher_name").getAsString() + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            s.route("GET " + cls.get("live_link_info").getAsString(), c -> new StubServer.Raw(SettingsApi.HTML, page));
        }
        s.route("GET v1/live/classList", api::classList);
        s.route("GET v1/live/classDetail", api::classDetail);
    }
}
