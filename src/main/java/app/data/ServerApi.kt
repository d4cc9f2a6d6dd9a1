/*
 * Builds each call through ApiService, enqueues it, and hands its ending to one of two callback
 * shapes on the activity's UI thread. ApiCallback gets onSuccess or onError and then always
 * onFinish; BodyCallback gets onError, onEmpty or onSuccess. Multipart calls turn string maps into
 * text/plain parts and drop null values. JSON-valued parts are Gson strings: factorIds [3, 7] is
 * sent as "[3,7]", and booleans as "true" or "false".
 */
package app.data

import android.app.Activity
import app.announcement.Announcement
import app.badge.Badge
import app.badge.ReadBadge
import app.model.SliderItem
import app.model.Ticket
import app.model.turnover.TurnoverResponse
import app.model2.ReceiptData
import app.model2.UpdateApp
import app.note.OrderItem
import app.order.OrderResponse
import app.profile.ProfileWrapper
import app.quiz.TicketCategory
import app.summary.TurnoverSummary
import app.ticket.TicketComment
import app.utils.LoginPrefs
import bank.PaymentResponse
import bank.PortsResponse
import com.google.gson.Gson
import detail.OrderDetailResponse
import expense.ItemsHolder
import http.ResponseContent
import http.ResponsePayload
import model.FactorOption
import model.SubmitResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.network.ApiResponse as RawResponse

/**
 * Every backend call of the app. Each runs on a Retrofit service built by ApiClient and answers on
 * the main thread.
 */
class ServerApi(private val activity: Activity) {

    /**
     * No service is cached here: every call asks ApiClient.createRetrofit for a Retrofit and
     * creates ApiService from it.
     */
    private fun service(): ApiService = ApiClient.createRetrofit().create(ApiService::class.java)

    /**
     * Taking Call<*> lets a callback typed with a nullable body, such as
     * ApiCallback<TurnoverSummary?>, pair with a Call<TurnoverSummary>. The cast is unchecked and
     * erased at run time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> enqueue(call: Call<*>, callback: ApiCallback<T>) {
        (call as Call<T>).enqueue(object : Callback<T> {
            // Answers are handed to the activity's UI thread, where callbacks may touch views.
            override fun onResponse(call: Call<T>, response: Response<T>) = activity.runOnUiThread {
                // Any 2xx status goes to onSuccess with the parsed body. Any other status goes to
                // onError with the whole response, e.g. a 422 with its error JSON still unread.
                if (response.isSuccessful) callback.onSuccess(response.body() as T) else callback.onError(response)
                // onFinish runs after both outcomes, and after a failure too, so work needed on
                // every ending belongs there.
                callback.onFinish()
            }

            override fun onFailure(call: Call<T>, t: Throwable) = activity.runOnUiThread {
                // With no HTTP answer at all (no connection, a timeout or a body that fails to
                // parse), the throwable is dropped and ApiCallback.onError(call) falls through to
                // onFailure by default.
                callback.onError(call)
                callback.onFinish()
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> enqueue(call: Call<*>, callback: BodyCallback<T>) {
        (call as Call<T>).enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) = activity.runOnUiThread {
                val body = response.body()
                // The checks run in order: a non-2xx is an error even with a body, and only a 2xx
                // is tested for emptiness, e.g. a 200 with data [] gives onEmpty.
                when {
                    !response.isSuccessful -> callback.onError(response)
                    isEmpty(body) -> callback.onEmpty()
                    else -> callback.onSuccess(body)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {}
        })
    }

    /**
     * null is empty, a collection is empty when it has no elements, and an ApiResponse is judged
     * by its data, so one with null data is empty. Any other object, such as a ResponseBody,
     * counts as filled.
     */
    private fun isEmpty(body: Any?): Boolean = when (body) {
        null -> true
        is Collection<*> -> body.isEmpty()
        is ApiResponse<*> -> isEmpty(body.data)
        else -> false
    }

    /**
     * Every text part goes as text/plain, e.g. a comment string or an id turned into text.
     */
    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    /**
     * Null values are dropped rather than sent as empty parts: a null order_number, or a null
     * receipt in submitAction, sends no part. The remaining values become text parts under their
     * keys.
     */
    private fun parts(fields: Map<String, String?>): Map<String, RequestBody> =
        fields.filterValues { it != null }.mapValues { text(it.value!!) }

    // region Login

