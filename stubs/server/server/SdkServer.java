// Stands in for the SDK backend (the ApiService paths) on 127.0.0.1:8780. Every answer is the envelope
// {"code":0,"msg":"success","data":...}; a failure carries a non-zero code and its msg. Signed requests are
// checked as md5(key-sorted k=v joined with & (sign left out) + appKey), lower-case hex.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SdkServer implements AutoCloseable {
    public static final int PORT = 8780;
    public static final String URL = "http://127.0.0.1:" + PORT + "/";

    /** A request as the handlers see it: query and form parameters, and the raw body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer with an error envelope. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One path's answer: the envelope's data. */
    public interface Handler {
        Object answer(Request request) throws Failure;
    }

    /** Signs the requests with this key (the app's AW_APP_KEY). */
    public volatile String appKey = "a3f5c8e1b7d94f20a6e8c1d3b5f7092e";
    /** The config (SdkConfigBean.DataBean) sent by app/config; tests change its entries. */
    public final Map<String, Object> config = defaultConfig();
    /** When non-zero, app/config answers with this code and configErrorMsg. */
    public volatile int configErrorCode;
    public volatile String configErrorMsg = "";
    /** When non-zero, the events address (the config's EVENT_URL) answers with this code. */
    public volatile int eventsErrorCode;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> signed = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), PORT), 0);
        server.createContext("/", this::serve);
        handle("app/config", true, request -> {
            if (configErrorCode != 0) {
                throw new Failure(configErrorCode, configErrorMsg);
            }
            return config;
        });
        server.start();
        AccountBackend.install(this);
        EventsBackend.install(this);
        AdsBackend.install(this);
        PayBackend.install(this);
        PanelBackend.install(this);
    }

    /** Adds a path (as written in ApiService); signed paths refuse a wrong sign with code 1. */
    public void handle(String path, boolean checkSign, Handler handler) {
        handlers.put("/" + path, handler);
        signed.put("/" + path, checkSign);
    }

    /** Every request received so far, in order. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public static Map<String, Object> defaultConfig() {
        Map<String, Object> domain = new LinkedHashMap<>();
        for (String key : new String[]{"API_BASE_URL_GO", "API_BASE_URL_PHP", "SDK_REPORT_URL", "EVENT_URL",
                "EVENT_URL_V3", "PAY_URL", "CHANNEL_REPORT"}) {
            domain.put(key, URL);
        }
        domain.put("EVENT_URL", URL + "events");
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("country", "US");
        config.put("login_type", Arrays.asList("LOGIN_VISITOR", "LOGIN_EMAIL", "LOGIN_GOOGLE", "LOGIN_FACEBOOK"));
        config.put("pay_type", Arrays.asList("google"));
        config.put("domain", domain);
        config.put("alias", "game");
        for (String flag : new String[]{"is_privacy_modal", "is_vietnam_audit", "jump_login", "is_ump",
                "is_crash_log", "is_firebase", "is_facebook", "is_client_ad_report", "is_role_report"}) {
            config.put(flag, 0);
        }
        config.put("is_socket_log", 1);
        return config;
    }

    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getKey().equals("sign")) continue;
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((text + appKey).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(body));
        }
        Request request = new Request(path, params, body);
        synchronized (this) {
            requests.add(request);
        }
        System.out.println("[sdk server] " + exchange.getRequestMethod() + " " + path + " " + params);
        Handler handler = handlers.get(path);
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            if (signed.get(path) && !sign(params, appKey).equals(params.get("sign"))) {
                throw new Failure(1, "sign error");
            }
            Object data = handler.answer(request);
            envelope.put("code", 0);
            envelope.put("msg", "success");
            envelope.put("data", data);
        } catch (Failure failure) {
            envelope.put("code", failure.code);
            envelope.put("msg", failure.getMessage());
        }
        byte[] bytes = json(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Writes maps, collections, strings, numbers, booleans and null as JSON. */
    public static String json(Object value) {
        if (value == null) return "null";
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        StringBuilder sb = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() == 0 ? "{" : ",").append(json(String.valueOf(entry.getKey()))).append(':')
                        .append(json(entry.getValue()));
            }
            return sb.length() == 0 ? "{}" : sb.append('}').toString();
        }
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                sb.append(sb.length() == 0 ? "[" : ",").append(json(item));
            }
            return sb.length() == 0 ? "[]" : sb.append(']').toString();
        }
        sb.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
