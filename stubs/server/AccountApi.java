// The account endpoints of the stand-in backend (log-in side): password log-in, e-mail
// sign-up, Google/Facebook accounts, visitor token, user info. Accounts and session tokens live in
// Accounts (shared with the settings endpoints). Passwords arrive RSA-encrypted (RSA/ECB/PKCS1,
// Base64): the server holds its own key pair, made at start, and publishes the public half at
// GET common/customer/publicKey; a password it cannot decrypt with its private key is refused.
package server;

import javax.crypto.Cipher;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AccountApi {
    private static final Map<StubServer, AccountApi> APIS = new HashMap<>();

    /** The server's RSA key pair; the public half is what the app should encrypt with. */
    public final KeyPair keys;
    /** Google/Facebook accounts ("type:openId") linked to server accounts. */
    public final Map<String, Accounts.Account> social = new HashMap<>();
    /** Visitor (guest) tokens handed out. */
    public final Set<String> visitorTokens = new HashSet<>();
    private final Accounts accounts;

    private AccountApi(Accounts accounts) {
        this.accounts = accounts;
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            keys = gen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account API of server s (tests read its key and state). */
    public static synchronized AccountApi of(StubServer s) { return APIS.get(s); }

    /** The server's public key, X.509 in Base64, as the app takes it. */
    public String publicKey() { return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()); }

    /** RSA-encrypts text with the server's public key, as the app does (for tests and tools). */
    public String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, keys.getPublic());
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String field, String cipherText) {
        if (cipherText == null || cipherText.isBlank()) throw new StubServer.ApiError(1010, field + " missing");
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StubServer.ApiError(1011, field + " not encrypted with the server's public key");
        }
    }

    static void register(StubServer s) {
        Accounts accounts = Accounts.of(s);
        AccountApi api = new AccountApi(accounts);
        synchronized (AccountApi.class) { APIS.put(s, api); }

        s.route("GET common/customer/publicKey", c -> Map.of("public_key", api.publicKey()));

        s.route("POST common/customer/login", c -> {
            for (String f : new String[]{"captchaId", "lotNumber", "passToken", "genTime", "captchaOutput"}) {
                String v = c.get(f);
                if (v == null || v.isBlank()) throw new StubServer.ApiError(1020, "captcha not passed");
            }
            String account = c.get("account");
            String password = api.decrypt("password", c.get("password"));
            Accounts.Account a = accounts.byLogin(account);
            if (a == null || !a.password.equals(password)) throw new StubServer.ApiError(1012, "wrong account or password");
            // The China app binds a phone to an account that has none (NoBindMobile, with the session).
            if ("china".equals(c.headers.get("app-region")) && a.phone.isEmpty())
                throw new StubServer.ApiError(1103, "no phone bound", accounts.issueToken(a));
            return accounts.issueToken(a);
        });

        s.route("POST common/customer/registerForeign", c -> {
            String email = api.decrypt("email", c.get("email")).trim();
            String password = api.decrypt("password", c.get("password"));
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) throw new StubServer.ApiError(1013, "invalid e-mail");
            if (password.length() < 6) throw new StubServer.ApiError(1014, "password too short");
            return accounts.issueToken(accounts.create(email, password));
        });

        s.route("POST common/customer/loginBySocial", c -> {
            Accounts.Account a = api.social.get(c.get("type") + ":" + c.get("openId"));
            Map<String, Object> r = new LinkedHashMap<>();
            boolean exists = a != null && !a.deleted;
            r.put("user_exist", exists);
            r.put("token", exists ? accounts.issueToken(a) : "");
            r.put("secret_key", "");
            return r;
        });

        s.route("POST common/customer/registerBySocial", c -> {
            String type = c.get("type"), openId = c.get("openId"), email = c.get("email");
            if (openId == null || openId.isBlank() || type == null || type.isBlank())
                throw new StubServer.ApiError(1015, "no social account");
            if (c.get("apiToken") == null || c.get("apiToken").isBlank())
                throw new StubServer.ApiError(1016, "social sign-in token missing");
            Accounts.Account a = api.social.get(type + ":" + openId);
            if (a == null || a.deleted) {
                // An account with the same e-mail gets the social account linked; else a new one.
                a = accounts.byLogin(email);
                if (a == null) a = accounts.create(email, UUID.randomUUID().toString());
                api.social.put(type + ":" + openId, a);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("token", accounts.issueToken(a));
            r.put("user_exist", true);
            r.put("secret_key", UUID.randomUUID().toString().replace("-", ""));
            return r;
        });

        s.route("POST common/customer/getVisitorToken", c -> {
            if (c.get("appKey") == null || c.get("appKey").isBlank()) throw new StubServer.ApiError(1018, "appKey missing");
            String t = "visitor-" + UUID.randomUUID().toString().replace("-", "");
            synchronized (api) { api.visitorTokens.add(t); }
            return t;
        });

        // Verification codes: sent (printed to the log) to a phone or e-mail after the captcha.
        s.route("POST common/customer/getVerifyCode", c -> {
            for (String f : new String[]{"captchaId", "lotNumber", "passToken", "genTime", "captchaOutput"}) {
                String v = c.get(f);
                if (v == null || v.isBlank()) throw new StubServer.ApiError(1020, "captcha not passed");
            }
            String mode = c.get("accountMode"), type = c.get("codeType"), account = c.get("account");
            if (account == null || account.isBlank()) throw new StubServer.ApiError(1021, "account missing");
            boolean email = "email".equals(mode);
            if (email ? !account.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}") : !account.matches("\\+?[0-9]{6,15}"))
                throw new StubServer.ApiError(1013, email ? "invalid e-mail" : "invalid phone number");
            Accounts.Account owner = accounts.byLogin(account);
            if ("register".equals(type) && owner != null) throw new StubServer.ApiError(1001, "account exists");
            if ("update_password".equals(type) && owner == null) throw new StubServer.ApiError(1022, "no such account");
            if ("binding_mobile".equals(type) && owner != null) throw new StubServer.ApiError(1023, "phone bound to another account");
            if ("binding_email".equals(type)) {
                Accounts.Account me = accounts.current(c);
                if (!account.equalsIgnoreCase(me.email)) throw new StubServer.ApiError(1024, "not the account's e-mail");
            }
            accounts.sendCode(account);
            return Map.of("sent", true);
        });

        s.route("POST common/customer/registerUseEmail", c -> api.registerWithCode(c, c.get("email")));
        s.route("POST common/customer/registerUseMobile", c -> api.registerWithCode(c, c.get("tel")));

        s.route("POST common/customer/resetPassword", c -> {
            String account = c.get("account"), password = c.get("password");
            Accounts.Account a = accounts.byLogin(account);
            if (a == null) throw new StubServer.ApiError(1022, "no such account");
            if (password == null || password.length() < 6) throw new StubServer.ApiError(1014, "password too short");
            if (!accounts.checkCode(account, c.get("code"))) throw new StubServer.ApiError(1025, "wrong verification code");
            a.password = password;
            accounts.revokeTokens(a);
            return Map.of("reset", true);
        });

        s.route("POST common/customer/bindMobile", c -> {
            Accounts.Account a = accounts.current(c);
            String mobile = c.get("mobile");
            Accounts.Account other = accounts.byLogin(mobile);
            if (other != null && other != a) throw new StubServer.ApiError(1023, "phone bound to another account");
            if (!accounts.checkCode(mobile, c.get("code"))) throw new StubServer.ApiError(1025, "wrong verification code");
            a.phone = mobile;
            return Map.of("mobile", mobile);
        });

        s.route("POST common/customer/verifyEmail", c -> {
            Accounts.Account a = accounts.current(c);
            String email = c.get("email");
            if (email == null || !email.equalsIgnoreCase(a.email)) throw new StubServer.ApiError(1024, "not the account's e-mail");
            if (!accounts.checkCode(email, c.get("code"))) throw new StubServer.ApiError(1025, "wrong verification code");
            synchronized (api) { api.verifiedEmails.add(a.id); }
            return Map.of("email_auth", 1);
        });

        s.route("GET common/customer/userInfo", c -> {
            Accounts.Account a = accounts.current(c);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("user_id", String.valueOf(a.id));
            r.put("user_code", "u" + a.id);
            r.put("nickname", a.nickname);
            r.put("email", a.email);
            r.put("tel", a.phone);
            r.put("email_auth", api.verifiedEmails.contains(a.id) ? 1 : 0);
            boolean inClass = !a.teams.isEmpty();
            r.put("b_c_user", inClass ? 1 : 2);
            r.put("team_id", inClass ? "1" : "");
            r.put("team_name", inClass ? a.teams.get(0) : "");
            r.put("permissions", a.modules);
            r.put("ai_button_status", 1); // the AI correction of written answers is on for every account
            return r;
        });

        // The account's personal information as a file (built from the account when it is downloaded) and its address.
        s.route("GET common/customer/userInfoFile", c -> {
            Accounts.Account a = accounts.current(c);
            String path = "common/customer/userInfoFile/u" + a.id + ".txt";
            s.route("GET " + path, f -> new StubServer.Raw("text/plain; charset=utf-8", String.join("\n", "user_id: " + a.id,
                "nickname: " + a.nickname, "tel: " + a.phone, "email: " + a.email, "avatar: " + a.avatar, "").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return Map.of("file_url", s.baseUrl() + path);
        });

        s.route("POST api/common/user_event", c -> {
            Accounts.Account a = accounts.current(c);
            String event = c.get("event");
            if (event == null || event.isBlank()) throw new StubServer.ApiError(400, "event missing");
            synchronized (api) { api.userEvents.add(a.id + ":" + event); }
            return Map.of("event", event);
        });

        s.route("POST common/customer/updateInfo", c -> {
            Accounts.Account a = accounts.current(c);
            String adult = c.get("adultType");
            if (adult == null || !adult.matches("[012]")) throw new StubServer.ApiError(1019, "invalid adultType");
            api.adultTypes.put(a.id, Integer.parseInt(adult));
            return Map.of("adult_type", Integer.parseInt(adult));
        });
    }

    /** User events reported by the app ("login-success", "register-success" ...), "account id:event". */
    public final java.util.List<String> userEvents = new java.util.ArrayList<>();

    /** Accounts (ids) whose e-mail address was verified with a code. */
    public final Set<Long> verifiedEmails = new HashSet<>();

    /** Sign-up with the code sent to login (phone or e-mail); the password comes RSA-encrypted. */
    private Object registerWithCode(StubServer.Call c, String login) {
        if (login == null || login.isBlank()) throw new StubServer.ApiError(1021, "account missing");
        String password = decrypt("password", c.get("password"));
        if (password.length() < 6) throw new StubServer.ApiError(1014, "password too short");
        if (accounts.byLogin(login) != null) throw new StubServer.ApiError(1001, "account exists");
        if (!accounts.checkCode(login, c.get("code"))) throw new StubServer.ApiError(1025, "wrong verification code");
        return accounts.issueToken(accounts.create(login, password));
    }

    /** Declared age group per account id (AdultType.value of the app). */
    public final Map<Long, Integer> adultTypes = new HashMap<>();
}
