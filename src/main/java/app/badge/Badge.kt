package app.badge

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.SerializedName

data class Badge(
    @SerializedName("private") val privateCount: Int = 0,
    @SerializedName("public") val publicCount: Int = 0,
    @SerializedName("ticket") val ticketCount: Int = 0,
    @SerializedName("training") val trainingCount: Int = 0
) : Parcelable {
    /**
     * Named CREATOR so Parcelable finds it. It also holds the shared badge state that the tab
     * fragments observe.
     */
    companion object CREATOR : Parcelable.Creator<Badge> {
        val liveBadge = MutableLiveData<Badge>()
        /**
         * postValue applies later on the main thread, so the value reads null until then.
         */
        val refreshEvent = MutableLiveData<Boolean>().apply { postValue(true) }

        override fun createFromParcel(parcel: Parcel) = Badge(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Badge>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel's read order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(privateCount)
        dest.writeInt(publicCount)
        dest.writeInt(ticketCount)
        dest.writeInt(trainingCount)
    }
}
