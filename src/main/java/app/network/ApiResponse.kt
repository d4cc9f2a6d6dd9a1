/*
 * Gson reads any JSON value into an ApiResponse as compact text through Adapter, which
 * @JsonAdapter attaches to the class. json() hands that text back, and writing puts it out again
 * unchanged.
 */
package app.network

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/** An answer kept as its raw JSON text, for callers that read it with org.json. */
@JsonAdapter(ApiResponse.Adapter::class)
class ApiResponse(private val body: String) {
    fun json(): String = body

    class Adapter : TypeAdapter<ApiResponse>() {
        /**
         * Parses the value at the reader into a tree and prints it again, so { "a" : 1 } is kept
         * as {"a":1}.
         */
        override fun read(reader: JsonReader): ApiResponse = ApiResponse(JsonParser.parseReader(reader).toString())

        override fun write(out: JsonWriter, value: ApiResponse?) {
            if (value == null) out.nullValue() else out.jsonValue(value.body)
        }
    }
}
