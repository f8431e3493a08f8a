// Stands in for the SDK backend's account paths (user-center/v1/user/...): accounts found by device id (the
// oaid of a guest login), by a sign-in provider's token or by an email; the tokens it issued; the binds it
// keeps; the codes it "mailed", for a test to read.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class AccountBackend {
    private static final Map<SdkServer, AccountBackend> INSTALLED = new WeakHashMap<>();
    private static final String[][] BIND_FLAGS = {{"LOGIN_FACEBOOK", "is_bind_facebook", "facebook"},
            {"LOGIN_GOOGLE", "is_bind_google", "google"}, {"LOGIN_EMAIL", "is_bind_email", "email"},
            {"LOGIN_VK", "is_bind_vk", "vk"}, {"LOGIN_GOOGLE_PLAY", "is_bind_google_play", "google_play"}};

    /** An account: the device it was made on as a guest, its channel and its binds (login type to token or email). */
    public static class Account {
        public final String id;
        public final String device;
        public final String channel;
        public final Map<String, String> binds = new LinkedHashMap<>();

        Account(String id, String device, String channel) {
            this.id = id;
            this.device = device;
            this.channel = channel;
        }
    }

    private final SdkServer server;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> mailedCodes = new HashMap<>();
    private final Random random = new Random();
    private int tokenCount;
    private int accountCount;

    private AccountBackend(SdkServer server) {
        this.server = server;
    }

    public static synchronized AccountBackend install(SdkServer server) {
        AccountBackend backend = new AccountBackend(server);
        INSTALLED.put(server, backend);
        server.handle("user-center/v1/user/login", true, backend::login);
        server.handle("user-center/v1/user/refresh", true, backend::refresh);
        server.handle("user-center/v1/user/bind", true, backend::bind);
        server.handle("user-center/v1/user/unbind", true, backend::unbind);
        server.handle("user-center/v1/user/save/progress", true, backend::saveProgress);
        server.handle("user-center/v1/user/delete", true, backend::delete);
        server.handle("user-center/v1/user/email/captcha", true, backend::mailCode);
        server.handle("user-center/v1/user/bind/list", true, backend::bindList);
        server.handle("user-center/v1/user/agreement", true, r -> List.of(page("PRIVACY"), page("REG"), page("GDPR")));
        return backend;
    }

    /** The account paths of this server. */
    public static synchronized AccountBackend of(SdkServer server) {
        return INSTALLED.get(server);
    }

    /** The code last mailed to this address, null when none is waiting. */
    public synchronized String mailedCode(String email) {
        return mailedCodes.get(email);
    }

    /** The live account with this id, or null. */
    public synchronized Account account(String id) {
        for (Account account : accounts) {
            if (account.id.equals(id)) return account;
        }
        return null;
    }

    private synchronized Object login(SdkServer.Request r) throws SdkServer.Failure {
        String type = r.params.get("login_type");
        boolean guest = "LOGIN_VISITOR".equals(type);
        String key = guest ? r.params.getOrDefault("oaid", "") : key(r);
        if (key.isEmpty()) throw new SdkServer.Failure(2, "Device id missing");
        Account account = null;
        for (Account a : accounts) {
            if (guest ? key.equals(a.device) : key.equals(a.binds.get(type))) account = a;
        }
        boolean created = account == null;
        if (created) {
            account = new Account(String.valueOf(100000 + ++accountCount), guest ? key : null, r.params.get("channel_id"));
            if (!guest) account.binds.put(type, key);
            accounts.add(account);
        }
        return answer(account, issueToken(account), type, created);
    }

    /** A new token for the account of a live one. */
    private synchronized Object refresh(SdkServer.Request r) throws SdkServer.Failure {
        Account account = accountOf(r);
        tokens.remove(r.params.get("token"));
        return answer(account, issueToken(account), "", false);
    }

    private synchronized Object bind(SdkServer.Request r) throws SdkServer.Failure {
        Account account = accountOf(r);
        String type = r.params.get("login_type");
        String key = key(r);
        if (bound(type, key) != null) throw new SdkServer.Failure(1002, "This login is bound to another account");
        if (account.binds.containsKey(type)) throw new SdkServer.Failure(1003, "A login of this type is already bound");
        account.binds.put(type, key);
        return answer(account, r.params.get("token"), type, false);
    }

    private synchronized Object unbind(SdkServer.Request r) throws SdkServer.Failure {
        Account account = accountOf(r);
        String type = r.params.get("login_type");
        if (!key(r).equals(account.binds.get(type))) throw new SdkServer.Failure(1004, "This login is not bound to the account");
        account.binds.remove(type);
        return null;
    }

    /** Binds the login to the account, or, when another account has it, logs in to that one. */
    private synchronized Object saveProgress(SdkServer.Request r) throws SdkServer.Failure {
        Account account = accountOf(r);
        String type = r.params.get("login_type");
        String key = key(r);
        Account owner = bound(type, key);
        if (owner != null) return answer(owner, issueToken(owner), type, false);
        account.binds.put(type, key);
        return answer(account, r.params.get("token"), type, false);
    }

    private synchronized Object delete(SdkServer.Request r) throws SdkServer.Failure {
        Account account = accountOf(r);
        accounts.remove(account);
        tokens.values().removeIf(a -> a == account);
        return null;
    }

    private synchronized Object mailCode(SdkServer.Request r) throws SdkServer.Failure {
        String email = r.params.get("email");
        if (email == null || !email.contains("@")) throw new SdkServer.Failure(1005, "Invalid email address");
        mailedCodes.put(email, String.format("%06d", random.nextInt(1_000_000)));
        return null;
    }

    private synchronized Object bindList(SdkServer.Request r) throws SdkServer.Failure {
        Account account = accountOf(r);
        List<Object> list = new ArrayList<>();
        for (Object type : (List<?>) server.config.get("login_type")) {
            if (type.equals("LOGIN_VISITOR")) continue;
            list.add(Map.of("type", type, "is_bind", account.binds.containsKey(type) ? 1 : 0));
        }
        return list;
    }

    /** The account a request's token names; an unknown or expired token is refused. */
    public synchronized Account accountOf(SdkServer.Request r) throws SdkServer.Failure {
        Account account = tokens.get(r.params.get("token"));
        if (account == null) throw new SdkServer.Failure(401, "Login expired, please log in again");
        return account;
    }

    /** The provider token, or for email the address once the mailed code is checked. */
    private String key(SdkServer.Request r) throws SdkServer.Failure {
        String session = r.params.getOrDefault("session_id", "");
        if ("LOGIN_EMAIL".equals(r.params.get("login_type"))) {
            String code = mailedCodes.get(session);
            if (code == null || !code.equals(r.params.get("captcha"))) {
                throw new SdkServer.Failure(1001, "Wrong verification code");
            }
            mailedCodes.remove(session);
        } else if (session.isEmpty()) {
            throw new SdkServer.Failure(1006, "Sign-in token missing");
        }
        return session;
    }

    private Account bound(String type, String key) {
        for (Account a : accounts) {
            if (key.equals(a.binds.get(type))) return a;
        }
        return null;
    }

    private String issueToken(Account account) {
        String token = "tk" + (++tokenCount) + "-" + Integer.toHexString(random.nextInt());
        tokens.put(token, account);
        return token;
    }

    /** The user record (LoginResultBean.DataBean). */
    private static Map<String, Object> answer(Account account, String token, String type, boolean created) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", account.id);
        data.put("token", token);
        data.put("type", type);
        data.put("new_game_user", created ? 1 : 0);
        data.put("reg_channel_id", account.channel);
        for (String[] flag : BIND_FLAGS) {
            String key = account.binds.get(flag[0]);
            data.put(flag[1], key == null ? 0 : 1);
            if (key != null) data.put(flag[2], Map.of(flag[0].equals("LOGIN_EMAIL") ? "address" : "nickname", key));
        }
        data.put("last_login", Map.of("login_type", type, "nickname", account.binds.getOrDefault(type, "")));
        return data;
    }

    private static Map<String, Object> page(String type) {
        return Map.of("type", type, "url", SdkServer.URL + "page/" + type.toLowerCase());
    }
}
