/*
 * StubServer: a small working stand-in for the OTR server that the app reaches through
 * in.gov.zalrabex.nspotr.network.ApiService (base URL .../otrprod/). It is started in-process by
 * Robolectric tests (StubServer.start(0)) and by the start command (main), listens on 127.0.0.1
 * only, keeps every record in memory (StubStore) and does the real checks of each endpoint:
 * request signatures, salts, one-use captchas, password hashes, failed-login counting, login
 * sessions, encrypted personal fields. Every request line is logged to
 * stdout.
 *
 * Endpoints (paths relative to /otrprod/):
 *   POST getSecret/save/get         unsigned bootstrap      -> {seceretK, seceretV}
 *   GET  getSalt                    unsigned                -> {saltTxnId, salt}
 *   POST v2/loginAttempt            unsigned {username}     -> bare number (failed attempts)
 *   POST v2/authenticate            unsigned LoginRequest   -> LoginResponse (no captcha; refused after 3 failures)
 *   POST authenticate               unsigned LoginRequest   -> LoginResponse (captcha checked first)
 *   POST getNewCaptcha/save/get     signed  CaptchaRequest  -> CaptchaResponse
 *   POST getLoginCaptcha/save/get   signed  CaptchaRequest  -> CaptchaResponse
 *   POST getDashboardData/save/get  signed  DashboardDataRequest -> DashboardDataResponse
 *   POST changePassword/save/get    signed  ChangePasswordRequest -> ChangePasswordResponse
 * A bad or missing signature is answered with HTTP 401 {"statusCode":"NP_OTP_997","status":"NP_OTP_997"}.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StubServer {

    /** Status codes used in answers (all listed in ui/otp/OtpErrorMessages). */
    public static final String OK = "NP_OTP_001";
    public static final String BAD_SIGNATURE = "NP_OTP_997";
    public static final String BAD_REQUEST = "NP_OTP_999";
    public static final String UNKNOWN_OTR = "NP_OTP_020";
    public static final String INVALID_CAPTCHA = "NP_OTP_010";
    public static final String WRONG_PASSWORD = "NP_OTP_011";
    public static final String PASSWORD_MISMATCH = "NP_OTP_012";
    public static final String WEAK_PASSWORD = "NP_OTP_013";
    public static final String SAME_PASSWORD = "NP_OTP_014";
    public static final String MUST_CHANGE_PASSWORD = "NP_OTP_015";
    public static final String NO_SESSION = "NP_OTP_996";

    /** Failed logins allowed before v2/authenticate is refused and the captcha login is required. */
    public static final int FREE_ATTEMPTS = 2;

    private static final Pattern UPPER = Pattern.compile("[A-Z]"), LOWER = Pattern.compile("[a-z]"),
            DIGIT = Pattern.compile("[0-9]"), SYMBOL = Pattern.compile("[!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>/?]");

    private final StubStore store = new StubStore();
    private final String seceretK = StubCrypto.randomAlnum(16);
    private final String seceretV = StubCrypto.randomAlnum(16);
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;

    /** While true every endpoint answers 503, as an unreachable server would. */
    public volatile boolean down = false;

    private record Reply(int code, Object body) {}

    private record Req(String method, String path, String rawBody, HttpExchange exchange) {
        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private interface Handler {
        Reply handle(Req r, JsonObject body) throws Exception;
    }

    private record Route(String method, boolean signed, Handler handler) {}

    @SuppressWarnings("serial")
    private static final class BadRequest extends RuntimeException {
        BadRequest(String m) {
            super(m);
        }
    }

    private StubServer(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        routes.put("getSecret/save/get", new Route("POST", false, this::getSecret));
        routes.put("getSalt", new Route("GET", false, this::getSalt));
        routes.put("v2/loginAttempt", new Route("POST", false, this::loginAttempt));
        routes.put("v2/authenticate", new Route("POST", false, (r, b) -> login(b, false)));
        routes.put("authenticate", new Route("POST", false, (r, b) -> login(b, true)));
        routes.put("getNewCaptcha/save/get", new Route("POST", true, this::captcha));
        routes.put("getLoginCaptcha/save/get", new Route("POST", true, this::captcha));
        routes.put("getDashboardData/save/get", new Route("POST", true, this::dashboard));
        routes.put("changePassword/save/get", new Route("POST", true, this::changePassword));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    // ------------------------------------------------------------------------------- public API

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/otrprod/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public StubStore store() {
        return store;
    }

    /** The AES/HMAC key handed out by getSecret (16 alphanumeric characters). */
    public String seceretK() {
        return seceretK;
    }

    /** The AES IV handed out by getSecret (16 alphanumeric characters). */
    public String seceretV() {
        return seceretV;
    }

    /**
     * Start command: {@code StubServer [port] [otrId:password[:change] ...]}. Port defaults to 8089;
     * each further argument seeds an account (":change" = must change its password first).
     */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        for (int i = 1; i < args.length; i++) {
            String[] f = args[i].split(":", 3);
            if (f.length < 2) throw new IllegalArgumentException("expected otrId:password[:change], got " + args[i]);
            s.store().addAccount(f[0], f[1], f.length == 3 && f[2].equals("change"));
            System.out.println("[stub] account " + f[0] + (f.length == 3 ? " (must change password)" : ""));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[stub] OTR stand-in server listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------- plumbing

    private void serve(HttpExchange ex) throws IOException {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getProtocol();
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            String raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            reply = dispatch(new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), raw, ex));
        } catch (BadRequest e) {
            reply = new Reply(400, status(BAD_REQUEST, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, status(BAD_REQUEST, "Internal error: " + e));
        }
        System.out.println("[stub] " + line + " -> " + reply.code());
        byte[] out = gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(Req r) throws Exception {
        if (down) return new Reply(503, status(BAD_REQUEST, "Service unavailable"));
        String prefix = "/otrprod/";
        Route route = r.path().startsWith(prefix) ? routes.get(r.path().substring(prefix.length())) : null;
        if (route == null) return new Reply(404, status(BAD_REQUEST, "No such endpoint: " + r.path()));
        if (!route.method().equals(r.method())) {
            return new Reply(405, status(BAD_REQUEST, r.method() + " not allowed; use " + route.method()));
        }
        if (route.signed() && !signatureOk(r)) return new Reply(401, status(BAD_SIGNATURE, "Invalid request signature"));
        JsonObject body = null;
        if (route.method().equals("POST")) {
            try {
                JsonElement e = JsonParser.parseString(r.rawBody());
                if (!e.isJsonObject()) throw new BadRequest("Body must be a JSON object");
                body = e.getAsJsonObject();
            } catch (RuntimeException e) {
                throw e instanceof BadRequest ? e : new BadRequest("Malformed JSON body");
            }
        }
        return route.handler().handle(r, body);
    }

    private boolean signatureOk(Req r) {
        String ts = r.header("timestamp"), sig = r.header("signature");
        if (ts == null || sig == null) return false;
        try {
            Long.parseLong(ts.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return StubCrypto.verify(seceretK, ts, r.rawBody(), sig);
    }

    private static Map<String, Object> status(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", code);
        m.put("status", code);
        m.put("statusDescription", message);
        m.put("message", message);
        return m;
    }

    /** A string member (numbers and booleans as text), or null when absent or JSON null. */
    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String required(JsonObject o, String name) {
        String v = str(o, name);
        if (v == null || v.isBlank()) throw new BadRequest("Missing field: " + name);
        return v;
    }

    private String enc(String plain) {
        return StubCrypto.encrypt(seceretK, seceretV, plain == null ? "" : plain);
    }

    private String dec(String field, String cipher) {
        try {
            return StubCrypto.decrypt(seceretK, seceretV, cipher);
        } catch (IllegalArgumentException e) {
            throw new BadRequest("Field " + field + " is not encrypted with the session secret");
        }
    }

    /** Bearer token from Authorization, or null. */
    private static String bearer(Req r) {
        String h = r.header("Authorization");
        return h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null;
    }

    /** null when the caller may act for otrId, else why not. */
    private String sessionProblem(Req r, String otrId) {
        String token = bearer(r);
        if (token != null) {
            return otrId.equals(store.sessionOtrId(token)) ? null : "Session token is invalid or expired";
        }
        return null;
    }

    // --------------------------------------------------------------------------------- endpoints

    private Reply getSecret(Req r, JsonObject b) {
        required(b, "sourceSystemId");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("seceretK", seceretK);
        m.put("seceretV", seceretV);
        return new Reply(200, m);
    }

    private Reply getSalt(Req r, JsonObject b) {
        String[] salt = store.newSalt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("saltTxnId", salt[0]);
        m.put("salt", salt[1]);
        return new Reply(200, m);
    }

    private Reply loginAttempt(Req r, JsonObject b) {
        return new Reply(200, store.loginAttempts(required(b, "username").trim()));
    }

    private Reply login(JsonObject b, boolean withCaptcha) {
        String loginId = required(b, "loginId").trim();
        String password = str(b, "password");
        // The login screen fetches one salt when it opens, so a salt serves until a login succeeds.
        String salt = store.salt(str(b, "saltTxnId"));
        if (withCaptcha && !store.takeCaptcha(str(b, "captchaTxnId"), str(b, "captcha"))) {
            return loginReply(false, "Invalid captcha", false);
        }
        if (salt == null) return loginReply(false, "Login session expired, please try again", false);
        if (!withCaptcha && store.loginAttempts(loginId) > FREE_ATTEMPTS) {
            return loginReply(false, "Too many failed attempts, please enter the captcha", false);
        }
        StubStore.Account a = store.accounts.get(loginId);
        if (a == null || password == null || !password.equals(StubCrypto.sha256Hex(a.passwordHash + salt))) {
            store.recordFailedLogin(loginId);
            return loginReply(false, "Invalid OTR ID or password", false);
        }
        store.resetLoginAttempts(loginId);
        store.takeSalt(str(b, "saltTxnId"));
        return loginReply(true, store.openSession(loginId), !a.mustChangePassword);
    }

    private static Reply loginReply(boolean ok, String message, boolean firstLoginStatus) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok);
        m.put("message", message);
        m.put("firstLoginStatus", firstLoginStatus);
        return new Reply(200, m);
    }

    private Reply captcha(Req r, JsonObject b) {
        String type = required(b, "captchaValue").trim();
        Map<String, Object> m = new LinkedHashMap<>();
        if (!type.equals("image") && !type.equals("audio")) {
            m.put("captchaValue", "");
            m.put("data", "");
            m.put("txnId", "");
            m.put("status", BAD_REQUEST);
            m.put("message", "captchaValue must be \"image\" or \"audio\"");
            return new Reply(200, m);
        }
        String txnId = store.newCaptcha();
        String text = store.captchaText(txnId);
        System.out.println("[stub] captcha " + txnId + " (" + type + "): " + text);
        boolean image = type.equals("image");
        String b64 = Base64.getEncoder().encodeToString(image ? StubCaptcha.png(text) : StubCaptcha.wav(text));
        // The app takes what follows "captchaValue=" (if present), then what follows the first ","
        // and Base64-decodes it, so a data URL yields exactly the file bytes.
        m.put("captchaValue", (image ? "data:image/png;base64," : "data:audio/wav;base64,") + b64);
        m.put("data", b64);
        m.put("txnId", txnId);
        m.put("status", OK);
        m.put("message", "Success");
        return new Reply(200, m);
    }

    private Reply dashboard(Req r, JsonObject b) {
        String otrId = required(b, "otrId").trim();
        StubStore.Account a = store.accounts.get(otrId);
        if (a == null) return new Reply(200, dashboardStatus(UNKNOWN_OTR, "No OTR registration found for this OTR ID"));
        String problem = sessionProblem(r, otrId);
        if (problem == null && bearer(r) == null && !store.hasSession(otrId)) problem = "Please log in first";
        if (problem != null) return new Reply(200, dashboardStatus(NO_SESSION, problem));
        if (a.mustChangePassword) return new Reply(200, dashboardStatus(MUST_CHANGE_PASSWORD, "Please change your password first"));
        StubStore.Profile p = a.profile;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("message", "Success");
        m.put("otrId", p.otrId);
        m.put("referenceNo", p.referenceNo);
        m.put("name", enc(p.name));
        m.put("dob", enc(p.dob));
        m.put("gender", enc(p.gender));
        m.put("maskAadhar", p.maskAadhar);
        m.put("relation", p.relation);
        m.put("fatherName", enc(p.fatherName));
        m.put("motherName", enc(p.motherName));
        m.put("gurdianName", p.gurdianName);
        m.put("ekycStatus", p.ekycStatus);
        m.put("image", p.image);
        m.put("mobileNo", p.mobileNo);
        m.put("emailId", p.emailId);
        m.put("otrMode", p.otrMode);
        m.put("loginStatus", p.loginStatus);
        m.put("eid", p.eid);
        m.put("aadharVaultToken", p.aadharVaultToken);
        m.put("npciSeedingStatus", p.npciSeedingStatus);
        m.put("bankName", p.bankName);
        m.put("otrValidTill", p.otrValidTill);
        m.put("otrDate", p.otrDate);
        m.put("encAadhar", p.encAadhar);
        m.put("emailVerified", p.emailVerified);
        return new Reply(200, m);
    }

    private static Map<String, Object> dashboardStatus(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", code);
        m.put("message", message);
        return m;
    }

    private Reply changePassword(Req r, JsonObject b) {
        String loginId = required(b, "loginId").trim();
        String newEnc = required(b, "password"), confirmEnc = required(b, "confirmPassword");
        String currentEnc = required(b, "currentPassword");
        StubStore.Account a = store.accounts.get(loginId);
        if (a == null) return new Reply(200, pwStatus(UNKNOWN_OTR, "No OTR registration found for this OTR ID"));
        String problem = sessionProblem(r, loginId);
        if (problem != null) return new Reply(200, pwStatus(NO_SESSION, problem));
        if (!store.takeCaptcha(str(b, "captchaTxnId"), str(b, "captcha"))) {
            return new Reply(200, pwStatus(INVALID_CAPTCHA, "Invalid captcha"));
        }
        String current = dec("currentPassword", currentEnc);
        String next = dec("password", newEnc), confirm = dec("confirmPassword", confirmEnc);
        if (!a.passwordHash.equals(StubCrypto.sha256Hex(current))) {
            return new Reply(200, pwStatus(WRONG_PASSWORD, "Current password is incorrect"));
        }
        if (!next.equals(confirm)) return new Reply(200, pwStatus(PASSWORD_MISMATCH, "Passwords do not match"));
        if (next.length() < 8 || !UPPER.matcher(next).find() || !LOWER.matcher(next).find()
                || !DIGIT.matcher(next).find() || !SYMBOL.matcher(next).find()) {
            return new Reply(200, pwStatus(WEAK_PASSWORD,
                    "Password needs 8+ characters with an upper-case letter, a lower-case letter, a digit and a symbol"));
        }
        if (next.equals(current)) return new Reply(200, pwStatus(SAME_PASSWORD, "New password must differ from the current one"));
        a.passwordHash = StubCrypto.sha256Hex(next);
        a.mustChangePassword = false;
        return new Reply(200, pwStatus(OK, "Password changed successfully"));
    }

    private static Map<String, Object> pwStatus(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", code);
        m.put("statusDescription", message);
        return m;
    }
}
