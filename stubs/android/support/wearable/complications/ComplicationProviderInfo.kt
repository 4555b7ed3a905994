// Stand-in for the Wear library's ComplicationProviderInfo, which no registry serves: the chosen
// provider, of which only its icon is used.
package android.support.wearable.complications

import android.graphics.drawable.Icon
import android.os.Parcel
import android.os.Parcelable

class ComplicationProviderInfo(val providerIcon: Icon) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = providerIcon.writeToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ComplicationProviderInfo> {
            override fun createFromParcel(source: Parcel) = ComplicationProviderInfo(Icon.CREATOR.createFromParcel(source))

            override fun newArray(size: Int) = arrayOfNulls<ComplicationProviderInfo>(size)
        }
    }
}
