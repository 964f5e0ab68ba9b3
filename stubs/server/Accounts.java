// Stand-in backend state shared by the account endpoints (sign-in, settings): the accounts of the
// server, their session tokens and the verification codes sent by SMS/e-mail (printed to the log).
// In memory, one store per StubServer.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Accounts {
    private static final Map<StubServer, Accounts> STORES = new IdentityHashMap<>();
    /** The store of the server that asked for one last (tests read and seed it). */
    public static Accounts current;

    /** The store of server s (made on first use). */
    public static synchronized Accounts of(StubServer s) {
        current = STORES.computeIfAbsent(s, k -> new Accounts());
        return current;
    }

    /** One user account. */
    public static class Account {
        public final long id;
        public String username = "", phone = "", email = "", password = "";
        public String nickname = "", avatar = "";
        /** Learning card: expiry date, and the classes (teams) the user belongs to. */
        public String cardExpire = "";
        public final List<String> teams = new ArrayList<>();
        /** The modules the school grants a class's student (homework, live, class_practice, mock, level_test, teacher_exam: 1). */
        public final Map<String, Integer> modules = new LinkedHashMap<>();
        public boolean deleted;

        Account(long id) { this.id = id; }
    }

    private long nextId = 10001;
    public final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** Codes sent, by target (phone or e-mail address): the last one is valid. */
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    /** Seeds the class student: e-mail student@class.test (no phone bound yet), password abc123, in Class A (team 1). */
    private Accounts() {
        Account a = create("student@class.test", "abc123");
        a.teams.add("Class A");
        for (String m : new String[]{"homework", "live", "class_practice", "mock", "level_test", "teacher_exam"}) a.modules.put(m, 1);
    }

    /** A new account signed up with login name (phone, e-mail or user name) and password. */
    public synchronized Account create(String login, String password) {
        if (byLogin(login) != null) throw new StubServer.ApiError(1001, "account exists");
        Account a = new Account(nextId++);
        if (login.contains("@")) a.email = login;
        else if (login.matches("\\+?[0-9]{5,}")) a.phone = login;
        else a.username = login;
        a.password = password;
        a.nickname = "user" + a.id;
        accounts.add(a);
        return a;
    }

    /** The live account whose user name, phone or e-mail is login; null if none. */
    public synchronized Account byLogin(String login) {
        if (login == null || login.isBlank()) return null;
        for (Account a : accounts) {
            if (!a.deleted && (login.equals(a.username) || login.equals(a.phone) || login.equalsIgnoreCase(a.email))) return a;
        }
        return null;
    }

    /** A new session token for a. */
    public synchronized String issueToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a);
        return t;
    }

    /** The account of a session token; null for an unknown or revoked token. */
    public synchronized Account byToken(String token) {
        Account a = token == null ? null : tokens.get(token);
        return a == null || a.deleted ? null : a;
    }

    /** The key the stand-in APIs keep a user's state under: the token's account (so it lasts across log-ins), else the token (a guest). */
    public String stateKey(String token) {
        Account a = byToken(token);
        return a != null ? "account:" + a.id : token == null ? "" : token;
    }

    /** The signed-in account of a request (header Authorization); refuses with 401 otherwise. */
    public Account current(StubServer.Call call) {
        Account a = byToken(call.headers.get("authorization"));
        if (a == null) throw new StubServer.ApiError(401, "token invalid");
        return a;
    }

    /** Ends every session of a. */
    public synchronized void revokeTokens(Account a) {
        tokens.values().removeIf(x -> x == a);
    }

    /** Sends (prints) a new 6-digit code to target and keeps it. */
    public synchronized String sendCode(String target) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(target, code);
        System.out.println("[server] code for " + target + ": " + code);
        return code;
    }

    /** Uses up the code of target; false when it is not the last code sent there. */
    public synchronized boolean checkCode(String target, String code) {
        if (code == null || !code.equals(codes.get(target))) return false;
        codes.remove(target);
        return true;
    }
}
