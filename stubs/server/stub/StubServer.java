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
 *   POST getOTP/save/get            signed  OtpRequest      -> OtpResponse (OTP to the mobile, or to the OTR's or reference's mobile)
 *   POST resendOTP/save/get         signed  ResendOtpRequest -> OtpResponse (a new code, MAX_RESENDS times)
 *   POST validateOTP/save/OTPServiceImpl signed ValidateOtpRequest -> ValidateOtpResponse (captcha checked when sent)
 *   POST getAadhaarOtp/save/get     signed  AadhaarOtpRequest -> AadhaarOtpResponse (OTP to the resident's mobile)
 *   POST resendAadhaarOTP/save/get  signed  ResendAadhaarOtpRequest -> ResendAadhaarOtpResponse
 *   POST verifyAadhaarOtp/save/get  signed  AadhaarOtpVerificationRequest -> AadhaarOtpVerificationResponse (uidData)
 *   POST validateAndLogin/save/get  signed  ValidateAndLoginRequest -> LoginResponse (an OTR of the verified Aadhaar OTP's holder)
 *   POST knowYourOTR/save/get       signed  KnowYourOtrRequest -> KnowYourOtrResponse (the OTRs of an Aadhaar number)
 *   POST forgotPassword/save/get    signed  ForgotPasswordRequest -> ForgotPasswordResponse (a new password to the mobile)
 *   POST getNpciData/save/get       signed  NpciRequest     -> NpciResponse (the resident's bank seeding)
 *   POST otrRegisterationV2/save/get signed OtrRegistrationRequest -> OtrRegistrationResponse (a new OTR account
 *                                   whose password is "sent" to its mobile; NP_OTP_020 when the mobile or Aadhaar is registered)
 *   POST getOtrOTP/save/get         signed  AadhaarOtpByOtrRequest|ByRefRequest -> AadhaarOtpResponse (OTP to the mobile of the account's Aadhaar)
 *   POST resendOtrAadhaarOTP/save/get signed ResendOtpRequest -> OtpResponse (as resendOTP)
 *   POST verifyOtrAadhaarOtpV2/save/get signed AadhaarOtpByOtr|ByRefVerificationRequest -> VerifyAadhaarOtpByOtrResponse
 *   POST updateMobile/save/get      signed  UpdateMobileRequestOtr|Ref -> UpdateMobileResponse (after both OTPs were verified)
 *   POST listOfReference/save/get   signed  GetReferenceListRequest -> GetReferenceListResponse (the reference numbers of an Aadhaar number; captcha checked)
 *   POST getProfileDetail/save/get  signed  OtpRequest (referenceNo) -> ProfileDetailsResponse (after the reference's mobile OTP; otrId only once eKYC is done)
 * Dashboard (the login session's Bearer token names the account):
 *   POST updateStudentProfile/save/get signed UpdateProfileRequest -> {statusCode} (fields the OTR's mode locks refused)
 *   POST getEmailOTP/save/get       signed  GetEmailOtpRequest -> {tsnId, statusCode} (OTP "sent" to the email address)
 *   POST resendEmailOTP/save/get    signed  ResendOtpRequest -> {tsnId, statusCode}
 *   POST validateEmailOTP/save/get  signed  EmailOtpVerificationRequest -> {statusCode} (captcha checked)
 *   POST updateEmail/save/get       signed  UpdateEmailRequest -> {statusCode} (an address verified by email OTP; marked verified)
 *   POST getRefereshAadhaarOtp/save/get signed RefreshAadhaarOtpRequest -> AadhaarOtpResponse (the Aadhaar on file, or its mask)
 *   POST resendNewAadhaarOTP/save/get signed ResendAadhaarOtpRequest -> ResendAadhaarOtpResponse
 *   POST verifyRefereshAadhaarOtp/save/get signed RefreshAadhaarOtpVerificationRequest -> AadhaarOtpVerificationResponse (uidData)
 *   POST updateEkycDetails/save/get signed  UpdateEkycDetailsRequest -> {statusCode} (the verified eKYC's details; eKYC done)
 *   POST addAadhaarEkyc/save/get    signed  EkycUpdateFaceAuthRequest -> AadhaarOtpVerificationResponse + otrId (face PID; eKYC done):
 *                                   the dashboard names the OTR in aadhaarNo; a face-auth session has none and names its reference number in uid
 * Registration by a parent's or guardian's Aadhaar, an EID or a face capture:
 *   POST verifyEIDV2/save/get       signed  VerifyEidRequest -> VerifyEidResponse (an enrolment known by its EID, date and time)
 *   POST faceAuthCompletion/save/get signed FaceAuthRegistrationRequest -> AadhaarOtpVerificationResponse (a face PID made
 *                                   for txn; uidData as verifyAadhaarOtp answers)
 * OTPs are "sent" by logging them ("[stub] OTP <txnId> to <mobile>: <code>"); tests read them
 * through store().lastOtp(mobile). A new OTR's password is "sent" the same way
 * ("[stub] password of OTR <otrId> to <mobile>: <password>"; store().lastPassword(mobile)).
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
    public static final String INVALID_OTP = "NP_OTP_003";
    public static final String RESEND_LIMIT = "NP_OTP_016";
    public static final String UNKNOWN_AADHAAR = "NP_OTP_017";
    /** What a registration answers when the mobile or Aadhaar is registered already. */
    public static final String ALREADY_REGISTERED = "NP_OTP_020";

    /** Resends allowed per OTP transaction. */
    public static final int MAX_RESENDS = 3;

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
        routes.put("getOTP/save/get", new Route("POST", true, this::getOtp));
        routes.put("resendOTP/save/get", new Route("POST", true, this::resendOtp));
        routes.put("validateOTP/save/OTPServiceImpl", new Route("POST", true, this::validateOtp));
        routes.put("getAadhaarOtp/save/get", new Route("POST", true, this::getAadhaarOtp));
        routes.put("resendAadhaarOTP/save/get", new Route("POST", true, this::resendAadhaarOtp));
        routes.put("verifyAadhaarOtp/save/get", new Route("POST", true, this::verifyAadhaarOtp));
        routes.put("validateAndLogin/save/get", new Route("POST", true, this::validateAndLogin));
        routes.put("knowYourOTR/save/get", new Route("POST", true, this::knowYourOtr));
        routes.put("forgotPassword/save/get", new Route("POST", true, this::forgotPassword));
        routes.put("getNpciData/save/get", new Route("POST", true, this::npciData));
        routes.put("otrRegisterationV2/save/get", new Route("POST", true, this::registerOtr));
        routes.put("getOtrOTP/save/get", new Route("POST", true, this::getOtrOtp));
        routes.put("resendOtrAadhaarOTP/save/get", new Route("POST", true, this::resendOtp));
        routes.put("verifyOtrAadhaarOtpV2/save/get", new Route("POST", true, this::verifyOtrAadhaarOtp));
        routes.put("updateMobile/save/get", new Route("POST", true, this::updateMobile));
        routes.put("listOfReference/save/get", new Route("POST", true, this::listOfReference));
        routes.put("getProfileDetail/save/get", new Route("POST", true, this::profileDetail));
        routes.put("updateStudentProfile/save/get", new Route("POST", true, this::updateProfile));
        routes.put("getEmailOTP/save/get", new Route("POST", true, this::getEmailOtp));
        routes.put("resendEmailOTP/save/get", new Route("POST", true, this::resendEmailOtp));
        routes.put("validateEmailOTP/save/get", new Route("POST", true, this::validateEmailOtp));
        routes.put("updateEmail/save/get", new Route("POST", true, this::updateEmail));
        routes.put("getRefereshAadhaarOtp/save/get", new Route("POST", true, this::getRefreshAadhaarOtp));
        routes.put("resendNewAadhaarOTP/save/get", new Route("POST", true, this::resendNewAadhaarOtp));
        routes.put("verifyRefereshAadhaarOtp/save/get", new Route("POST", true, this::verifyRefreshAadhaarOtp));
        routes.put("updateEkycDetails/save/get", new Route("POST", true, this::updateEkycDetails));
        routes.put("addAadhaarEkyc/save/get", new Route("POST", true, this::addAadhaarEkyc));
        routes.put("verifyEIDV2/save/get", new Route("POST", true, this::verifyEid));
        routes.put("faceAuthCompletion/save/get", new Route("POST", true, this::faceAuthCompletion));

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

    /** An empty value stays empty, as the app leaves blank fields out. */
    private String enc(String plain) {
        return plain == null || plain.isEmpty() ? "" : StubCrypto.encrypt(seceretK, seceretV, plain);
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
        Map<String, Object> m = registration(p);
        m.put("status", OK);
        m.put("message", "Success");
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

    /** A registration as getDashboardData and knowYourOTR report it; personal fields encrypted. */
    private Map<String, Object> registration(StubStore.Profile p) {
        Map<String, Object> m = new LinkedHashMap<>();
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
        return m;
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

    // ----------------------------------------------------------------------------- mobile OTPs

    /** An account by OTR id or, failing that, by reference number; null when neither is known. */
    private StubStore.Account account(String otrId, String referenceNo) {
        if (otrId != null && !otrId.isBlank()) return store.accounts.get(otrId.trim());
        if (referenceNo == null || referenceNo.isBlank()) return null;
        return store.accounts.values().stream()
                .filter(a -> referenceNo.trim().equals(a.profile.referenceNo)).findFirst().orElse(null);
    }

    private static Map<String, Object> otpStatus(String txnId, String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tsnId", txnId);
        m.put("statusCode", code);
        m.put("statusDesc", message);
        return m;
    }

    private Reply getOtp(Req r, JsonObject b) {
        String mobile = str(b, "mobileNo"), otrNo = str(b, "otrNo"), referenceNo = str(b, "referenceNo");
        if (mobile != null && !mobile.isBlank()) {
            if (!mobile.trim().matches("[6-9][0-9]{9}")) return new Reply(200, otpStatus(null, BAD_REQUEST, "Invalid mobile number"));
            return new Reply(200, otpStatus(store.sendOtp(mobile.trim(), null), OK, "OTP sent"));
        }
        StubStore.Account a = account(otrNo, referenceNo);
        // A refused request names no transaction (the app reads a txn id as "OTP sent").
        if (a == null) return new Reply(200, otpStatus(null, UNKNOWN_OTR, "No OTR registration found"));
        return new Reply(200, otpStatus(store.sendOtp(a.profile.mobileNo, a.otrId), OK, "OTP sent"));
    }

    /** A new code for a known transaction, up to MAX_RESENDS times; null when allowed. */
    private Map<String, Object> resend(String txnId) {
        StubStore.Otp o = store.otps.get(txnId);
        if (o == null || o.verified) return otpStatus(txnId, INVALID_OTP, "Unknown or used OTP transaction");
        if (o.resends >= MAX_RESENDS) return otpStatus(txnId, RESEND_LIMIT, "OTP resend limit reached");
        o.resends++;
        store.resendOtp(txnId);
        return null;
    }

    private Reply resendOtp(Req r, JsonObject b) {
        String txnId = required(b, "txnId");
        Map<String, Object> problem = resend(txnId);
        return new Reply(200, problem != null ? problem : otpStatus(txnId, OK, "OTP resent"));
    }

    /** A captcha is checked (and used up) when the request names one. */
    private boolean captchaOk(JsonObject b) {
        String captchaTxnId = str(b, "captchaTxnId");
        return captchaTxnId == null || captchaTxnId.isBlank() || store.takeCaptcha(captchaTxnId, str(b, "captcha"));
    }

    private Reply validateOtp(Req r, JsonObject b) {
        String txnId = required(b, "txnId");
        if (!captchaOk(b)) return new Reply(200, otpStatus(txnId, INVALID_CAPTCHA, "Invalid captcha"));
        if (!store.checkOtp(txnId, str(b, "otp"))) return new Reply(200, otpStatus(txnId, INVALID_OTP, "Invalid OTP"));
        return new Reply(200, otpStatus(txnId, OK, "OTP verified"));
    }

    // ---------------------------------------------------------------------------- Aadhaar OTPs

    private Reply getAadhaarOtp(Req r, JsonObject b) {
        String aadhaar = dec("aadhaarNo", required(b, "aadhaarNo"));
        StubStore.Resident resident = store.residents.get(aadhaar);
        Map<String, Object> m = new LinkedHashMap<>();
        if (resident == null) {
            m.put("status", UNKNOWN_AADHAAR);
            m.put("info", "Aadhaar number not found");
            return new Reply(200, m);
        }
        return aadhaarOtpSent(resident);
    }

    /** An OTP "sent" to an Aadhaar holder's mobile: its transaction and the masked mobile. */
    private Reply aadhaarOtpSent(StubStore.Resident resident) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("txnID", store.sendOtp(resident.mobile, resident.aadhaar));
        m.put("status", OK);
        m.put("mobileNumber", "XXXXXX" + resident.mobile.substring(resident.mobile.length() - 4));
        return new Reply(200, m);
    }

    private Reply resendAadhaarOtp(Req r, JsonObject b) {
        String txnId = required(b, "txnId");
        StubStore.Otp o = store.otps.get(txnId);
        if (o != null && !dec("aadhaarNo", required(b, "aadhaarNo")).equals(o.subject)) {
            return new Reply(200, otpStatus(txnId, INVALID_OTP, "The OTP was sent for another Aadhaar number"));
        }
        Map<String, Object> problem = resend(txnId);
        return new Reply(200, problem != null ? problem : otpStatus(txnId, OK, "OTP resent"));
    }

    private Reply verifyAadhaarOtp(Req r, JsonObject b) {
        String aadhaar = dec("aadhar", required(b, "aadhar"));
        String txn = required(b, "txn");
        StubStore.Otp o = store.otps.get(txn);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("txn", txn);
        m.put("txnID", txn);
        if (!captchaOk(b)) {
            m.put("status", INVALID_CAPTCHA);
            m.put("ret", "N");
            return new Reply(200, m);
        }
        if (o == null || !aadhaar.equals(o.subject) || !store.checkOtp(txn, str(b, "otp"))) {
            m.put("status", INVALID_OTP);
            m.put("ret", "N");
            return new Reply(200, m);
        }
        m.put("status", OK);
        m.put("ret", "Y");
        Map<String, Object> uid = uidData(store.residents.get(aadhaar));
        // eKYC by OTP (mode "1") hands the photo as a data URL.
        if ("1".equals(str(b, "ekycMode"))) uid.put("pht", "data:image/jpeg;base64," + uid.get("pht"));
        m.put("uidData", uid);
        return new Reply(200, m);
    }

    /** True when pid is a PID block of a successful capture (as the face RD service answers). */
    static boolean pidCaptured(String pid) {
        return pid != null && pid.contains("<PidData>") && pid.contains("errCode=\"0\"") && pid.contains("<Data type=");
    }

    /** True when pid is a good capture made for the transaction txn (the request's PID options named it). */
    static boolean pidCaptured(String pid, String txn) {
        return pidCaptured(pid) && pid.contains("name=\"txnId\" value=\"" + txn + "\"");
    }

    /** What an Aadhaar eKYC answers with: identity and address encrypted field by field. */
    private Map<String, Object> uidData(StubStore.Resident p) {
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("name", enc(p.name));
        poi.put("dob", enc(p.dob));
        poi.put("gender", enc(p.gender));
        Map<String, Object> poa = new LinkedHashMap<>();
        poa.put("co", enc(p.careOf));
        poa.put("house", enc(p.house));
        poa.put("street", enc(p.street));
        poa.put("lm", enc(p.landmark));
        poa.put("loc", enc(p.locality));
        poa.put("vtc", enc(p.vtc));
        poa.put("subdist", enc(p.subdist));
        poa.put("dist", enc(p.district));
        poa.put("state", enc(p.state));
        poa.put("country", enc("India"));
        poa.put("pc", enc(p.pincode));
        poa.put("po", enc(p.postOffice));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tkn", enc(StubCrypto.sha256Hex("aadhaar:" + p.aadhaar)));
        m.put("uid", "XXXXXXXX" + p.aadhaar.substring(p.aadhaar.length() - 4));
        m.put("poi", poi);
        m.put("poa", poa);
        m.put("pht", p.photo);
        return m;
    }

    // ------------------------------------------- Aadhaar OTP login, know your OTR, forgot password

    private Reply validateAndLogin(Req r, JsonObject b) {
        String loginId = required(b, "loginId").trim();
        StubStore.Otp o = store.otps.get(required(b, "txnId"));
        StubStore.Account a = store.accounts.get(loginId);
        if (o == null || !o.verified || a == null || !a.profile.aadhaar.equals(o.subject)) {
            return loginReply(false, "Aadhaar verification does not match this OTR", false);
        }
        return loginReply(true, store.openSession(loginId), !a.mustChangePassword);
    }

    private Reply knowYourOtr(Req r, JsonObject b) {
        String aadhaar = dec("aadhaarNo", required(b, "aadhaarNo"));
        Map<String, Object> m = "true".equals(str(b, "validateCaptcha")) && !encodedCaptchaOk(b)
                ? otpStatus("", INVALID_CAPTCHA, "Invalid captcha") : otpStatus("", OK, "Success");
        java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (StubStore.Account a : store.accounts.values()) {
            if (!OK.equals(m.get("statusCode")) || !aadhaar.equals(a.profile.aadhaar)) continue;
            Map<String, Object> otr = registration(a.profile);
            otr.put("status", OK);
            otr.put("message", "");
            list.add(otr);
        }
        if (OK.equals(m.get("statusCode")) && list.isEmpty()) m = otpStatus("", UNKNOWN_OTR, "No OTR registration found for this Aadhaar number");
        m.put("registrationResponses", list);
        return new Reply(200, m);
    }

    /**
     * Needs an OTP to the OTR's mobile verified (validateOTP checked its captcha); then a new
     * password goes to the mobile, and the verification is used up.
     */
    private Reply forgotPassword(Req r, JsonObject b) {
        String loginId = required(b, "loginId").trim();
        StubStore.Account a = store.accounts.get(loginId);
        if (a == null) return new Reply(200, pwStatus(UNKNOWN_OTR, "No OTR registration found for this OTR ID"));
        boolean verified = store.otps.values().stream().anyMatch(o -> o.verified && loginId.equals(o.subject));
        if (!verified) return new Reply(200, pwStatus(INVALID_OTP, "Please verify the OTP sent to your mobile first"));
        store.otps.values().removeIf(o -> loginId.equals(o.subject));
        store.sendPassword(a);
        return new Reply(200, pwStatus(OK, "A new password has been sent to your registered mobile number"));
    }

    // ------------------------------------------------------------------------- registration

    /** The NPCI bank seeding of an Aadhaar holder: "A" seeded (with the bank), "N" not seeded, "" unknown. */
    private Reply npciData(Req r, JsonObject b) {
        StubStore.Resident resident = store.residents.get(dec("aadhaarNo", required(b, "aadhaarNo")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("httpStatus", "200");
        m.put("status", resident == null ? UNKNOWN_AADHAAR : OK);
        m.put("message", resident == null ? "Aadhaar number not found" : "Success");
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (resident != null) {
            Map<String, Object> npci = new LinkedHashMap<>();
            npci.put("npciStatus", resident.npciStatus);
            npci.put("npciStatusDesc", resident.npciStatus.equals("A") ? "Active" : resident.npciStatus.equals("N") ? "Not seeded" : "Unknown");
            npci.put("error", "");
            npci.put("aadhaarNumber", "XXXXXXXX" + resident.aadhaar.substring(resident.aadhaar.length() - 4));
            npci.put("bankName", resident.npciStatus.equals("A") ? resident.bankName : "");
            for (String k : new String[] {"lastUpdatedDate", "processedDateTimeStamp", "requestNumber", "requestReceivedDateTime", "requestedDateTimeStamp"}) {
                npci.put(k, "");
            }
            m.put("npciData", npci);
        }
        return new Reply(200, m);
    }

    /**
     * Registers an OTR from the applicant's details: the mobile must have passed a mobile OTP, an
     * Aadhaar must come with the token of its eKYC, an EID with the date and time verifyEIDV2
     * accepted, and neither the mobile nor an own Aadhaar nor the EID may be registered already
     * (then NP_OTP_020 with that registration's reference and OTR numbers). The new account's
     * password is "sent" to the mobile and must be changed at first login.
     */
    private Reply registerOtr(Req r, JsonObject b) {
        String mobile = dec("applicantMobile", required(b, "applicantMobile")).trim();
        String aadhaar = str(b, "aadhaar") == null || str(b, "aadhaar").isBlank() ? "" : dec("aadhaar", str(b, "aadhaar")).trim();
        String eid = str(b, "applicantEid") == null || str(b, "applicantEid").isBlank() ? "" : dec("applicantEid", str(b, "applicantEid")).trim();
        if (store.otps.values().stream().noneMatch(o -> o.verified && o.subject == null && o.to.equals(mobile))) {
            return new Reply(200, otrStatus(INVALID_OTP, "The mobile number is not verified", null));
        }
        int otrMode = b.has("otrMode") && !b.get("otrMode").isJsonNull() ? b.get("otrMode").getAsInt() : 1;
        // Only an applicant's own Aadhaar (mode 1) is theirs alone; a parent's may serve several.
        String own = otrMode == 1 ? aadhaar : "";
        StubStore.Account known = store.accounts.values().stream()
                .filter(a -> mobile.equals(a.profile.mobileNo) || (!own.isEmpty() && own.equals(a.profile.aadhaar)) || (!eid.isEmpty() && eid.equals(a.profile.eid)))
                .findFirst().orElse(null);
        if (known != null) return new Reply(200, otrStatus(ALREADY_REGISTERED, "Already registered", known));
        if (!aadhaar.isEmpty() && !StubCrypto.sha256Hex("aadhaar:" + aadhaar).equals(dec("uidToken", required(b, "uidToken")))) {
            return new Reply(200, otrStatus(UNKNOWN_AADHAAR, "The Aadhaar number is not verified", null));
        }
        StubStore.Enrolment enrolment = store.enrolments.get(eid);
        if (!eid.isEmpty() && (enrolment == null || !enrolment.verified || !enrolment.timestamp.equals(dec("applicantEidTimestamp", required(b, "applicantEidTimestamp"))))) {
            return new Reply(200, otrStatus(UNKNOWN_EID, "The EID is not verified", null));
        }
        StubStore.Account a = store.register(mobile, own);
        StubStore.Profile p = a.profile;
        p.name = dec("applicantName", required(b, "applicantName"));
        p.dob = dec("applicantDob", required(b, "applicantDob"));
        p.gender = dec("applicantGender", required(b, "applicantGender"));
        p.fatherName = dec("applicantFatherName", required(b, "applicantFatherName"));
        p.motherName = dec("applicantMotherName", required(b, "applicantMotherName"));
        p.gurdianName = str(b, "applicantGuardianName") == null || str(b, "applicantGuardianName").isBlank() ? "" : dec("applicantGuardianName", str(b, "applicantGuardianName"));
        p.emailId = str(b, "applicantEmail") == null || str(b, "applicantEmail").isBlank() ? "" : dec("applicantEmail", str(b, "applicantEmail"));
        p.relation = str(b, "relationWithStudent") == null ? "S" : str(b, "relationWithStudent");
        p.maskAadhar = str(b, "applicantAadhaarMasked") == null ? "" : str(b, "applicantAadhaarMasked");
        p.otrMode = otrMode;
        p.eid = eid;
        p.address = str(b, "address") == null || str(b, "address").isBlank() ? "" : dec("address", str(b, "address"));
        p.image = str(b, "image") == null ? "" : str(b, "image");
        p.npciSeedingStatus = "Y".equals(str(b, "npciSeededStatus")) ? "A" : "N";
        p.bankName = str(b, "npciSeededBankName") == null ? "" : str(b, "npciSeededBankName");
        p.ekycStatus = aadhaar.isEmpty() ? "P" : "C";
        p.otrDate = java.time.LocalDate.now().toString();
        return new Reply(200, otrStatus(OK, "OTR registered", a));
    }

    private static Map<String, Object> otrStatus(String code, String message, StubStore.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", code);
        m.put("message", message);
        m.put("otrId", a == null ? "" : a.otrId);
        m.put("referenceNo", a == null ? "" : a.profile.referenceNo);
        m.put("mobileNo", a == null ? "" : a.profile.mobileNo);
        m.put("otrMode", a == null ? 0 : a.profile.otrMode);
        return m;
    }

    // --------------------------------------------------------------------------- change mobile

    /** The account an OTR id or a reference number names (the app sends either in either field). */
    private StubStore.Account accountOf(String otrId, String referenceNo) {
        String id = otrId != null && !otrId.isBlank() ? otrId : referenceNo;
        if (id == null || id.isBlank()) return null;
        StubStore.Account a = account(id, null);
        return a != null ? a : account(null, id);
    }

    private Reply getOtrOtp(Req r, JsonObject b) {
        StubStore.Account a = account(str(b, "otrNo"), str(b, "referenceNo"));
        StubStore.Resident resident = a == null ? null : store.residents.get(a.profile.aadhaar);
        Map<String, Object> m = new LinkedHashMap<>();
        if (resident == null) {
            m.put("status", a == null ? UNKNOWN_OTR : UNKNOWN_AADHAAR);
            m.put("remark", a == null ? "No OTR registration found" : "No Aadhaar is linked to this OTR");
            return new Reply(200, m);
        }
        return aadhaarOtpSent(resident);
    }

    private Reply verifyOtrAadhaarOtp(Req r, JsonObject b) {
        String txn = required(b, "txn");
        StubStore.Account a = accountOf(str(b, "otrId"), str(b, "referenceNo"));
        StubStore.Otp o = store.otps.get(txn);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("txn", txn);
        m.put("txnID", txn);
        boolean ok = a != null && o != null && a.profile.aadhaar.equals(o.subject) && captchaOk(b) && store.checkOtp(txn, str(b, "otp"));
        m.put("status", ok ? OK : INVALID_OTP);
        m.put("ret", ok ? "Y" : "N");
        return new Reply(200, m);
    }

    /** Changes the account's mobile once the Aadhaar OTP and the new mobile's OTP are verified; uses both up. */
    private Reply updateMobile(Req r, JsonObject b) {
        StubStore.Account a = account(str(b, "otrId"), str(b, "referenceNo"));
        String mobile = required(b, "mobileNo").trim();
        if (a == null) return new Reply(200, otpStatus(null, UNKNOWN_OTR, "No OTR registration found"));
        String aadhaarTxn = verifiedOtp(o -> a.profile.aadhaar.equals(o.subject));
        String mobileTxn = verifiedOtp(o -> o.subject == null && o.to.equals(mobile));
        if (aadhaarTxn == null || mobileTxn == null) {
            return new Reply(200, otpStatus(null, "NP_OTP_057", "Verify the Aadhaar OTP and the new mobile's OTP first"));
        }
        store.otps.remove(aadhaarTxn);
        store.otps.remove(mobileTxn);
        a.profile.mobileNo = mobile;
        return new Reply(200, otpStatus(null, OK, "Mobile number updated"));
    }

    private String verifiedOtp(java.util.function.Predicate<StubStore.Otp> which) {
        return store.otps.entrySet().stream().filter(e -> e.getValue().verified && which.test(e.getValue()))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    // ------------------------------------------------------- face-auth session (reference number)

    /** The registration's eKYC is done already. */
    public static final String EKYC_DONE = "NP_OTP_055";

    /** True once an OTP sent for the account (getOTP by its reference number) has been verified. */
    private boolean otpVerified(StubStore.Account a) {
        return store.otps.values().stream().anyMatch(o -> o.verified && a.otrId.equals(o.subject));
    }

    private Reply listOfReference(Req r, JsonObject b) {
        String captchaTxnId = str(b, "captchaTxnId"), captcha;
        try {
            captcha = new String(Base64.getDecoder().decode(required(b, "encodedCaptcha")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new BadRequest("encodedCaptcha is not Base64");
        }
        String aadhaar = dec("aadhaarNo", required(b, "aadhaarNo"));
        if (!store.takeCaptcha(captchaTxnId, captcha)) return new Reply(200, otpStatus(captchaTxnId, INVALID_CAPTCHA, "Invalid captcha"));
        java.util.List<String> numbers = new java.util.ArrayList<>();
        java.util.List<Map<String, Object>> registrations = new java.util.ArrayList<>();
        for (StubStore.Account a : store.accounts.values()) {
            StubStore.Profile p = a.profile;
            if (!aadhaar.equals(p.aadhaar) || p.referenceNo.isBlank()) continue;
            Map<String, Object> reg = new LinkedHashMap<>();
            reg.put("referenceNo", p.referenceNo);
            reg.put("name", enc(p.name));
            numbers.add(p.referenceNo);
            registrations.add(reg);
        }
        Map<String, Object> m = numbers.isEmpty()
                ? otpStatus(captchaTxnId, UNKNOWN_OTR, "No registration found for this Aadhaar number")
                : otpStatus(captchaTxnId, OK, "Success");
        m.put("referenceNo", numbers);
        m.put("registrationResponses", registrations);
        return new Reply(200, m);
    }

    private Reply profileDetail(Req r, JsonObject b) {
        StubStore.Account a = account(null, str(b, "referenceNo"));
        if (a == null) return new Reply(200, dashboardStatus(UNKNOWN_OTR, "No registration found for this reference number"));
        if (!otpVerified(a)) return new Reply(200, dashboardStatus(NO_SESSION, "Please verify the OTP first"));
        StubStore.Profile p = a.profile;
        Map<String, Object> m = dashboardStatus(OK, "Success");
        // The app reads a missing otrId as "eKYC pending".
        m.put("otrId", "P".equals(p.ekycStatus) ? null : p.otrId);
        m.put("referenceNo", p.referenceNo);
        m.put("name", enc(p.name));
        m.put("dob", enc(p.dob));
        m.put("gender", enc(p.gender));
        m.put("maskAadhar", p.maskAadhar);
        m.put("relation", p.relation);
        m.put("fatherName", enc(p.fatherName));
        m.put("motherName", enc(p.motherName));
        m.put("gurdianName", p.gurdianName);
        m.put("mobileNo", p.mobileNo);
        return new Reply(200, m);
    }

    /** Face eKYC of a face-auth session: uid is the reference number, pid_data the capture. */
    private Reply faceAuthEkyc(Req r, JsonObject b) {
        String txn = required(b, "txn"), pid = required(b, "pid_data");
        StubStore.Account a = account(null, required(b, "uid"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("txn", txn);
        m.put("txnID", txn);
        m.put("ret", "N");
        if (a == null) m.put("status", UNKNOWN_OTR);
        else if (!otpVerified(a)) m.put("status", NO_SESSION);
        else if (!"P".equals(a.profile.ekycStatus)) m.put("status", EKYC_DONE);
        // The capture must be a good one and made for this transaction.
        else if (!pidCaptured(pid, txn)) m.put("status", BAD_REQUEST);
        else {
            a.profile.ekycStatus = "C";
            m.put("status", OK);
            m.put("ret", "Y");
            m.put("otrId", a.otrId);
        }
        return new Reply(200, m);
    }

    // ------------------------------------------------------ dashboard: profile, email and eKYC

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] PROFILE_FIELDS = {"applicantName", "applicantDob", "applicantGender", "applicantFatherName", "applicantMotherName"};

    /** The account of the request's live login session (Authorization: Bearer), or null. */
    private StubStore.Account sessionAccount(Req r) {
        String otrId = store.sessionOtrId(bearer(r));
        return otrId == null ? null : store.accounts.get(otrId);
    }

    /** The captcha as the dashboard sends it (encodedCaptcha: Base64 of the text), checked and used up. */
    private boolean encodedCaptchaOk(JsonObject b) {
        String encoded = str(b, "encodedCaptcha");
        try {
            return encoded != null && store.takeCaptcha(str(b, "captchaTxnId"), new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A profile field the OTR's mode fixes: name, dob and gender (mode 1), or the parent whose Aadhaar made it (mode 3). */
    private static boolean locked(StubStore.Profile p, String field) {
        if (Integer.valueOf(1).equals(p.otrMode)) return field.equals("applicantName") || field.equals("applicantDob") || field.equals("applicantGender");
        if (Integer.valueOf(3).equals(p.otrMode)) return field.equals("F".equals(p.relation) ? "applicantFatherName" : "M".equals(p.relation) ? "applicantMotherName" : "");
        return false;
    }

    private Reply updateProfile(Req r, JsonObject b) {
        StubStore.Account a = store.accounts.get(required(b, "otrId").trim());
        if (a == null) return new Reply(200, otpStatus(null, UNKNOWN_OTR, "No OTR registration found for this OTR ID"));
        if (a != sessionAccount(r)) return new Reply(200, otpStatus(null, NO_SESSION, "Please log in first"));
        Map<String, String> changes = new LinkedHashMap<>();
        for (String field : PROFILE_FIELDS) {
            String value = str(b, field) == null ? null : dec(field, str(b, field)).trim();
            if (value == null) continue;
            if (locked(a.profile, field)) return new Reply(200, otpStatus(null, BAD_REQUEST, field + " cannot be changed for this OTR"));
            if (value.isEmpty()) return new Reply(200, otpStatus(null, BAD_REQUEST, field + " is empty"));
            changes.put(field, value);
        }
        if (changes.isEmpty()) return new Reply(200, otpStatus(null, BAD_REQUEST, "Nothing to update"));
        if (!changes.getOrDefault("applicantGender", "M").matches("[MFO]")) return new Reply(200, otpStatus(null, BAD_REQUEST, "Gender must be M, F or O"));
        if (!changes.getOrDefault("applicantDob", "01-01-2000").matches("\\d{2}-\\d{2}-\\d{4}")) {
            return new Reply(200, otpStatus(null, BAD_REQUEST, "Date of birth must be DD-MM-YYYY"));
        }
        StubStore.Profile p = a.profile;
        p.name = changes.getOrDefault("applicantName", p.name);
        p.dob = changes.getOrDefault("applicantDob", p.dob);
        p.gender = changes.getOrDefault("applicantGender", p.gender);
        p.fatherName = changes.getOrDefault("applicantFatherName", p.fatherName);
        p.motherName = changes.getOrDefault("applicantMotherName", p.motherName);
        return new Reply(200, otpStatus(null, OK, "Profile updated"));
    }

    /** An email OTP goes to the address; its subject is the OTR id of the session that asked. */
    private Reply getEmailOtp(Req r, JsonObject b) {
        StubStore.Account a = sessionAccount(r);
        if (a == null) return new Reply(200, otpStatus(null, NO_SESSION, "Please log in first"));
        String email = dec("email", required(b, "email")).trim();
        if (!EMAIL.matcher(email).matches()) return new Reply(200, otpStatus(null, BAD_REQUEST, "Invalid email address"));
        return new Reply(200, otpStatus(store.sendOtp(email, a.otrId), OK, "OTP sent"));
    }

    /** The email OTP transaction txnId of the session's account, or null. */
    private StubStore.Otp emailOtp(Req r, String txnId) {
        StubStore.Account a = sessionAccount(r);
        StubStore.Otp o = store.otps.get(txnId);
        return a != null && o != null && a.otrId.equals(o.subject) && EMAIL.matcher(o.to).matches() ? o : null;
    }

    private Reply resendEmailOtp(Req r, JsonObject b) {
        String txnId = required(b, "txnId");
        if (emailOtp(r, txnId) == null) return new Reply(200, otpStatus(txnId, INVALID_OTP, "Unknown OTP transaction"));
        Map<String, Object> problem = resend(txnId);
        return new Reply(200, problem != null ? problem : otpStatus(txnId, OK, "OTP resent"));
    }

    private Reply validateEmailOtp(Req r, JsonObject b) {
        String txnId = required(b, "txnId");
        if (!encodedCaptchaOk(b)) return new Reply(200, otpStatus(txnId, INVALID_CAPTCHA, "Invalid captcha"));
        if (emailOtp(r, txnId) == null || !store.checkOtp(txnId, str(b, "otp"))) return new Reply(200, otpStatus(txnId, INVALID_OTP, "Invalid OTP"));
        return new Reply(200, otpStatus(txnId, OK, "OTP verified"));
    }

    /** Sets the address that an email OTP of this account verified (using that OTP up) and marks it verified. */
    private Reply updateEmail(Req r, JsonObject b) {
        StubStore.Account a = sessionAccount(r);
        if (a == null) return new Reply(200, otpStatus(null, NO_SESSION, "Please log in first"));
        String email = dec("emailId", required(b, "emailId")).trim();
        if (!store.otps.values().removeIf(o -> o.verified && a.otrId.equals(o.subject) && email.equals(o.to))) {
            return new Reply(200, otpStatus(null, INVALID_OTP, "The email address is not verified"));
        }
        a.profile.emailId = email;
        a.profile.emailVerified = "true";
        return new Reply(200, otpStatus(null, OK, "Email updated"));
    }

    /** The Aadhaar number an eKYC of the profile is for: the one on file when its mask (or nothing) is given; null when another's. */
    private static String ekycAadhaar(StubStore.Profile p, String given) {
        String aadhaar = given.isEmpty() || given.equals(p.maskAadhar) ? p.aadhaar : given;
        return p.aadhaar.isEmpty() || p.aadhaar.equals(aadhaar) ? aadhaar : null;
    }

    private Reply getRefreshAadhaarOtp(Req r, JsonObject b) {
        StubStore.Account a = sessionAccount(r);
        Map<String, Object> m = new LinkedHashMap<>();
        String aadhaar = a == null ? null : ekycAadhaar(a.profile, dec("aadhaarNo", required(b, "aadhaarNo")).trim());
        StubStore.Resident resident = aadhaar == null ? null : store.residents.get(aadhaar);
        if (resident == null) {
            m.put("status", a == null ? NO_SESSION : UNKNOWN_AADHAAR);
            m.put("info", "Aadhaar number not found for this OTR");
            return new Reply(200, m);
        }
        return aadhaarOtpSent(resident);
    }

    private Reply resendNewAadhaarOtp(Req r, JsonObject b) {
        String txnId = required(b, "txnId");
        StubStore.Account a = sessionAccount(r);
        StubStore.Otp o = store.otps.get(txnId);
        String aadhaar = a == null ? null : ekycAadhaar(a.profile, dec("aadhaarNo", required(b, "aadhaarNo")).trim());
        if (o == null || aadhaar == null || !aadhaar.equals(o.subject)) {
            return new Reply(200, otpStatus(txnId, INVALID_OTP, "The OTP was sent for another Aadhaar number"));
        }
        Map<String, Object> problem = resend(txnId);
        return new Reply(200, problem != null ? problem : otpStatus(txnId, OK, "OTP resent"));
    }

    /** A right OTP answers the eKYC (uidData) and keeps it for the account until updateEkycDetails adds it. */
    private Reply verifyRefreshAadhaarOtp(Req r, JsonObject b) {
        String txn = required(b, "txn");
        StubStore.Account a = sessionAccount(r);
        StubStore.Otp o = store.otps.get(txn);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("txn", txn);
        m.put("txnID", txn);
        m.put("ret", "N");
        if (!encodedCaptchaOk(b)) {
            m.put("status", INVALID_CAPTCHA);
            return new Reply(200, m);
        }
        String aadhaar = a == null || o == null ? null : ekycAadhaar(a.profile, o.subject);
        StubStore.Resident resident = aadhaar == null ? null : store.residents.get(aadhaar);
        if (resident == null || !store.checkOtp(txn, str(b, "otp"))) {
            m.put("status", INVALID_OTP);
            return new Reply(200, m);
        }
        a.ekycAadhaar = aadhaar;
        m.put("status", OK);
        m.put("ret", "Y");
        m.put("uidData", uidData(resident));
        return new Reply(200, m);
    }

    private Reply updateEkycDetails(Req r, JsonObject b) {
        StubStore.Account a = store.accounts.get(required(b, "otrId").trim());
        if (a == null) return new Reply(200, otpStatus(null, UNKNOWN_OTR, "No OTR registration found for this OTR ID"));
        if (a != sessionAccount(r)) return new Reply(200, otpStatus(null, NO_SESSION, "Please log in first"));
        if ("C".equals(a.profile.ekycStatus)) return new Reply(200, otpStatus(null, EKYC_DONE, "eKYC already completed"));
        String ekyc = a.ekycAadhaar;
        StubStore.Resident resident = ekyc == null ? null : store.residents.get(ekyc);
        // The details must be the ones the verified eKYC answered with.
        if (resident == null || !resident.name.equals(dec("name", required(b, "name"))) || !resident.dob.equals(dec("dob", required(b, "dob")))
                || !resident.gender.equals(dec("gender", required(b, "gender")))) {
            return new Reply(200, otpStatus(null, INVALID_OTP, "Verify the Aadhaar OTP first"));
        }
        addEkyc(a, resident);
        return new Reply(200, otpStatus(null, OK, "eKYC updated"));
    }

    /**
     * The dashboard's face eKYC: aadhaarNo is the OTR id, uid the Aadhaar number (encrypted; empty
     * for the one on file). Without aadhaarNo it is a face-auth session's (faceAuthEkyc).
     */
    private Reply addAadhaarEkyc(Req r, JsonObject b) {
        if (str(b, "aadhaarNo") == null || str(b, "aadhaarNo").isBlank()) return faceAuthEkyc(r, b);
        StubStore.Account a = store.accounts.get(required(b, "aadhaarNo").trim());
        String pid = required(b, "pid_data"), uid = str(b, "uid");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("txn", str(b, "txn"));
        m.put("txnID", str(b, "txn"));
        m.put("ret", "N");
        String aadhaar = a == null ? null : ekycAadhaar(a.profile, uid == null || uid.isEmpty() ? "" : dec("uid", uid).trim());
        StubStore.Resident resident = aadhaar == null ? null : store.residents.get(aadhaar);
        if (a == null || a != sessionAccount(r)) {
            m.put("status", a == null ? UNKNOWN_OTR : NO_SESSION);
        } else if ("C".equals(a.profile.ekycStatus)) {
            m.put("status", EKYC_DONE);
        } else if (resident == null) {
            m.put("status", UNKNOWN_AADHAAR);
            m.put("remark", "Aadhaar number not found for this OTR");
        } else if (!pidCaptured(pid, str(b, "txn"))) {
            m.put("status", "300");
            m.put("remark", "Biometric data did not match");
        } else {
            addEkyc(a, resident);
            m.put("status", OK);
            m.put("ret", "Y");
            m.put("otrId", a.otrId);
        }
        return new Reply(200, m);
    }

    /** The eKYC's identity replaces the profile's; the Aadhaar goes on file and eKYC is done. */
    private static void addEkyc(StubStore.Account a, StubStore.Resident resident) {
        StubStore.Profile p = a.profile;
        p.name = resident.name;
        p.dob = resident.dob;
        p.gender = resident.gender;
        p.image = resident.photo;
        p.aadhaar = resident.aadhaar;
        p.maskAadhar = "XXXXXXXX" + resident.aadhaar.substring(resident.aadhaar.length() - 4);
        p.ekycStatus = "C";
        a.ekycAadhaar = null;
    }

    // ------------------------------------------------- registration by EID and face capture

    /** No enrolment with this EID, date and time (or one not checked before registering). */
    public static final String UNKNOWN_EID = "NP_OTP_018";

    /** The EID check: eid and eidTimestamp (ddMMyyyy + HHmmss) must name a known enrolment. */
    private Reply verifyEid(Req r, JsonObject b) {
        String eid = dec("eid", required(b, "eid")).trim();
        StubStore.Enrolment e = store.enrolments.get(eid);
        Map<String, Object> m = new LinkedHashMap<>();
        if (!captchaOk(b)) {
            m.put("status", INVALID_CAPTCHA);
            m.put("message", "Invalid captcha");
        } else if (e == null || !e.timestamp.equals(dec("eidTimestamp", required(b, "eidTimestamp")).trim())) {
            m.put("status", UNKNOWN_EID);
            m.put("message", "No enrolment found for this EID, date and time");
        } else {
            e.verified = true;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", e.eid);
            data.put("status", e.status);
            m.put("status", OK);
            m.put("message", "Success");
            m.put("data", data);
        }
        return new Reply(200, m);
    }

    /**
     * Registration's face eKYC: uid is the Aadhaar number (encrypted), pid_data a good capture made
     * for txn. Answers as verifyAadhaarOtp does, with the holder's uidData and its token.
     */
    private Reply faceAuthCompletion(Req r, JsonObject b) {
        String txn = required(b, "txn"), pid = required(b, "pid_data");
        StubStore.Resident resident = store.residents.get(dec("uid", required(b, "uid")).trim());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("txn", txn);
        m.put("txnID", txn);
        m.put("ret", "N");
        if (resident == null) {
            m.put("status", UNKNOWN_AADHAAR);
            m.put("remark", "Aadhaar number not found");
        } else if (!pidCaptured(pid, txn)) {
            m.put("status", "300");
            m.put("remark", "Biometric data did not match");
        } else {
            m.put("status", OK);
            m.put("ret", "Y");
            m.put("uidData", uidData(resident));
        }
        return new Reply(200, m);
    }
}
