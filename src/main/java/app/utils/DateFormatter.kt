/*
 * Turns a Date or a server date string into the display form. A string is tried against each
 * server pattern in turn, and the first pattern that parses it wins.
 */
package app.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows dates as "yyyy/MM/dd HH:mm". A date string from the server is read in the formats it
 * comes in; one that matches none is shown as it came.
 */
object DateFormatter {
    private const val DISPLAY = "yyyy/MM/dd HH:mm"
    private val serverPatterns = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

    fun format(date: Date): String = SimpleDateFormat(DISPLAY, Locale.US).format(date)

    fun format(date: String): String {
        // Patterns go from longest to shortest because parse reads only a prefix and ignores
        // trailing text; a date-only pattern tried first would match every string and drop its
        // time.
        for (pattern in serverPatterns) {
            val parser = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
            try {
                return format(parser.parse(date) ?: continue)
            } catch (ignored: ParseException) {
            }
        }
        return date
    }
}
