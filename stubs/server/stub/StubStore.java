/*
 * In-memory records of the stand-in OTR server (StubServer): OTR accounts with their profiles and
 * password hashes, login salts, failed-login counters, captchas and login sessions. Tests
 * reach it through StubServer.store() to seed accounts and read what the server "sent".
 * Thread-safe: every map is a ConcurrentHashMap and account fields are volatile.
 */
package stub;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StubStore {

    /** What getDashboardData reports for an account. Plain values here; the server encrypts
     *  name, dob, gender, fatherName and motherName when answering. Tests may set any field. */
    public static final class Profile {
        public final String otrId;
        public volatile String referenceNo = "";
        public volatile String name = "Test Applicant";
        public volatile String dob = "01-01-2000";
        public volatile String gender = "M";
        public volatile String maskAadhar = "XXXX XXXX 1234";
        public volatile String relation = "S";
        public volatile String fatherName = "";
        public volatile String motherName = "";
        public volatile String gurdianName = "";
        public volatile String ekycStatus = "C";
        public volatile String image = "";
        public volatile String mobileNo = "XXXXXX1234";
        public volatile String emailId = "";
        public volatile Integer otrMode = 1;
        public volatile Boolean loginStatus = Boolean.TRUE;
        public volatile String eid = "";
        public volatile String aadharVaultToken = "";
        public volatile String npciSeedingStatus = "N";
        public volatile String bankName = "";
        public volatile String otrValidTill = "";
        public volatile String otrDate = "";
        public volatile String encAadhar = "";
        public volatile String emailVerified = "false";

        Profile(String otrId) {
            this.otrId = otrId;
        }
    }

    static final class Account {
        final String otrId;
        final Profile profile;
        volatile String passwordHash; // lowercase hex SHA-256 of the plain password
        volatile boolean mustChangePassword;

        Account(String otrId, String password, boolean mustChange) {
            this.otrId = otrId;
            this.profile = new Profile(otrId);
            this.passwordHash = StubCrypto.sha256Hex(password);
            this.mustChangePassword = mustChange;
        }
    }

    record Session(String otrId, long expiresAt) {}

    /** How long a login token stays valid. */
    public static final long SESSION_MILLIS = 30 * 60 * 1000L;

    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Integer> failedLogins = new ConcurrentHashMap<>();
    private final Map<String, String> salts = new ConcurrentHashMap<>();     // saltTxnId -> salt
    private final Map<String, String> captchas = new ConcurrentHashMap<>();  // txnId -> text
    private final Map<String, Session> sessions = new ConcurrentHashMap<>(); // token -> session
    private final byte[] tokenSecret = StubCrypto.randomAlnum(32).getBytes();

    // ---------------------------------------------------------------- accounts (public, for tests)

    /** Creates (or replaces) an account and returns its profile for the test to fill in. */
    public Profile addAccount(String otrId, String password, boolean mustChangePassword) {
        Account a = new Account(otrId, password, mustChangePassword);
        accounts.put(otrId, a);
        return a.profile;
    }

    /** True when plainPassword is the account's current password. */
    public boolean checkPassword(String otrId, String plainPassword) {
        Account a = accounts.get(otrId);
        return a != null && a.passwordHash.equals(StubCrypto.sha256Hex(plainPassword));
    }

    public boolean mustChangePassword(String otrId) {
        Account a = accounts.get(otrId);
        return a != null && a.mustChangePassword;
    }

    // ------------------------------------------------------------------------------ login attempts

    /** Failed logins so far for this id (known or not); 0 after a successful login. */
    public int loginAttempts(String otrId) {
        return failedLogins.getOrDefault(otrId, 0);
    }

    public void setLoginAttempts(String otrId, int count) {
        failedLogins.put(otrId, count);
    }

    int recordFailedLogin(String otrId) {
        return failedLogins.merge(otrId, 1, Integer::sum);
    }

    void resetLoginAttempts(String otrId) {
        failedLogins.remove(otrId);
    }

    // ------------------------------------------------------------------------------------- salts

    /** Issues a salt, used up by the login that succeeds with it; returns {saltTxnId, salt}. */
    String[] newSalt() {
        String txn = UUID.randomUUID().toString();
        String salt = StubCrypto.randomAlnum(32);
        salts.put(txn, salt);
        return new String[] {txn, salt};
    }

    /** The salt of saltTxnId, or null when unknown or already used. */
    String salt(String saltTxnId) {
        return saltTxnId == null ? null : salts.get(saltTxnId);
    }

    /** Removes and returns the salt of saltTxnId, or null when unknown or already used. */
    String takeSalt(String saltTxnId) {
        return saltTxnId == null ? null : salts.remove(saltTxnId);
    }

    // ---------------------------------------------------------------------------------- captchas

    /** Creates a captcha and returns its txnId (the HTTP endpoints use this too). */
    public String newCaptcha() {
        String txn = UUID.randomUUID().toString();
        captchas.put(txn, StubCaptcha.newText(6));
        return txn;
    }

    /** The text of an unused captcha, or null when unknown or already used. */
    public String captchaText(String txnId) {
        return txnId == null ? null : captchas.get(txnId);
    }

    /** One-use, case-sensitive check: the captcha is consumed whatever the answer. */
    boolean takeCaptcha(String txnId, String answer) {
        String text = txnId == null ? null : captchas.remove(txnId);
        return text != null && text.equals(answer);
    }

    // ---------------------------------------------------------------------------------- sessions

    /** Opens a session for otrId and returns its token (what a successful login hands out). */
    public String openSession(String otrId) {
        long now = System.currentTimeMillis();
        String token = StubCrypto.jwt(tokenSecret, otrId, now, now + SESSION_MILLIS);
        sessions.put(token, new Session(otrId, now + SESSION_MILLIS));
        return token;
    }

    /** The otrId of a live session token, or null when unknown or expired. */
    public String sessionOtrId(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        if (s.expiresAt() < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s.otrId();
    }

    /** True when otrId has at least one live session. */
    public boolean hasSession(String otrId) {
        long now = System.currentTimeMillis();
        return sessions.values().stream().anyMatch(s -> s.otrId().equals(otrId) && s.expiresAt() >= now);
    }
}
