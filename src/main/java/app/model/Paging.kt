package app.model

/**
 * Holds page, total, query and sort; numbers start at zero, strings empty.
 */
class Paging {
    var page: Int = 0

    var total: Int = 0

    var query: String = ""

    var sort: String = ""
}
