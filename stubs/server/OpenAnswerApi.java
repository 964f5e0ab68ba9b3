// Stand-in backend for open homework answers: files the student adds to an answer (pictures, a
// video, a recording) are kept in memory and served back; a teacher's file is previewable once "transcoded" (every
// uploaded file is); the correction of a handed-in open answer is finished once the teacher gave its topic a score
// (HomeworkApi's scores, kept from the exercise log, which also hands the answer in); the office preview address of a document is the file itself.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class OpenAnswerApi {
    /** The OpenAnswerApi of the server started last (tests read its state). */
    public static OpenAnswerApi current;

    /** Uploaded files: resource id -> bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Open answers handed in (exercise log of TextbookApi): topic id -> the answer's JSON. */
    public final Map<Integer, String> handedIn = java.util.Collections.synchronizedMap(new java.util.HashMap<>());

    synchronized Object upload(StubServer s, StubServer.Call c) {
        byte[] file = SettingsApi.multipartFile(c, "file");
        if (file == null || file.length == 0) throw new StubServer.ApiError(1009, "no file");
        String id = "res" + (files.size() + 1) + "_" + SettingsApi.md5(file).substring(0, 8);
        files.put(id, file);
        String path = "v1/homework/file/" + id;
        s.route("GET " + path, g -> new StubServer.Raw("application/octet-stream", file));
        return Map.of("url", s.baseUrl() + path, "resource_id", id);
    }

    synchronized Object resourceStatus(StubServer.Call c) {
        String id = c.get("resource_id");
        if (id == null || id.isEmpty()) throw new StubServer.ApiError(400, "missing resource_id");
        return Map.of("status", files.containsKey(id) ? 1 : 0);
    }

    Object isCorrecting(StubServer.Call c) {
        int topic;
        try {
            topic = Integer.parseInt(c.get("homework_scores_id"));
        } catch (Exception e) {
            throw new StubServer.ApiError(400, "missing homework_scores_id");
        }
        HomeworkApi hw = HomeworkApi.current;
        boolean scored = hw != null && hw.user(c.headers.get("authorization")).scores.containsKey(topic);
        return Map.of("isFinished", scored);
    }

    synchronized Object webOfficeUrl(StubServer s, StubServer.Call c) {
        String id = c.get("resource_id");
        if (id == null || !files.containsKey(id)) throw new StubServer.ApiError(404, "no such resource");
        return Map.of("url", s.baseUrl() + "v1/homework/file/" + id);
    }

    static void register(StubServer s) {
        OpenAnswerApi api = new OpenAnswerApi();
        current = api;
        s.route("POST v1/homework/uploadFile", c -> api.upload(s, c));
        s.route("GET v1/homework/resourceStatus", api::resourceStatus);
        s.route("GET v1/homework/isCorrecting", api::isCorrecting);
        s.route("GET v1/homework/webOfficeUrl", c -> api.webOfficeUrl(s, c));
    }
}
