// Stand-in for the Wear library's CanvasWatchFaceService, which no registry serves. On a watch the
// host calls the engine and hands it a canvas for each frame; here Robolectric, the start and the
// tests make those calls, so the engine's requests to the host do nothing.
package android.support.wearable.watchface

import android.graphics.Canvas
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import android.support.wearable.complications.ComplicationData

abstract class CanvasWatchFaceService : WallpaperService() {
    open inner class Engine : WallpaperService.Engine() {
        open fun onDraw(canvas: Canvas, bounds: Rect) {}

        open fun onTimeTick() {}

        open fun onComplicationDataUpdate(watchFaceComplicationId: Int, data: ComplicationData) {}

        /** Tells the host which complications to send data for. */
        fun setActiveComplications(vararg watchFaceComplicationIds: Int) {}

        /** Asks the host for a new frame. */
        fun invalidate() {}
    }
}
