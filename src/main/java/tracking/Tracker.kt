/*
 * Each call with a non-empty id reports one event, turnover_payment, whose only attribute is
 * ref_id; repeated calls report repeated events.
 */
package tracking

import com.yandex.metrica.YandexMetrica

/**
 * Reports the stored payment reference id (the last credit top-up sent to the bank) to the app's
 * analytics. Nothing is reported while no reference id is stored.
 */
object Tracker {
    fun track(refId: String?) {
        if (refId.isNullOrEmpty()) return
        YandexMetrica.reportEvent("turnover_payment", mapOf<String, Any>("ref_id" to refId))
    }
}
