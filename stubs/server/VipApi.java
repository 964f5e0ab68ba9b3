// Stand-in backend for membership: VIP combos and page configuration, orders (created
// unpaid; paid only when the payment channel reports it at api/vip/pay/notify), the pay-result
// check that grants the membership once, free VIP time for watched reward ads, and
// invitation codes with their records. State is in memory per account; data/vip_config.json seeds it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class VipApi {
    /** The VipApi of the server started last (tests read its state). */
    public static VipApi current;

    private static final long DAY = 24L * 3600 * 1000, MINUTE = 60_000L;
    /** Order states as the check answers them (the app's OrderState). */
    public static final int UNPAID = 0, PAID = 1, DONE = 2;

    private final JsonObject seed = StubServer.load("vip_config.json");
    private final Accounts accounts;
    private final Map<Long, Member> members = new HashMap<>();
    /** Orders by id. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Long> codeOwners = new HashMap<>();
    private final Random random = new Random();
    private int nextOrder = 1;

    /** One account's membership. */
    public static class Member {
        public int memberType;          // 0 none, 1 member, 2 lifetime
        public long memberExpire;       // ms
        public long adRewardExpire;     // ms, free time from ads
        public String inviteCode;
        public boolean redeemedACode;
        public boolean surveyAnswered;
        public final List<Map<String, Object>> invited = new ArrayList<>();
    }

    /** One order: the combo, the channel, its state. */
    public static class Order {
        public final String id, comboCode, channel;
        public final long accountId;
        public int state = UNPAID;
        Order(String id, long accountId, String comboCode, String channel) {
            this.id = id; this.accountId = accountId; this.comboCode = comboCode; this.channel = channel;
        }
    }

    VipApi(Accounts accounts) { this.accounts = accounts; }

    /** The membership of account id (made on first use). */
    public synchronized Member member(long accountId) {
        return members.computeIfAbsent(accountId, k -> new Member());
    }

    /** Whether the user of [token] may open VIP resources now (a membership or free time from ads). */
    public static boolean isVip(String token) {
        VipApi api = current;
        Accounts.Account a = api == null || token == null ? null : api.accounts.byToken(token);
        if (a == null) return false;
        Member m = api.member(a.id);
        long now = System.currentTimeMillis();
        return m.memberType == 2 || m.memberType == 1 && m.memberExpire > now || m.adRewardExpire > now;
    }

    /** The last order created, null if none. */
    public synchronized Order lastOrder() {
        Order last = null;
        for (Order o : orders.values()) last = o;
        return last;
    }

    private JsonObject combo(String code) {
        for (JsonElement e : seed.getAsJsonArray("combos")) {
            if (e.getAsJsonObject().get("combo_code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void addDays(Member m, int type, int days) {
        long now = System.currentTimeMillis();
        if (type == 2) { m.memberType = 2; return; }
        if (m.memberType < 1) m.memberType = 1;
        m.memberExpire = Math.max(now, m.memberExpire) + days * DAY;
    }

    private synchronized Map<String, Object> memberInfo(Accounts.Account a) {
        Member m = member(a.id);
        long now = System.currentTimeMillis();
        if (m.memberType == 1 && m.memberExpire <= now) m.memberType = 0;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("member_type", m.memberType);
        info.put("member_expire_time", m.memberExpire);
        info.put("b_c_user", a.teams.isEmpty() ? 2 : 1);
        info.put("ad_reward_expire_time", m.adRewardExpire > 0 ? String.valueOf(m.adRewardExpire) : "");
        info.put("system_timestamp", String.valueOf(now));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_id", String.valueOf(a.id));
        out.put("nickname", a.nickname);
        out.put("member_info", info);
        return out;
    }

    private synchronized String inviteCode(Accounts.Account a) {
        Member m = member(a.id);
        if (m.inviteCode == null) {
            String chars = "0123456789";
            StringBuilder sb;
            do {
                sb = new StringBuilder();
                for (int i = 0; i < 8; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
            } while (codeOwners.containsKey(sb.toString()));
            m.inviteCode = sb.toString();
            codeOwners.put(m.inviteCode, a.id);
        }
        return m.inviteCode;
    }

    static void register(StubServer s) {
        Accounts accounts = Accounts.of(s);
        VipApi api = new VipApi(accounts);
        current = api;
        s.route("GET api/vip/combo_list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : api.seed.getAsJsonArray("combos")) out.add(e.getAsJsonObject());
            return out;
        });
        s.route("GET api/vip/config", c -> api.seed.getAsJsonObject("config"));
        // The config's comment and school pictures (res/ paths) are the placeholder picture.
        for (String k : new String[]{"comments", "schools"})
            for (JsonElement e : api.seed.getAsJsonObject("config").getAsJsonArray(k)) s.picture("res/" + e.getAsJsonObject().get("content").getAsString());
        s.route("GET api/vip/member_info", c -> api.memberInfo(accounts.current(c)));
        s.route("POST api/vip/order/create", c -> {
            Accounts.Account a = accounts.current(c);
            String code = c.get("combo_code"), channel = c.get("channel");
            if (code == null || api.combo(code) == null) throw new StubServer.ApiError(400, "unknown combo: " + code);
            if (channel == null || channel.isBlank()) throw new StubServer.ApiError(400, "missing channel");
            synchronized (api) {
                Order o = new Order("VIP" + (100000 + api.nextOrder++), a.id, code, channel);
                api.orders.put(o.id, o);
                return Map.of("order_id", o.id);
            }
        });
        // The payment channel's server reports a paid order (what WeChat Pay, Alipay and Google
        // Play do after a payment); the app itself never marks an order paid.
        s.route("POST api/vip/pay/notify", c -> {
            synchronized (api) {
                Order o = api.orders.get(c.get("order_id"));
                if (o == null) throw new StubServer.ApiError(404, "order not found");
                if (o.state == UNPAID) o.state = PAID;
                return Map.of("order_id", o.id);
            }
        });
        // Grants the combo once, when the order is paid; an unpaid order is refused.
        s.route("POST api/vip/order/check", c -> {
            Accounts.Account a = accounts.current(c);
            synchronized (api) {
                Order o = api.orders.get(c.get("order_id"));
                if (o == null || o.accountId != a.id) throw new StubServer.ApiError(404, "order not found");
                if (o.state == UNPAID) throw new StubServer.ApiError(3001, "order not paid");
                if (o.state == PAID) {
                    JsonObject combo = api.combo(o.comboCode);
                    addDays(api.member(a.id), combo.get("member_type").getAsInt(), combo.get("days").getAsInt());
                    o.state = DONE;
                }
                return o.state;
            }
        });
        // Free VIP time for reward ads watched to the end in a row.
        s.route("POST api/vip/ads_reward", c -> {
            Accounts.Account a = accounts.current(c);
            int count;
            try { count = Integer.parseInt(c.get("watch_count")); } catch (Exception e) { count = 0; }
            if (count < 1 || count > api.seed.get("max_ads_in_a_row").getAsInt()) throw new StubServer.ApiError(400, "bad watch_count");
            long minutes = (long) count * api.seed.get("minutes_per_ad").getAsInt();
            synchronized (api) {
                Member m = api.member(a.id);
                m.adRewardExpire = Math.max(System.currentTimeMillis(), m.adRewardExpire) + minutes * MINUTE;
                return Map.of("minutes", minutes, "ad_reward_expire_time", String.valueOf(m.adRewardExpire));
            }
        });
        // The 7-day gift's survey (home_messages.json's question-vip names it): a page of questions and the account's
        // e-mail or phone; an answer grants that account 7 days of VIP once.
        s.route("GET h5/vip_survey.html", c -> new StubServer.Raw(SettingsApi.HTML, SettingsApi.page("vip_survey")));
        s.route("POST h5/vip_survey", c -> {
            Accounts.Account a = accounts.byLogin(c.get("account"));
            String answer;
            if (c.get("goal") == null || c.get("goal").isBlank() || c.get("years") == null) answer = "Please answer every question.";
            else if (a == null) answer = "No account has this e-mail or phone.";
            else synchronized (api) {
                Member m = api.member(a.id);
                answer = m.surveyAnswered ? "This account has had its 7 days of VIP already." : "Thank you! 7 days of VIP are added to your account.";
                if (!m.surveyAnswered) addDays(m, 1, 7);
                m.surveyAnswered = true;
            }
            return new StubServer.Raw(SettingsApi.HTML, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + answer + "</p></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.route("GET api/invitation/info", c -> {
            Accounts.Account a = accounts.current(c);
            return Map.of("invite_code", api.inviteCode(a), "reward_days", api.seed.get("invitation_reward_days").getAsInt());
        });
        s.route("GET api/invitation/records", c -> {
            Accounts.Account a = accounts.current(c);
            synchronized (api) { return new ArrayList<>(api.member(a.id).invited); }
        });
        // A friend's code, once per account and never one's own: both get the reward days.
        s.route("POST api/invitation/exchange", c -> {
            Accounts.Account a = accounts.current(c);
            String code = c.get("invite_code") == null ? "" : c.get("invite_code").trim();
            synchronized (api) {
                Long owner = api.codeOwners.get(code);
                if (owner == null) throw new StubServer.ApiError(4001, "invitation code not found");
                if (owner == a.id) throw new StubServer.ApiError(4002, "you cannot redeem your own invitation code");
                Member me = api.member(a.id);
                if (me.redeemedACode) throw new StubServer.ApiError(4003, "you have already redeemed an invitation code");
                int days = api.seed.get("invitation_reward_days").getAsInt();
                me.redeemedACode = true;
                addDays(me, 1, days);
                Member inviter = api.member(owner);
                addDays(inviter, 1, days);
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("phone", a.phone.isEmpty() ? a.email : a.phone);
                rec.put("rewardCredit", days + " days VIP");
                rec.put("joinDate", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date()));
                inviter.invited.add(0, rec);
                return days;
            }
        });
    }
}
