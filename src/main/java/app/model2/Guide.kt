package app.model2

import com.google.gson.annotations.SerializedName

/** A screen's help video: route names the screen (a ScreenRoute's key). */
class Guide(
    @SerializedName("route") var route: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("url") var url: String? = null
)
