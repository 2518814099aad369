/*
 * Crypto helpers for the stand-in OTR server (StubServer): the checks of what the app sends, done
 * the way the app builds it: request signatures, field encryption and login password hashing.
 *
 *  - signature  = Base64(HMAC-SHA256(key = UTF-8(seceretK), UTF-8(timestamp + rawJsonBody)))
 *  - field      = Base64(AES/CBC/PKCS5Padding(key = UTF-8(seceretK), IV = UTF-8(seceretV), UTF-8(text)))
 *  - login hash = hex(SHA-256(hex(SHA-256(plainPassword)) + salt)), lowercase hex
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubCrypto {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private StubCrypto() {}

    /** Random string of n characters drawn from alphabet. */
    public static String random(String alphabet, int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    public static String randomAlnum(int n) {
        return random(ALNUM, n);
    }

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /** Lowercase hex of SHA-256 over the UTF-8 bytes of s. */
    public static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(64);
            for (byte b : d) sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Constant-time check of a signature header against timestamp + rawBody. */
    public static boolean verify(String seceretK, String timestamp, String rawBody, String signature) {
        if (timestamp == null || signature == null) return false;
        byte[] given;
        try {
            given = Base64.getDecoder().decode(signature.trim());
        } catch (IllegalArgumentException e) {
            return false;
        }
        byte[] expected = hmac(seceretK.getBytes(StandardCharsets.UTF_8),
                (timestamp + rawBody).getBytes(StandardCharsets.UTF_8));
        return MessageDigest.isEqual(expected, given);
    }

    static byte[] hmac(byte[] key, byte[] msg) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(msg);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC/PKCS5Padding encryption of a personal field, Base64 (standard) output. */
    public static String encrypt(String seceretK, String seceretV, String plain) {
        try {
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE, seceretK, seceretV).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inverse of encrypt; throws IllegalArgumentException on bad Base64, padding or key. */
    public static String decrypt(String seceretK, String seceretV, String base64) {
        try {
            byte[] data = Base64.getDecoder().decode(base64.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, seceretK, seceretV).doFinal(data), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot decrypt field", e);
        }
    }

    private static Cipher cipher(int mode, String k, String v) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(v.getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    /**
     * An HS256 JWT (sub, iat, exp, jti) signed with a server-only secret. The server keeps it as a
     * session; the app treats it as an opaque token.
     */
    static String jwt(byte[] secret, String subject, long issuedAtMillis, long expiresAtMillis) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(("{\"sub\":\"" + subject.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"iat\":" + issuedAtMillis / 1000 + ",\"exp\":" + expiresAtMillis / 1000
                + ",\"jti\":\"" + randomAlnum(16) + "\"}").getBytes(StandardCharsets.UTF_8));
        String input = header + "." + payload;
        return input + "." + b64.encodeToString(hmac(secret, input.getBytes(StandardCharsets.UTF_8)));
    }
}
