/*
 * In-memory records of the stand-in OTR server (StubServer): OTR accounts with their profiles and
 * password hashes, login salts, failed-login counters, captchas, login sessions, Aadhaar residents
 * (what the Aadhaar OTP checks answer with), the OTPs and new passwords "sent" to mobiles. Tests
 * reach it through StubServer.store() to seed accounts and read what the server "sent".
 * Aadhaar enrolments (EID, date and time) are what the EID check knows.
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
        public volatile String maskAadhar = "XXXXXXXX1234";
        public volatile String relation = "S";
        public volatile String fatherName = "";
        public volatile String motherName = "";
        public volatile String gurdianName = "";
        public volatile String ekycStatus = "C";
        public volatile String image = "";
        public volatile String mobileNo = "9876543210";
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
        /** The full Aadhaar number on file (not reported; maskAadhar stands for it; Aadhaar logins and searches use it); "" for none. */
        public volatile String aadhaar = "";
        /** The address the applicant typed at registration (not reported). */
        public volatile String address = "";

        Profile(String otrId) {
            this.otrId = otrId;
        }
    }

    /** An Aadhaar holder as the Aadhaar checks know them. Tests may set any field. */
    public static final class Resident {
        public final String aadhaar;
        public volatile String name = "Test Resident";
        public volatile String dob = "01-01-2005";
        public volatile String gender = "M";
        public volatile String mobile = "9876501234";
        public volatile String careOf = "";
        public volatile String house = "12";
        public volatile String street = "Main Road";
        public volatile String landmark = "";
        public volatile String locality = "Central";
        public volatile String vtc = "New Delhi";
        public volatile String subdist = "";
        public volatile String district = "New Delhi";
        public volatile String state = "Delhi";
        public volatile String pincode = "110001";
        public volatile String postOffice = "";
        /** Base64 JPEG; empty for none. */
        public volatile String photo = "";
        /** NPCI bank seeding: "A" seeded, "N" not seeded, "" unknown. */
        public volatile String npciStatus = "A";
        public volatile String bankName = "State Bank";

        Resident(String aadhaar) {
            this.aadhaar = aadhaar;
        }
    }

    /** An Aadhaar enrolment as the EID check knows it: its enrolment ID, date and time. Tests may set status. */
    public static final class Enrolment {
        public final String eid;
        /** The enrolment's date and time, ddMMyyyyHHmmss. */
        public final String timestamp;
        /** The enrolment's state, answered with each check. */
        public volatile String status = "Enrolment in process";
        /** Set once the EID check accepted it; registration needs it. */
        volatile boolean verified;

        Enrolment(String eid, String timestamp) {
            this.eid = eid;
            this.timestamp = timestamp;
        }
    }

    /** An OTP "sent" to a mobile: its transaction, the code and what it was asked for. */
    static final class Otp {
        final String to;
        /** The OTR or Aadhaar number the OTP was asked for, or null. */
        final String subject;
        volatile String code;
        volatile int resends;
        volatile boolean verified;

        Otp(String to, String subject) {
            this.to = to;
            this.subject = subject;
        }
    }

    static final class Account {
        final String otrId;
        final Profile profile;
        volatile String passwordHash; // lowercase hex SHA-256 of the plain password
        volatile boolean mustChangePassword;
        /** The Aadhaar number of an eKYC verified by OTP and not yet added (updateEkycDetails). */
        volatile String ekycAadhaar;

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
    final Map<String, Resident> residents = new ConcurrentHashMap<>(); // Aadhaar number -> resident
    final Map<String, Otp> otps = new ConcurrentHashMap<>();           // txnId -> OTP
    final Map<String, Enrolment> enrolments = new ConcurrentHashMap<>(); // EID -> enrolment
    private final Map<String, String> lastOtps = new ConcurrentHashMap<>(); // mobile -> last code
    private final Map<String, String> lastPasswords = new ConcurrentHashMap<>(); // mobile -> password
    private final byte[] tokenSecret = StubCrypto.randomAlnum(32).getBytes();

    // ---------------------------------------------------------------- accounts (public, for tests)

    /** Creates (or replaces) an account and returns its profile for the test to fill in. */
    public Profile addAccount(String otrId, String password, boolean mustChangePassword) {
        Account a = new Account(otrId, password, mustChangePassword);
        accounts.put(otrId, a);
        return a.profile;
    }

    /** The profile of an account (what a registration stored), or null. */
    public Profile profile(String otrId) {
        Account a = accounts.get(otrId);
        return a == null ? null : a.profile;
    }

    /** Gives the account a new password that must be changed at its first login, "sent" to its mobile (logged). */
    void sendPassword(Account a) {
        String password = "Otr@" + StubCrypto.random("ABCDEFGHJKLMNPQRSTUVWXYZ", 2)
                + StubCrypto.random("abcdefghijkmnpqrstuvwxyz", 2) + StubCrypto.random("23456789", 3);
        a.passwordHash = StubCrypto.sha256Hex(password);
        a.mustChangePassword = true;
        lastPasswords.put(a.profile.mobileNo, password);
        System.out.println("[stub] password of OTR " + a.otrId + " to " + a.profile.mobileNo + ": " + password);
    }

    /** The last password sent to a mobile number, or null. */
    public String lastPassword(String mobile) {
        return lastPasswords.get(mobile);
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

    // ------------------------------------------------------------------------ residents and OTPs

    /** Creates (or replaces) an Aadhaar holder and returns it for the test to fill in. */
    public Resident addResident(String aadhaar) {
        Resident r = new Resident(aadhaar);
        residents.put(aadhaar, r);
        return r;
    }

    /** Creates (or replaces) an Aadhaar enrolment made at timestamp (ddMMyyyyHHmmss) and returns it. */
    public Enrolment addEnrolment(String eid, String timestamp) {
        Enrolment e = new Enrolment(eid, timestamp);
        enrolments.put(eid, e);
        return e;
    }

    /** "Sends" a new OTP to a mobile (logged) and returns its transaction id. */
    String sendOtp(String to, String subject) {
        String txn = UUID.randomUUID().toString();
        Otp o = new Otp(to, subject);
        otps.put(txn, o);
        resendOtp(txn);
        return txn;
    }

    /** A fresh code for the transaction (six digits, no leading zero), logged as sent. */
    void resendOtp(String txnId) {
        Otp o = otps.get(txnId);
        o.code = String.valueOf(100000 + StubCrypto.randomInt(900000));
        lastOtps.put(o.to, o.code);
        System.out.println("[stub] OTP " + txnId + " to " + o.to + ": " + o.code);
    }

    /** The last OTP sent to a mobile number, or null. */
    public String lastOtp(String mobile) {
        return lastOtps.get(mobile);
    }

    /** True (and the OTP used up) when code is the transaction's current code. */
    boolean checkOtp(String txnId, String code) {
        Otp o = txnId == null ? null : otps.get(txnId);
        if (o == null || o.verified || code == null) return false;
        try {
            if (Integer.parseInt(code.trim()) != Integer.parseInt(o.code)) return false;
        } catch (NumberFormatException e) {
            return false;
        }
        o.verified = true;
        return true;
    }

    // --------------------------------------------------------------------------- registrations

    /**
     * A new OTR account (fresh 14-digit OTR id and reference number) for a mobile and Aadhaar; its
     * password is "sent" to the mobile (logged) and must be changed at first login.
     */
    Account register(String mobile, String aadhaar) {
        String otrId;
        do {
            otrId = String.valueOf(1 + StubCrypto.randomInt(9)) + StubCrypto.random("0123456789", 13);
        } while (accounts.containsKey(otrId));
        Account a = new Account(otrId, StubCrypto.randomAlnum(16), true);
        a.profile.aadhaar = aadhaar;
        a.profile.mobileNo = mobile;
        a.profile.referenceNo = "REF" + otrId.substring(4);
        accounts.put(otrId, a);
        sendPassword(a);
        return a;
    }
}
