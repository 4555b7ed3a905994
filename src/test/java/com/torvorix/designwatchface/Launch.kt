/*
 * Runs as a single test that opens each activity and the watch face as the platform would and
 * writes each one to a PNG under target/screens. It uses native graphics and a round 240dp hdpi
 * screen, so real pixels are drawn at the watch size and the face uses its round text size. The
 * activities are drawn from their decor views. The face is driven by hand through its engine, with
 * a battery level and two complication texts, before one frame is drawn.
 */
package com.torvorix.designwatchface

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.BatteryManager
import android.os.Looper
import android.support.wearable.complications.ComplicationData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: opens each screen and the watch face as Android would, and writes each to
 * target/screens/NAME.png. Run it with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp-round-hdpi")
class Launch {
    /**
     * The directory is relative to the working directory and is created when the test class is
     * instantiated.
     */
    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun launch() {
        screen("MainActivity", MainActivity::class.java)
        screen("MainConfigActivity", MainConfigActivity::class.java)
        screen("GeneralConfigActivity", GeneralConfigActivity::class.java)
        screen("ComplicationConfigActivity", ComplicationConfigActivity::class.java)

        // The host's part: it creates the service and engine, sends the battery level and the
        // complication data, then has the engine draw a frame.
        val service = Robolectric.setupService(DesignWatchFace::class.java)
        val engine = service.onCreateEngine()
        engine.onCreate(engine.surfaceHolder)
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76))
        // Idling delivers the broadcast, so the face shows 76%, which falls in the 60-79 battery
        // icon range.
        shadowOf(Looper.getMainLooper()).idle()
        engine.onComplicationDataUpdate(1, ComplicationData(ComplicationData.TYPE_SHORT_TEXT, "72°"))
        engine.onComplicationDataUpdate(2, ComplicationData(ComplicationData.TYPE_SHORT_TEXT, "5k"))
        // The face is square, sized to the screen width; at hdpi, 240dp is 360 pixels.
        val size = service.resources.displayMetrics.widthPixels
        val face = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        engine.onDraw(Canvas(face), Rect(0, 0, size, size))
        write("DesignWatchFace", face)
    }

    private fun screen(name: String, activityClass: Class<out Activity>) {
        val view = Robolectric.buildActivity(activityClass).setup().get().window.decorView
        // Idling runs any posted work before the view's measured size is read.
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        write(name, bitmap)
    }

    private fun write(name: String, bitmap: Bitmap) {
        // PNG is lossless, so the quality argument has no effect.
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
