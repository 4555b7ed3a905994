// Stand-in for the Wear library's ComplicationHelperActivity, which no registry serves. The real
// one asks for the complication permission and opens the host's provider chooser; there is no host
// here, so it only builds the intent that names the face, the complication and the types.
package android.support.wearable.complications

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class ComplicationHelperActivity : Activity() {
    companion object {
        fun createProviderChooserHelperIntent(
                context: Context, watchFace: ComponentName, watchFaceComplicationId: Int,
                vararg supportedTypes: Int): Intent =
            Intent(context, ComplicationHelperActivity::class.java)
                .putExtra(ProviderChooserIntent.EXTRA_WATCH_FACE_COMPONENT_NAME, watchFace)
                .putExtra(ProviderChooserIntent.EXTRA_COMPLICATION_ID, watchFaceComplicationId)
                .putExtra(ProviderChooserIntent.EXTRA_SUPPORTED_TYPES, supportedTypes)
    }
}
