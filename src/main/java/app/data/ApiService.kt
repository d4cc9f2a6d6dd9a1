/*
 * Retrofit turns each method into an HTTP call, and ServerApi wraps each one in a callback. Form
 * calls send fields as url-encoded pairs, and multipart calls send text parts plus file parts.
 * Answers are parsed into the given model type, or left raw as ResponseBody.
 */
package app.data

import app.announcement.Announcement
import app.badge.Badge
import app.badge.ReadBadge
import app.model.SliderItem
import app.model.Ticket
import app.model.turnover.TurnoverResponse
import app.model2.UpdateApp
import app.note.OrderItem
import app.order.OrderResponse
import app.profile.ProfileWrapper
import app.quiz.TicketCategory
import app.summary.TurnoverSummary
import app.ticket.TicketComment
import bank.PaymentResponse
import bank.PortsResponse
import detail.OrderDetailResponse
import http.ResponseContent
import http.ResponsePayload
import model.FactorOption
import model.SubmitResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import app.network.ApiResponse as RawResponse

/**
 * The backend's REST calls. Every call but auth/check-mobile and auth/verify sends
 * `Authorization: Bearer <access_token>` (added by ApiClient); lists page by the `page` query.
 */
interface ApiService {
    /**
     * RawResponse is app.network.ApiResponse renamed on import, because this package has its own
     * generic ApiResponse that the other calls use.
     */
    @FormUrlEncoded
    @POST("auth/check-mobile")
    fun checkMobile(@Field("mobile") mobile: String): Call<RawResponse>

    /**
     * Sends the mobile number again together with the code it received.
     */
    @FormUrlEncoded
    @POST("auth/verify")
    fun verifySms(@Field("mobile") mobile: String, @Field("code") code: String): Call<RawResponse>

    /**
     * Only the mobile number is sent, and the answer type matches checkMobile and verifySms.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun loginWithMobile(@Field("mobile") mobile: String): Call<RawResponse>

    /**
     * Has no fields: a plain POST with an empty body.
     */
    @POST("auth/deactivate")
    fun deactivate(): Call<ResponsePayload>

    @GET("profile")
    fun fetchProfile(): Call<ProfileWrapper>

    @FormUrlEncoded
    @POST("profile/order-state")
    fun setOrderState(@Field("state") state: Int, @Field("description") description: String?): Call<ResponsePayload>

    @GET("turnovers")
    fun fetchTurnovers(@Query("page") page: Int): Call<TurnoverResponse>

    @GET("bank/ports")
    fun getBankPorts(): Call<PortsResponse>

    /**
     * price is sent as the text the caller gives, not as a number.
     */
    @FormUrlEncoded
    @POST("bank/pay")
    fun requestPayment(
        @Field("price") price: String,
        @Field("port") port: Int,
        @Field("description") description: String
    ): Call<PaymentResponse>

    /**
     * Both query values are always sent, and the answer wraps a mutable list.
     */
    @GET("announcements")
    fun getAnnouncements(@Query("page") page: Int, @Query("type") type: String): Call<ApiResponse<MutableList<Announcement>>>

    /** Unread announcements of a type, unpaged (shown as dialogs on the orders screen). */
    @GET("announcements/unread")
    fun getItemsByType(@Query("type") type: String): Call<ApiResponse<List<Announcement>>>

    /**
     * The answer wraps a list of tickets for that page.
     */
    @GET("tickets")
    fun getTickets(@Query("page") page: Int): Call<ApiResponse<List<Ticket>>>

    /**
     * id is put into the path, e.g. 42 gives tickets/42.
     */
    @GET("tickets/{id}")
    fun getTicket(@Path("id") ticketId: Int): Call<ApiResponse<Ticket>>

    /** Parts: comment (text), file[] (files). */
    @Multipart
    @POST("tickets/{id}/comments")
    fun sendComment(
        @Path("id") ticketId: Int,
        @Part("comment") comment: RequestBody,
        @Part files: Array<MultipartBody.Part>?
    ): Call<ApiResponse<TicketComment>>

    /** Ticket categories, each with its questions. */
    @GET("tickets/categories")
    fun getTicketCategories(): Call<ApiResponse<List<TicketCategory>>>

    /** Parts: category_id, question_id, description, order_number, media[] (files). */
    @Multipart
    @POST("tickets")
    fun createTicket(@PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part files: Array<MultipartBody.Part>?): Call<ApiResponse<Ticket>>

    /** Body: JSON {"comment": [ids], "announcement": [ids]}. */
    @POST("badges/read")
    fun markBadgeRead(@Body badge: ReadBadge): Call<ResponseContent>

    /**
     * Uses the same endpoint as markBadgeRead, but keeps the answer as an unparsed ResponseBody.
     */
    @POST("badges/read")
    fun markBadgeReadRaw(@Body badge: ReadBadge): Call<ResponseBody>

    @GET("badges")
    fun getBadges(): Call<ApiResponse<Badge>>

    /**
     * Slides come back wrapped in ApiResponse; SliderItem is another name for BannerItem.
     */
    @GET("sliders")
    fun getSliders(): Call<ApiResponse<List<SliderItem>>>

    /**
     * The answer is the model itself, with no ApiResponse wrapper.
     */
    @GET("orders/summary")
    fun getOrderSummary(): Call<TurnoverSummary>

    /** tab: available, promotion, doing, complaint, done. */
    @GET("orders/tab/{tab}")
    fun getOrders(@Path("tab") tab: String, @Query("page") page: Int): Call<OrderResponse>

    /**
     * The query text goes as q, and the answer has the same OrderResponse type as the tab lists.
     */
    @GET("orders/search")
    fun searchOrders(@Query("q") query: String, @Query("page") page: Int): Call<OrderResponse>

    @GET("orders/{id}")
    fun getOrderDetail(@Path("id") orderId: Int): Call<OrderDetailResponse>

    /**
     * The note text goes as the form field text, and the answer wraps an OrderItem.
     */
    @FormUrlEncoded
    @POST("orders/{id}/notes")
    fun sendNote(@Path("id") orderId: Int, @Field("text") text: String): Call<ApiResponse<OrderItem>>

    /**
     * An action on an order (accept, reject, done, cost announce, ...). Text parts (any of):
     * description, reason, payer_seller, payment_left, price, profit, items (JSON array of
     * {value, description}), factor_ids (JSON array), visited, transport_cost, check_fee,
     * receipt (JSON object); files as media[].
     */
    @Multipart
    @POST("orders/{id}/actions/{action}")
    fun submitOrderAction(
        @Path("id") orderId: String,
        @Path("action") actionId: String,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: Array<MultipartBody.Part>?
    ): Call<SubmitResult>

    /**
     * The answer is left as a raw ResponseBody, so only the status code and raw text are
     * available.
     */
    @FormUrlEncoded
    @POST("orders/{id}/actions/{action}/verify")
    fun submitVerificationCode(@Path("id") orderId: Int, @Path("action") actionId: Int, @Field("code") code: String): Call<ResponseBody>

    /**
     * Answers with a SubmitResult, the same type that submitOrderAction returns.
     */
    @POST("orders/{id}/actions/{action}/resend")
    fun resendVerificationCode(@Path("id") orderId: Int, @Path("action") actionId: Int): Call<SubmitResult>

    /**
     * The answer is a bare JSON array parsed into a list.
     */
    @GET("services/{id}/factors")
    fun getServiceFactors(@Path("id") serviceId: Int): Call<List<FactorOption>>

    @GET("app/update")
    fun getUpdateInfo(): Call<UpdateApp>
}
