/*
 * Holds a result row's id, count and path; orderId reads and writes count.
 */
package app.model

class ResultItem {
    var id: Int = 0

    var count: Int = 0

    var path: String? = null

    // tbl_factors order_id.
    var orderId: Int by this::count
}
