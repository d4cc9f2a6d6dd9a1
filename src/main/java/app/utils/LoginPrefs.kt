/*
 * Keeps login credentials, cached guides, the user profile, a renewal timer, payment turnover
 * details and boolean flags in one private SharedPreferences file. Strings pass through
 * ValueCipher on the way in (putString) and on the way out (getDecryptedString), while booleans
 * are stored as plain values. All writes go through one shared editor and are committed
 * synchronously. Profiles and guides are turned into JSON with Gson, and the first successful
 * profile save also reports the user to AppMetrica, which a boolean key then records.
 */
package app.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.model2.Guide
import app.profile.ProfileData
import app.profile.ProfileWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.GenderAttribute
import com.yandex.metrica.profile.UserProfile
import ir.synolio.karabama.services.app.App

object LoginPrefs {
    private const val PREFS_NAME = "karabama_login"
    private const val MSISDN = "phone_number"
    private const val TOKEN = "user_token"
    private const val GUIDES = "guides"
    private const val PROFILE = "profile"
    private const val YANDEX = "yandex_profile"
    private const val TIMER = "timer"
    private const val PKG = "pkg"

    /**
     * This runs on first access to LoginPrefs, so App.instance() must already be available by
     * then.
     */
    private val prefs = App.instance().applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Every method shares this one editor, so each commit also writes any edits still pending on
     * it from other callers.
     */
    private val editor = prefs.edit()

    val sharedInstance: LoginPrefs get() = this

    @get:JvmName("profileData")
    val profile: ProfileData? get() = getProfile()

    fun putEncryptedString(key: String, value: String) = putString(key, value)

    // String values are stored encrypted
    fun putString(key: String, value: String): SharedPreferences.Editor {
        editor.putString(key, ValueCipher().encrypt(value))
        // commit() writes synchronously; its boolean success result is dropped and the editor is
        // returned instead.
        return editor.commit().let { editor }
    }

    fun clearValue(key: String): SharedPreferences.Editor {
        // Putting null removes the key, so a later getDecryptedString reads the default "" again.
        editor.putString(key, null)
        return editor.commit().let { editor }
    }

    fun setFlag(key: String): SharedPreferences.Editor {
        editor.putBoolean(key, true)
        return editor.commit().let { editor }
    }

    fun setOrderFlag(orderId: String, value: Boolean = true): SharedPreferences.Editor {
        editor.putBoolean(orderId, value)
        return editor.commit().let { editor }
    }

    fun clearAll(): SharedPreferences.Editor {
        editor.clear()
        return editor.commit().let { editor }
    }

    fun saveCredentials(phoneNumber: String, accessToken: String) {
        LoginPrefs.putString(MSISDN, phoneNumber)
        LoginPrefs.putString(TOKEN, accessToken)
    }

    fun saveGuides(guides: List<Guide>?) {
        val guideString = guides?.let { Gson().toJson(it, List::class.java) }
        // A null or empty list stores an encrypted empty string rather than "[]", and getGuides
        // then hands that decrypted value to Gson.
        if (guides.isNullOrEmpty()) {
            putString(GUIDES, "")
            return
        }
        if (guideString != null) {
            putString(GUIDES, guideString)
        }
    }

    fun getGuides(): List<Guide>? {
        val guideString = getDecryptedString(GUIDES)
        // The anonymous TypeToken keeps the Guide element type, so Gson builds Guide objects and
        // not generic maps.
        val type = object : TypeToken<List<Guide>>() {}
        return if (guideString != null) Gson().fromJson(guideString, type.type) else null
    }

    fun saveProfile(profileWrapper: ProfileWrapper?) {
        if (profileWrapper != null) {
            val profile = Gson().toJson(profileWrapper, ProfileWrapper::class.java)
            if (!StringChecks.isValid(profile)) return
            if (profile.isNullOrBlank()) return
            // The report is sent only while the YANDEX flag is unset, so later saves with changed
            // data are not reported again.
            if (!isYandexProfileSet()) {
                reportYandexProfile(profileWrapper)
            }
            putString(PROFILE, profile)
            return
        }
        putString(PROFILE, "")
    }

