package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** JSON encoding of stored values, over Gson. */
class JsonCodec {
    private val gson = Gson()

    fun toJson(value: Any?, type: Type): String = gson.toJson(value, type)

    fun <T> fromJson(json: String, type: Type): T? = gson.fromJson(json, type)
}
