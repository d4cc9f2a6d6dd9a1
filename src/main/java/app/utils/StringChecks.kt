/*
 * Two text checks that accept null. The digit test counts only '0' to '9', so Persian digits need
 * NetworkUtils.formatNumber first.
 */
package app.utils

object StringChecks {
    /**
     * True for valid JSON text; null, blank or malformed text gives false.
     */
    fun isValid(json: String?): Boolean = json.isValidJson()

    /**
     * True when the text is made of ASCII digits only, e.g. "1024"; "", "-1" and "12a" give false.
     */
    fun isStringNumber(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in '0'..'9' }
}
