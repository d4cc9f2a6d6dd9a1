/*
 * Held only in memory: null until set, and gone when the process ends.
 */
package session

/**
 * The payment token of the top-up now open in the bank's page.
 */
object PaymentSession {
    var token: String? = null
}
