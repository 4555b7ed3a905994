// Stand-in for the Wear library's ProviderInfoRetriever, which no registry serves. The real one
// asks the host which provider was chosen for each complication of a face. There is no host here:
// the record below stands for the host's, starts empty, and only a test's own call fills it.
package android.support.wearable.complications

import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class ProviderInfoRetriever(context: Context, executor: Executor) {
    private var initialised = false

    fun init() {
        initialised = true
    }

    fun release() {
        initialised = false
    }

    /** Answers each id on the main thread with the provider recorded for it, null where none is. */
    fun retrieveProviderInfo(callback: OnProviderInfoReceivedCallback, watchFace: ComponentName, vararg watchFaceComplicationIds: Int) {
        if (!initialised) return
        val mainHandler = Handler(Looper.getMainLooper())
        for (id in watchFaceComplicationIds) {
            val info = chosenProviders[watchFace to id]
            mainHandler.post { callback.onProviderInfoReceived(id, info) }
        }
    }

    abstract class OnProviderInfoReceivedCallback {
        abstract fun onProviderInfoReceived(watchFaceComplicationId: Int, complicationProviderInfo: ComplicationProviderInfo?)
    }

    companion object {
        private val chosenProviders = HashMap<Pair<ComponentName, Int>, ComplicationProviderInfo?>()

        /** Records the provider chosen for a face's complication; null records none. */
        fun record(watchFace: ComponentName, watchFaceComplicationId: Int, info: ComplicationProviderInfo?) {
            chosenProviders[watchFace to watchFaceComplicationId] = info
        }
    }
}
