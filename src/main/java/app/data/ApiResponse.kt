/*
 * Gson envelope whose JSON "data" field carries the typed payload; if the field is absent, data
 * stays null.
 */
package app.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApiResponse<T> : Serializable {
    @SerializedName("data")
    var data: T? = null

}