    fun checkMobile(mobile: String, callback: ApiCallback<RawResponse>) =
        enqueue(service().checkMobile(mobile), callback)

    fun verifySms(mobile: String, code: String, callback: ApiCallback<RawResponse>) =
        enqueue(service().verifySms(mobile, code), callback)

    fun loginWithMobile(mobile: String, callback: ApiCallback<RawResponse>) =
        enqueue(service().loginWithMobile(mobile), callback)

    fun deactivate(callback: ApiCallback<ResponsePayload>) = enqueue(service().deactivate(), callback)

    // endregion

    // region Profile and account

    /** The fetched profile and guides are saved before the callback sees them. */
    fun fetchProfile(callback: ApiCallback<ProfileWrapper?>) = enqueue(service().fetchProfile(), object : ApiCallback<ProfileWrapper?> {
        override fun onSuccess(response: ProfileWrapper?) {
            // Saving comes first, so anything the callback opens already reads the new profile
            // from LoginPrefs.
            LoginPrefs.saveProfile(response)
            // response?.guides is null when the body is null.
            LoginPrefs.saveGuides(response?.guides)
            callback.onSuccess(response)
        }

        // Both errors and onFinish are forwarded, so the caller sees the same endings as through
        // enqueue.
        override fun onError(response: Response<ProfileWrapper?>) = callback.onError(response)
        override fun onError(call: Call<ProfileWrapper?>) = callback.onError(call)
        override fun onFinish() = callback.onFinish()
    })

    fun setOrderState(state: Int, description: String?, callback: ApiCallback<ResponsePayload>) =
        enqueue(service().setOrderState(state, description), callback)

    fun fetchTurnovers(page: Int, callback: ApiCallback<TurnoverResponse>) =
        enqueue(service().fetchTurnovers(page), callback)

    fun getBankPorts(callback: ApiCallback<PortsResponse>) = enqueue(service().getBankPorts(), callback)

    fun requestPayment(price: String, port: Int, description: String, callback: ApiCallback<PaymentResponse>) =
        enqueue(service().requestPayment(price, port, description), callback)

    // endregion

    // region Announcements, tickets and badges

    fun getAnnouncements(page: Int, type: String, callback: ApiCallback<ApiResponse<MutableList<Announcement>>>) =
        enqueue(service().getAnnouncements(page, type), callback)

    /**
     * Because this takes a BodyCallback, having no unread announcements gives onEmpty instead of
     * onSuccess with an empty list.
     */
    fun getItemsByType(type: String, callback: BodyCallback<ApiResponse<List<Announcement>>?>) =
        enqueue(service().getItemsByType(type), callback)

    /**
     * Both getTickets overloads default page to 1, but callback comes after page, so relying on
     * the default needs the callback passed by name. The callback's type picks the overload.
     */
    fun getTickets(page: Int = 1, callback: ApiCallback<ApiResponse<List<Ticket>>>) =
        enqueue(service().getTickets(page), callback)

    fun getTickets(page: Int = 1, callback: BodyCallback<ApiResponse<List<Ticket>?>?>) =
        enqueue(service().getTickets(page), callback)

    /** One ticket with its comments. */
    fun getTicket(ticketId: Int, callback: ApiCallback<ApiResponse<Ticket?>?>) =
        enqueue(service().getTicket(ticketId), callback)

    /**
     * The comment text becomes a text/plain part; files may be null, and then Retrofit sends no
     * file parts.
     */
    fun sendComment(ticketId: Int, comment: String, files: Array<MultipartBody.Part>?, callback: ApiCallback<ApiResponse<TicketComment?>?>) =
        enqueue(service().sendComment(ticketId, text(comment), files), callback)

    fun getTicketCategories(callback: ApiCallback<ApiResponse<List<TicketCategory>>>) =
        enqueue(service().getTicketCategories(), callback)

    /**
     * Ids are sent as decimal text, and a null orderNumber is left out.
     */
    fun createTicket(
        categoryId: Int, questionId: Int, description: String, orderNumber: String?,
        files: Array<MultipartBody.Part>?, callback: ApiCallback<ApiResponse<Ticket>>
    ) = enqueue(
        service().createTicket(
            parts(mapOf("category_id" to categoryId.toString(), "question_id" to questionId.toString(),
                "description" to description, "order_number" to orderNumber)), files
        ), callback
    )

