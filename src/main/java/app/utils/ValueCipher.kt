/*
 * encrypt writes a new 16-byte IV before the cipher text, and decrypt reads it back from the first
 * 16 bytes, so both must keep that layout. Every instance derives the same key, so stored values
 * outlive restarts but not a change of package name.
 */
package app.utils

import android.util.Base64
import ir.synolio.karabama.services.app.App
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts stored values with AES-128 (CBC, PKCS5 padding) under a key derived from the app's
 * package name. Each value gets a random IV, stored before the cipher text, all in Base64.
 */
class ValueCipher {
    /**
     * The first 16 bytes of the SHA-256 digest make the AES-128 key, and App.instance() must
     * already exist when this class is built.
     */
    private val key = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").digest("${App.instance().packageName}:prefs".toByteArray()).copyOf(16), "AES"
    )

    fun encrypt(value: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        // For example, a 5-byte value pads to 16 cipher bytes; with the IV that makes 32 bytes, or
        // 44 Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** Null for a missing or empty value, or one this cipher did not write. */
    fun decrypt(value: String?): String? {
        if (value.isNullOrEmpty()) return null
        return try {
            val bytes = Base64.decode(value, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
            String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
