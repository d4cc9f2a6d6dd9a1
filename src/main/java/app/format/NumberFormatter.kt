/*
 * All formatting is delegated to NetworkUtils.formatPrice.
 */
package app.format

import app.utils.NetworkUtils

object NumberFormatter {
    /**
     * Groups the whole part in threes with commas, e.g. 1250000.0 gives "1,250,000".
     */
    fun format(value: Number?): String = NetworkUtils.formatPrice(value)
}