    fun markBadgeRead(badge: ReadBadge, callback: BodyCallback<ResponseContent>) =
        enqueue(service().markBadgeRead(badge), callback)

    /**
     * Both markBadgeRead overloads erase to the same JVM signature, so this one gets a different
     * JVM name. Kotlin callers pick the overload by the callback's type.
     */
    @JvmName("markBadgeReadRaw")
    fun markBadgeRead(badge: ReadBadge, callback: BodyCallback<ResponseBody>) =
        enqueue(service().markBadgeReadRaw(badge), callback)

    fun getBadges(callback: BodyCallback<ApiResponse<Badge>>) = enqueue(service().getBadges(), callback)

    fun getSliders(callback: ApiCallback<ApiResponse<List<SliderItem>>?>) = enqueue(service().getSliders(), callback)

    // endregion

    // region Orders

    fun getOrderSummary(callback: ApiCallback<TurnoverSummary?>) = enqueue(service().getOrderSummary(), callback)

    /**
     * Each tab method only fixes the tab path value passed to getOrders.
     */
    fun getAvailableOrders(page: Int, callback: ApiCallback<OrderResponse>) = enqueue(service().getOrders("available", page), callback)

    fun getPromotionOrders(page: Int, callback: ApiCallback<OrderResponse>) = enqueue(service().getOrders("promotion", page), callback)

    fun getDoingOrders(page: Int, callback: ApiCallback<OrderResponse>) = enqueue(service().getOrders("doing", page), callback)

    fun getComplaintOrders(page: Int, callback: ApiCallback<OrderResponse>) = enqueue(service().getOrders("complaint", page), callback)

    fun getDoneOrders(page: Int, callback: ApiCallback<OrderResponse>) = enqueue(service().getOrders("done", page), callback)

    fun searchOrders(query: String, page: Int, callback: ApiCallback<OrderResponse>) =
        enqueue(service().searchOrders(query, page), callback)

    /**
     * OrderDetailResponse is a single object, so only a null body counts as empty.
     */
    fun getOrderDetail(orderId: Int, callback: BodyCallback<OrderDetailResponse>) =
        enqueue(service().getOrderDetail(orderId), callback)

    fun sendNote(orderId: Int, text: String, callback: ApiCallback<ApiResponse<OrderItem>>) =
        enqueue(service().sendNote(orderId, text), callback)

    /**
     * An action on an order. fields: any of description, reason, visited, transport_cost,
     * check_fee (null values are left out); receipt goes as JSON.
     */
    fun submitAction(
        orderId: Int, actionId: Int, fields: Map<String, String?>, receipt: ReceiptData?,
        files: Array<MultipartBody.Part>?, callback: ApiCallback<SubmitResult>
    ) = enqueue(
        service().submitOrderAction(
            orderId.toString(), actionId.toString(),
            parts(fields + ("receipt" to receipt?.let { Gson().toJson(it) })), files
        ), callback
    )

    /** The cost announcement of an order. */
    fun submitOrderAction(
        files: Array<MultipartBody.Part>?, actionId: String, description: String?, orderId: String,
        payerSeller: Boolean, paymentLeft: Boolean, price: String, profit: String,
        itemsHolder: ItemsHolder, factorIds: List<Int>, callback: ApiCallback<SubmitResult>
    ) = enqueue(
        service().submitOrderAction(
            orderId, actionId,
            parts(mapOf("description" to description, "payer_seller" to payerSeller.toString(),
                "payment_left" to paymentLeft.toString(), "price" to price, "profit" to profit,
                "items" to Gson().toJson(itemsHolder.items), "factor_ids" to Gson().toJson(factorIds))), files
        ), callback
    )

    /**
     * Answers with a raw ResponseBody, and the status code decides between onSuccess and onError.
     */
    fun submitVerificationCode(orderId: Int, actionId: Int, code: String, callback: ApiCallback<ResponseBody>) =
        enqueue(service().submitVerificationCode(orderId, actionId, code), callback)

    fun resendVerificationCode(orderId: Int, actionId: Int, callback: ApiCallback<SubmitResult>) =
        enqueue(service().resendVerificationCode(orderId, actionId), callback)

    fun getServiceFactors(serviceId: Int, callback: ApiCallback<List<FactorOption>>) =
        enqueue(service().getServiceFactors(serviceId), callback)

    // endregion

    fun getUpdateInfo(callback: BodyCallback<UpdateApp>) = enqueue(service().getUpdateInfo(), callback)
}
