/*
 * Two process-wide nullable string slots exposed as static fields; both start null.
 */
package app.auth

/** The two secrets getInfo hands out: k signs requests and keys CryptoUtils, v is its IV. */
object PrefsStore {
    @JvmField
    var k: String? = null

    @JvmField
    var v: String? = null
}
