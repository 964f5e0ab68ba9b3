// Stand-in backend for the collection of resource items (the favourite switch of the card pages):
// each account's collected items, keyed by resource id, resource code and item code.
package server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CollectionApi {

    /** Collected items by account (Accounts.stateKey: "resource_id/resource_code/resource_sub_code"), kept across its log-ins. */
    private final Map<String, Set<String>> collected = new HashMap<>();
    private Accounts accounts;

    private static String item(StubServer.Call c) {
        String sub = c.get("resource_sub_code");
        if (sub == null || sub.isEmpty()) throw new StubServer.ApiError(400, "resource_sub_code is required");
        return c.get("resource_id") + "/" + c.get("resource_code") + "/" + sub;
    }

    private synchronized Set<String> of(StubServer.Call c) {
        String token = c.headers.get("authorization");
        if (token == null || token.isEmpty()) throw new StubServer.ApiError(401, "sign in first");
        return collected.computeIfAbsent(accounts.stateKey(token), k -> new HashSet<>());
    }

    static void register(StubServer s) {
        CollectionApi api = new CollectionApi();
        api.accounts = Accounts.of(s);
        s.route("POST api/resource/collect", c -> {
            synchronized (api) { api.of(c).add(item(c)); }
            return Map.of("collected", true);
        });
        // The mine page's collection: the user's items, each as its ids and its name (a pinyin item's, HomeStudyApi's pinyin list).
        s.route("GET api/resource/collect_list", c -> {
            java.util.List<Map<String, String>> l = new java.util.ArrayList<>();
            synchronized (api) {
                for (String i : new java.util.TreeSet<>(api.of(c))) {
                    String[] p = i.split("/", 3);
                    l.add(Map.of("resource_id", p[0], "resource_code", p[1], "resource_sub_code", p[2],
                            "resource_name", HomeStudyApi.current.pinyinName(p[1], p[2])));
                }
            }
            return l;
        });
        s.route("POST api/resource/discard", c -> {
            synchronized (api) { api.of(c).remove(item(c)); }
            return Map.of("collected", false);
        });
    }
}
