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
}
