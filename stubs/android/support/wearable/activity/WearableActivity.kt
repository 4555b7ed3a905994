// Stand-in for the Wear library's WearableActivity, which no registry serves: an Activity that may
// stay shown in ambient mode. There is no ambient mode here, so enabling it changes nothing.
package android.support.wearable.activity

import android.app.Activity

open class WearableActivity : Activity() {
    fun setAmbientEnabled() {}
}
