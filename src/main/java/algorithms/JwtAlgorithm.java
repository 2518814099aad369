/*
 * Fixed HS256 description for token signing: every instance carries the same header name, JCA MAC
 * name and UTF-8 key bytes plus its own JwtSigner, and toString yields the header name.
 */
package algorithms;

import java.nio.charset.StandardCharsets;

import signing.JwtSigner;

/** A JWT signing algorithm: its header name, the JCA MAC name, the signer and the secret. */
public final class JwtAlgorithm {
    public final String name;
    public final String jcaName;
    public final JwtSigner signer;
    public final byte[] secret;

    /** kind 16 = HS256 (HmacSHA256) keyed by the demo secret. */
    public JwtAlgorithm(int kind) {
        this.name = "HS256";
        this.jcaName = "HmacSHA256";
        this.signer = new JwtSigner();
        this.secret = "dummysecret".getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return name;
    }
}
