// Stand-in for the Wear library's ProviderChooserIntent, which no registry serves: the extras of
// the provider chooser's request and result.
package android.support.wearable.complications

object ProviderChooserIntent {
    const val EXTRA_WATCH_FACE_COMPONENT_NAME = "android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME"
    const val EXTRA_COMPLICATION_ID = "android.support.wearable.complications.EXTRA_COMPLICATION_ID"
    const val EXTRA_SUPPORTED_TYPES = "android.support.wearable.complications.EXTRA_SUPPORTED_TYPES"
    const val EXTRA_PROVIDER_INFO = "android.support.wearable.complications.EXTRA_PROVIDER_INFO"
}
