// Stand-in for the Wear library's ComplicationData, which no registry serves: the type and short
// text that a host sends for one complication.
package android.support.wearable.complications

class ComplicationData(val type: Int, val shortText: CharSequence?) {
    companion object {
        const val TYPE_SHORT_TEXT = 3
        const val TYPE_ICON = 6
        const val TYPE_SMALL_IMAGE = 7
        const val TYPE_LARGE_IMAGE = 8
    }
}
