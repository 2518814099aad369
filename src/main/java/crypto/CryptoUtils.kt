/*
 * Gathers field encryption and decryption, a network check and e-mail masking. The cipher is built
 * fresh on every call from PrefsStore's key and IV. The network check goes through the context
 * that AppContextHolder holds.
 */
package crypto

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.auth.PrefsStore
import common.AppContextHolder
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Personal fields travel AES/CBC/PKCS5Padding-encrypted (Base64), keyed by the secret getInfo hands
 * out (PrefsStore.k) with PrefsStore.v as the IV.
 */
object CryptoUtils {

    private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        // The key and IV are taken as UTF-8 bytes. The key must be 16, 24 or 32 bytes and the IV
        // 16, or init throws, and a null value throws at !!.
        init(mode, SecretKeySpec(PrefsStore.k!!.toByteArray(), "AES"), IvParameterSpec(PrefsStore.v!!.toByteArray()))
    }

    @JvmStatic
    fun encrypt(text: String?): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal((text ?: "").toByteArray()))

    /** The plain text, or the input unchanged when it is not ciphertext of the current key. */
    @JvmStatic
    fun decrypt(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)))
        } catch (e: Exception) {
            // Any failure returns the input, whether bad Base64, a wrong or missing key, or bad
            // padding, since cipher() runs inside the try. So plain text passes through unchanged.
            text
        }
    }

    /** True when the device has a network that reaches the internet. */
    @JvmStatic
    fun getConnectionStatus(): Boolean {
        // Returns false when no context is stored, no network is active or it has no capabilities.
        val manager = AppContextHolder.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The address with all but the first two characters of its local part hidden. */
    @JvmStatic
    fun maskEmail(email: String?): String {
        if (email == null) return ""
        val at = email.indexOf('@')
        // An '@' at index 0 to 2, or none at all (-1), leaves the address as it is. With '@' at
        // index 5, the first two characters stay and three asterisks replace the rest of the local
        // part.
        if (at <= 2) return email
        return email.substring(0, 2) + "*".repeat(at - 2) + email.substring(at)
    }
}
