package signing;

/** Marks the signer an algorithm signs with (the MAC itself is computed by the caller). */
public final class JwtSigner {
}
