/*
 * Nothing is kept in this object; signing out relies entirely on LoginPrefs.clearAll.
 */
package utils

import android.content.Context
import app.utils.LoginPrefs

/**
 * The signed-in session of the technician, kept in LoginPrefs.
 */
object SessionManager {
    /** Drops the stored session (number, token and the values saved with them). */
    fun clear(context: Context) {
        LoginPrefs.clearAll()
    }
}
