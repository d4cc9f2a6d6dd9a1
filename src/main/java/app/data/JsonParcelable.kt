/*
 * writeToParcel and Creator must agree: one writes a single Gson string, and the other parses it
 * back into the class it was built with.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A model that goes through a Parcel as its own Gson JSON. */
abstract class JsonParcelable : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents(): Int = 0

    /** The CREATOR of a JsonParcelable model: reads back what writeToParcel wrote. */
    class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        /**
         * Gson skips transient fields, so those come back with their initial values.
         */
        override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), type)

        /**
         * Reflection builds a typed array because T is erased at run time.
         */
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}
