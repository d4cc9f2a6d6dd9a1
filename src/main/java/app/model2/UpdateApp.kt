/*
 * Holds an app update description parsed by Gson from snake_case JSON keys and passed between
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: version, content, link and cancel reasons, then a presence flag, a count and each
 * RejectReason.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpdateApp(
    @SerializedName("version_code")
    val version: Int = 0,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("dl_link")
    val downloadUrl: String? = null,

    @SerializedName("reasons_cancellation")
    val cancelReasons: List<String>? = ArrayList(),

    @SerializedName("reasons_reject")
    val rejectReasons: MutableList<RejectReason>? = ArrayList()
) : Parcelable {
    val versionCode: Int get() = version


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeString(content)
        dest.writeString(downloadUrl)
        // A null cancelReasons list is written as null and read back as null by
        // createStringArrayList.
        dest.writeStringList(cancelReasons)
        val rejects = rejectReasons
        // A 0 flag marks a null list; otherwise the flag is 1, followed by the size and then each
        // item, so two reasons write 1, 2, item, item.
        if (rejects == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rejects.size)
            rejects.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateApp> {
            override fun createFromParcel(parcel: Parcel): UpdateApp =
                UpdateApp(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.let { p ->
                        if (p.readInt() == 0) {
                            null
                        } else {
                            val count = p.readInt()
                            ArrayList<RejectReason>(count).also { list ->
                                repeat(count) {
                                    list.add(RejectReason.CREATOR.createFromParcel(p))
                                }
                            }
                        }
                    }
                )

            override fun newArray(size: Int): Array<UpdateApp?> =
                arrayOfNulls(size)
        }
    }
}
