/*
 * Converts the header and payload claim maps to JSON text once, at construction, through one
 * mapper shared by every instance. It then keeps those two strings alongside the algorithm for
 * later use.
 */
package jwt;

import java.util.Map;

import algorithms.JwtAlgorithm;
import mapping.JsonMapper;

/** Holds a token's header and payload as JSON, ready to be encoded and signed. */
public final class JwtEncoder {
    public static final JsonMapper mapper = new JsonMapper();
    public final JwtAlgorithm algorithm;
    public final String headerJson;
    public final String payloadJson;

    public JwtEncoder(JwtAlgorithm algorithm, Map<?, ?> headerClaims, Map<?, ?> payloadClaims) {
        this.algorithm = algorithm;
        this.headerJson = mapper.write(headerClaims);
        this.payloadJson = mapper.write(payloadClaims);
    }
}
