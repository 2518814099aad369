/*
 * An unchecked exception that carries a message and the failure that caused it.
 */
package exceptions;

/** A token could not be signed. */
public class JwtException extends RuntimeException {
    public JwtException(String message, Throwable cause) {
        super(message, cause);
    }
}
