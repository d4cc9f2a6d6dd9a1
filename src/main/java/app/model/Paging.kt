package app.model

/**
 * Holds page, total, query and sort; numbers start at zero, strings empty.
 */
class Paging {
    var page: Int = 0

    var total: Int = 0

    var query: String = ""

    var sort: String = ""

    // The names the cost rows are used by: tbl_costs order_id, price and desc.
    var orderId: Int by this::total
    var value: String by this::query
    var description: String by this::sort
}
