/*
 * Robolectric tests that build the engine as the host would, draw a 320 by 320 frame and read back
 * the drawn text in order. The first test fixes the clock and battery level, then checks the time,
 * date and battery texts in 12-hour mode, and again after the 24-hour switch is turned on. The
 * second test checks that each complication's text lands on its side of the centre.
 */
package com.torvorix.designwatchface

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.support.wearable.complications.ComplicationData
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent
import java.util.Calendar

// Instrumented, the face reads the time from Robolectric's clock, which the test sets.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.torvorix.designwatchface"])
class DesignWatchFaceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val bounds = Rect(0, 0, 320, 320)

    /** Creates the face as the host does. */
    private fun engine(): DesignWatchFace.Engine {
        // setupService runs the service's own creation; the engine's onCreate then builds its
        // paints and drawables and registers the battery receiver.
        val engine = Robolectric.setupService(DesignWatchFace::class.java).onCreateEngine()
        engine.onCreate(engine.surfaceHolder)
        return engine
    }

    private fun draw(engine: DesignWatchFace.Engine): List<TextHistoryEvent> {
        // The face draws its texts in a fixed order: hour, minutes, date, battery, then any
        // complication text.
        val canvas = Canvas(Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888))
        engine.onDraw(canvas, bounds)
        return (0 until shadowOf(canvas).textHistoryCount).map { shadowOf(canvas).getDrawnTextEvent(it) }
    }

    @Test
    fun drawsTimeDateAndBatteryInTheSavedHourMode() {
        // Friday the 13th of March 2026, 15:04.
        SystemClock.setCurrentTimeMillis(Calendar.getInstance().apply { set(2026, Calendar.MARCH, 13, 15, 4) }.timeInMillis)
        val engine = engine()
        // The broadcast reaches the engine's receiver only once the main looper is idled.
        context.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42))
        shadowOf(Looper.getMainLooper()).idle()

        // At 15:04 in 12-hour mode the hour is (3 + 11) % 12 + 1 = 3, drawn as "03".
        assertEquals(listOf("03", "04", "FRI 13", "42%"), draw(engine).map { it.text })

        // The switch of the 24-hour setting turns the face to 0-23.
        val settings = Robolectric.buildActivity(GeneralConfigActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The first row's switch saves the 24-hour setting, which the same engine reads again on
        // its next draw.
        settings.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<Switch>(R.id.onOffSwitch).performClick()

        assertEquals(listOf("15", "04", "FRI 13", "42%"), draw(engine).map { it.text })
    }

    @Test
    fun eachComplicationShowsItsOwnDataLeftOfItsLine() {
        val engine = engine()
        engine.onComplicationDataUpdate(1, ComplicationData(ComplicationData.TYPE_SHORT_TEXT, "up"))
        engine.onComplicationDataUpdate(2, ComplicationData(ComplicationData.TYPE_SHORT_TEXT, "down"))

        // Each complication draws its text centred in its bounds, so the drawn position shows
        // which box it was given.
        val drawn = draw(engine).associateBy { it.text }
        val up = drawn.getValue("up")
        val down = drawn.getValue("down")
        assertTrue(up.x < bounds.centerX() && up.y < bounds.centerY())
        // Complication 1 lies left of the centre and above it, beside the hour; complication 2
        // lies left of the centre and below it, beside the minutes.
        assertTrue(down.x < bounds.centerX() && down.y > bounds.centerY())
    }
}
