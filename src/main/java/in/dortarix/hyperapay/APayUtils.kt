/*
 * Makes the two PKCE strings in URL-safe Base64 without padding or line breaks. 32 random bytes
 * become a 43-character verifier. Hashing the verifier gives a 32-byte SHA-256 digest, which also
 * encodes to 43 characters.
 */
package `in`.dortarix.hyperapay

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * PKCE pair for linking an Amazon Pay account: a random verifier that the web side keeps, and the
 * SHA-256 challenge derived from it that goes into the authorization request.
 */
object APayUtils {
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

    @JvmStatic
    fun getCodeVerifier(): String {
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, FLAGS)
    }

    @JvmStatic
    fun generateCodeChallenge(codeVerifier: String): String {
        // The verifier is hashed as ASCII bytes, which match its Base64 characters one for one.
        val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        return Base64.encodeToString(digest, FLAGS)
    }
}
