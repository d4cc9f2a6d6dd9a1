package app.model

class RequestParams {
    var userId: Int = 0

    /**
     * statusId and typeId default to -1, unlike userId, which defaults to 0.
     */
    var statusId: Int = -1

    var token: String? = null

    var phone: String? = null

    var name: String? = null

    var email: String? = null

    var typeId: Int = -1

    // The names the cost announcement is used by, one per tbl_cost_announce column.
    var orderId: Int by this::userId
    var actionId: Int by this::statusId
    var cost: String? by this::token
    var price: String? by this::phone
    var profit: String? by this::name
    var description: String? by this::email
    var payer: Int by this::typeId
}
