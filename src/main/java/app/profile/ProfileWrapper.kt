/*
 * Gson fills the profile answer into these holders. Missing keys leave nullable fields null, while
 * chartUrl keeps its default empty string because every parameter has a default and Gson can use
 * the no-argument constructor.
 */
package app.profile

import app.model2.Guide
import com.google.gson.annotations.SerializedName

/** The answer of GET profile: the technician's profile and the screens' guides. */
class ProfileWrapper(
    @SerializedName("profile") var profile: ProfileData? = null,
    @SerializedName("guides") var guides: List<Guide>? = null
) {
    fun profileData(): ProfileData? = profile
}

/** orderState: 1 accepting orders, 0 not. */
class ProfileData(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var userName: String? = null,
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("rating") var rating: String? = null,
    @SerializedName("avatar") var avatarUrl: String? = null,
    @SerializedName("saved_balance") var savedBalance: Double? = null,
    @SerializedName("order_state") var orderState: Int? = null,
    @SerializedName("skills") var skills: ItemList<SimpleTextItem>? = null,
    @SerializedName("supporting") var supporting: ItemList<SimpleLabelItem>? = null,
    @SerializedName("chart_url") var chartUrl: String = ""
) {
    /**
     * Gives the same value as mobile and mobile().
     */
    val phone: String? get() = mobile

    fun id(): Int = id
    /**
     * Gives an empty string when no name was sent.
     */
    fun name(): String = userName.orEmpty()
    fun mobile(): String? = mobile
}

/**
 * A generic holder for the {"items":[...]} shape shared by skills (text rows) and supporting
 * (label rows). items is null when the key is absent.
 */
class ItemList<T>(@SerializedName("items") var items: List<T>? = null)

class SimpleTextItem(@SerializedName("text") var text: String? = null)

class SimpleLabelItem(@SerializedName("label") var label: String? = null)
