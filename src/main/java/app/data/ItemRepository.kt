/*
 * Collects the items shown to the user from four server lists: tickets, then private, public and
 * training entries. loadItems sends the requests one after another, starting each from the
 * previous request's callback. It drops hidden entries and hands the merged list to the caller
 * once the last reply arrives. Each private loader turns a success into its data and an empty or
 * failed reply into null, so one failure leaves a gap instead of stopping the chain.
 */
package app.data

import app.announcement.Announcement as Item
import app.model.Ticket
import app.tickets.TicketMapper
import app.utils.LoginPrefs
import retrofit2.Response

object ItemRepository {

    private fun loadPrivate(apiService: ServerApi, callback: (List<Item>?) -> Unit) {
        apiService.getItemsByType(type = "private", callback = object : BodyCallback<ApiResponse<List<Item>>?>() {
            override fun onSuccess(response: ApiResponse<List<Item>>?) {
                callback(response?.data)
            }

            override fun onEmpty() {
                callback(null)
            }

            override fun onError(response: Response<*>) {
                callback(null)
            }
        })
    }

    private fun loadPublic(apiService: ServerApi, callback: (List<Item>?) -> Unit) {
        apiService.getItemsByType(type = "public", callback = object : BodyCallback<ApiResponse<List<Item>>?>() {
            override fun onSuccess(response: ApiResponse<List<Item>>?) {
                callback(response?.data)
            }

            override fun onEmpty() {
                callback(null)
            }

            override fun onError(response: Response<*>) {
                callback(null)
            }
        })
    }

    /**
     * Tickets come back in their own model and are converted to Item later, in loadItems.
     */
    private fun loadTickets(apiService: ServerApi, callback: (List<Ticket>?) -> Unit) {
        apiService.getTickets(callback = object : BodyCallback<ApiResponse<List<Ticket>?>?>() {
            override fun onSuccess(response: ApiResponse<List<Ticket>?>?) {
                callback(response?.data)
            }

            override fun onEmpty() {
                callback(null)
            }

            override fun onError(response: Response<*>) {
                callback(null)
            }
        })
    }

    private fun loadTraining(apiService: ServerApi, callback: (List<Item>?) -> Unit) {
        apiService.getItemsByType(type = "training", callback = object : BodyCallback<ApiResponse<List<Item>>?>() {
            override fun onSuccess(response: ApiResponse<List<Item>>?) {
                callback(response?.data)
            }

            override fun onEmpty() {
                callback(null)
            }

            override fun onError(response: Response<*>) {
                callback(null)
            }
        })
    }

    /**
     * loadItems passes a non-null list in both of its branches, so orEmpty only adapts to the
     * nullable callback type.
     */
    fun getAnnouncements(apiService: ServerApi, callback: (List<Item>) -> Unit) = loadItems(apiService) { callback(it.orEmpty()) }

    fun loadItems(apiService: ServerApi, callback: (List<Item>?) -> Unit) {
        val profile = LoginPrefs.getProfile()
        // these accounts always get an empty list
        if (profile?.phone == "09000000001" || profile?.phone == "09000000002") {
            // No request is sent for these accounts.
            callback(emptyList())
        } else {
            loadTickets(apiService) { tickets ->
                val ticketItems = tickets?.filter { !it.isHidden }?.let(TicketMapper::toItems)
                loadPrivate(apiService) { privateList ->
                    val privateItems = privateList?.filter { !it.isHidden }
                    loadPublic(apiService) { publicList ->
                        val publicItems = publicList?.filter { !it.isHidden }
                        loadTraining(apiService) { trainingList ->
                            val trainingItems = trainingList?.filter { !it.isHidden }
                            val result = mutableListOf<Item>()
                            // Results keep the order tickets, private, public, training; for
                            // example, 2 tickets, a failed private call, 1 public entry and 0
                            // training entries give 3 items, with the tickets first.
                            listOf(ticketItems, privateItems, publicItems, trainingItems).forEach {
                                if (!it.isNullOrEmpty()) {
                                    result.addAll(it)
                                }
                            }
                            // The caller gets a read-only copy, delivered once from inside the
                            // training callback.
                            result.toList().apply { callback(this) }
                        }
                    }
                }
            }
        }
    }
}
