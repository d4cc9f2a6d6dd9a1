package app.model2

import com.google.gson.annotations.SerializedName

/** A slide of the orders screen's banner: image and the link it opens. */
class BannerItem(
    @SerializedName("image") var imageUrl: String? = null,
    @SerializedName("link") var link: String? = null
)
