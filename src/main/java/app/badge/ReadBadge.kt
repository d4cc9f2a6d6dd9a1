package app.badge

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReadBadge(
    @SerializedName("comment")
    val commentsId: MutableList<Int> = mutableListOf(),
    @SerializedName("announcement")
    var announcementsId: MutableList<Int>? = mutableListOf()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ReadBadge> {
        override fun createFromParcel(parcel: Parcel): ReadBadge {
            return ReadBadge(
                commentsId = mutableListOf<Int>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                },
                announcementsId = if (parcel.readInt() == 0) null else mutableListOf<Int>().apply {

                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ReadBadge?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

        // Layout is the count, the comment ids, then the announcement flag. For example, comments
        // [3,4] with null announcements gives 2,3,4,0.
        writeInt(commentsId.size)
        commentsId.forEach {
            writeInt(it)
        }
        // The flag keeps null distinct from an empty list after unparceling.
        if (announcementsId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(announcementsId!!.size)
            announcementsId!!.forEach {
                writeInt(it)
            }
        }
    }
}