    private fun isYandexProfileSet(): Boolean = prefs.getBoolean(YANDEX, false)

    private fun reportYandexProfile(profileWrapper: ProfileWrapper) {
        // With no profile data the method returns before setting the flag, so the next saveProfile
        // tries the report again.
        val profileData = profileWrapper.profileData() ?: return
        val yandexProfile = UserProfile.newBuilder()
            .apply(Attribute.name().withValue(profileData.name()))
            .apply(Attribute.gender().withValue(GenderAttribute.Gender.MALE))
            .apply(Attribute.customString("Mobile").withValue(profileData.mobile().toString()))
            .build()
        YandexMetrica.setUserProfileID("${profileData.id()} | ${profileData.mobile()}")
        YandexMetrica.reportUserProfile(yandexProfile)
        editor.putBoolean(YANDEX, true).commit()
    }

    fun setTimer(timeMillis: Long) {
        putTimestamp(TIMER, timeMillis)
    }

    // Stored in seconds
    private fun putTimestamp(key: String, timeMillis: Long) {
        // Integer division truncates, so 1,700,000,000,999 ms is stored as "1700000000".
        putString(key, (timeMillis / 1000).toInt().toString())
    }

    // True when no timestamp is stored or it lies outside [now - seconds, now]
    private fun isExpired(key: String, seconds: Int): Boolean {
        val timestamp = getDecryptedString(key)
        if (TextUtils.isEmpty(timestamp)) return true
        // Stored text that is not a number makes parseInt throw NumberFormatException.
        val parsed = timestamp?.let { Integer.parseInt(it) } ?: 0
        val nowSeconds = (System.currentTimeMillis() / 1000).toInt()
        val age = nowSeconds - parsed
        // With seconds = 100 and a stored 1000, a current time of 1099 gives age 99 and is not
        // expired, while 1100 is expired; a stored time in the future also counts as expired.
        return age < 0 || age >= seconds
    }

    fun isTimerExpired(): Boolean {
        // 2592000 seconds is 30 × 24 × 3600, which is 30 days.
        return isExpired(TIMER, 2592000)
    }

    /**
     * Order ids share the key space with all other keys, so an id equal to a key such as "pkg"
     * reads that key's flag.
     */
    fun isOrderSet(orderId: String): Boolean = prefs.getBoolean(orderId, false)

    fun isFlagSet(key: String): Boolean = prefs.getBoolean(key, false)

    fun setPkgFlag(): SharedPreferences.Editor {
        editor.putBoolean(PKG, true)
        return editor.commit().let { editor }
    }

    fun isPkgSet(): Boolean = prefs.getBoolean(PKG, false)

    fun saveTurnover(price: String, description: String, refId: String, port: Int) {
        putString("turnover_price", price)
        putString("turnover_desc", description)
        putString("turnover_refID", refId)
        putString("turnover_port", port.toString())
    }

    fun getUserToken(): String? = getDecryptedString(TOKEN)

    fun getTurnoverPrice(): String? = getDecryptedString("turnover_price")

    fun getTurnoverDesc(): String? = getDecryptedString("turnover_desc")

    fun getTurnoverRefId(): String? = getDecryptedString("turnover_refID")

    fun getProfile(): ProfileData? {
        val profile = getDecryptedString(PROFILE)
        val type = object : TypeToken<ProfileWrapper>() {}
        // A null decrypted value returns null without calling Gson.
        val wrapper: ProfileWrapper? = if (profile != null) Gson().fromJson(profile, type.type) else null
        return wrapper?.profileData()
    }

    /**
     * An absent key passes "" to decrypt, so the result for a missing value depends on how
     * ValueCipher handles that input.
     */
    fun getDecryptedString(key: String): String? = ValueCipher().decrypt(prefs.getString(key, ""))
}
