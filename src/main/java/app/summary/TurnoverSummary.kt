/*
 * Gson fills one class for two answers, so each answer leaves the other's fields null. The tab
 * counts are Int?, so a missing tab stays null instead of 0.
 */
package app.summary

import com.google.gson.annotations.SerializedName

/**
 * The summary of a list answer (status: count as id and pages; per-tab counts) and the answer of
 * GET orders/summary (data: the account's limits and message).
 */
class TurnoverSummary(
    @SerializedName("status") var status: Status? = null,
    @SerializedName("available") var available: Int? = null,
    @SerializedName("promotion") var promotion: Int? = null,
    @SerializedName("doing") var doing: Int? = null,
    @SerializedName("complaint") var complaint: Int? = null,
    @SerializedName("done") var done: Int? = null,
    @SerializedName("data") var data: Limits? = null
) {
    /**
     * pages falls back to 0 when absent, while resultCode and balanceCode stay null.
     */
    class Status(
        @SerializedName("id") var id: Long = 0,
        @SerializedName("pages") var pages: Int = 0,
        @SerializedName("result_code") var resultCode: Int? = null,
        @SerializedName("balance_code") var balanceCode: Int? = null
    )

    /**
     * count arrives as text and countMax as a number, so comparing them needs count converted
     * first. Every limit is null when the answer lacks data.
     */
    class Limits(
        @SerializedName("amount_min") var amountMin: Long? = null,
        @SerializedName("amount_max") var amountMax: Long? = null,
        @SerializedName("count") var count: String? = null,
        @SerializedName("count_max") var countMax: Int? = null,
        @SerializedName("flag") var flag: Int? = null,
        @SerializedName("other") var other: Int? = null,
        @SerializedName("message") var message: String? = null
    )
}
