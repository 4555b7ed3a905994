/*
 * Draws a digital watch face on a black canvas: the hour above the centre, the minutes below it,
 * two thin bars between them, the date right of the hour, a battery icon and percentage right of
 * the minutes, and complications 1 and 2 left of the hour and minute lines. onCreate builds the
 * paints and one ComplicationDrawable per id, and registers the battery receiver that onDestroy
 * removes. Time ticks and complication updates only store their data and call invalidate. onDraw
 * lays everything out from scratch on each frame, because the positions depend on the current text
 * widths.
 */
package com.torvorix.designwatchface

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.support.wearable.watchface.CanvasWatchFaceService
import android.util.SparseArray
import android.view.SurfaceHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The watch face that [WatchConfigView] previews, drawn with the current time, date and battery
 * level, and with complication 1 left of the hour line and complication 2 left of the minute line.
 */
class DesignWatchFace : CanvasWatchFaceService() {

    override fun onCreateEngine(): Engine {
        return Engine()
    }

    inner class Engine : CanvasWatchFaceService.Engine() {
        // Set by BatInfoReceiver from each ACTION_BATTERY_CHANGED broadcast.
        var batteryLevel = 0

        private val batInfoReceiver = BatInfoReceiver(this)
        private val sharedPref = SharedPrefProvider(this@DesignWatchFace)
        /**
         * Reused for every frame; onDraw sets it to the current time before reading any field.
         */
        private val calendar = Calendar.getInstance()
        /**
         * The pattern gives a short weekday and the day of the month, e.g. "Fri 13", which onDraw
         * upper-cases.
         */
        private val dateFormat = SimpleDateFormat("EEE d", Locale.getDefault())

        private var componentColor = Color.WHITE
        /**
         * Gap in pixels between the centre and each time line; the date, battery and complications
         * are offset by it too.
         */
        private var centerMargin = 0
        /**
         * Refilled on each frame with the minute text's bounds, whose height places the minute
         * baseline and sizes both complications.
         */
        private val minBound = Rect()
        private val batteryBound = Rect()

        private lateinit var timePaint: Paint
        private lateinit var datePaint: Paint
        private lateinit var batteryPaint: Paint

        /**
         * Keyed by complication id; onDraw reads ids 1 and 2 without a null check, so both must be
         * put by onCreate.
         */
        private val complicationDrawables = SparseArray<ComplicationDrawable>()

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)

            val typeface = ResourcesCompat.getFont(this@DesignWatchFace, R.font.crasng)
            // Must be set before the textPaint calls below, which copy componentColor into each
            // paint.
            componentColor = ContextCompat.getColor(this@DesignWatchFace, R.color.digital_text)
            centerMargin = resources.getDimensionPixelSize(R.dimen.center_line_margin)

            // Round screens read a separate time text size, as in the preview.
            timePaint = textPaint(typeface, if (resources.configuration.isScreenRound)
                R.dimen.digital_text_size_round
            else
                R.dimen.digital_text_size)
            datePaint = textPaint(typeface, R.dimen.complication_text_size)
            batteryPaint = textPaint(typeface, R.dimen.complication_text_size)

            for (id in COMPLICATION_IDS) {
                // Each id gets its own drawable, inflated from the same style resource, so each
                // keeps its own data and bounds.
                val complicationDrawable = getDrawable(R.drawable.complication_config_style) as ComplicationDrawable
                complicationDrawable.setContext(this@DesignWatchFace)
                complicationDrawables.put(id, complicationDrawable)
            }
            setActiveComplications(*COMPLICATION_IDS)

            // Until the first broadcast reaches the receiver, batteryLevel stays 0, which draws
            // the alert icon and "0%".
            registerReceiver(batInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        }

        /**
         * Unregisters the receiver registered in onCreate, before the service is torn down.
         */
        override fun onDestroy() {
            unregisterReceiver(batInfoReceiver)
            super.onDestroy()
        }

        override fun onTimeTick() {
            super.onTimeTick()
            invalidate()
        }

        override fun onComplicationDataUpdate(watchFaceComplicationId: Int, data: ComplicationData) {
            // Data for an id without a drawable is ignored; otherwise the drawable keeps it and a
            // redraw is requested.
            complicationDrawables.get(watchFaceComplicationId)?.setComplicationData(data)
            invalidate()
        }

        override fun onDraw(canvas: Canvas, bounds: Rect) {
            canvas.drawColor(Color.BLACK)
            calendar.timeInMillis = System.currentTimeMillis()

            // 0-23 with the 24-hour setting on, else 1-12 (the default).
            val hour = if (sharedPref().getBoolean(getString(R.string.is_24_hour_pref_key), false))
                calendar.get(Calendar.HOUR_OF_DAY)
            else
                (calendar.get(Calendar.HOUR) + 11) % 12 + 1
            // Zero-pads to two digits, so 3 becomes "03".
            val hourText = String.format(Locale.getDefault(), "%02d", hour)
            val minuteText = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE))

            val centerX = bounds.centerX()
            val centerY = bounds.centerY()

            // The same layout as the preview: hour above the centre, minutes below it.
            timePaint.getTextBounds(minuteText, 0, minuteText.length, minBound)
            val xOffsetHour = timePaint.measureText(hourText) / 2
            val xOffsetMinute = timePaint.measureText(minuteText) / 2
            canvas.drawText(hourText, centerX - xOffsetHour, centerY.toFloat() - centerMargin, timePaint)
            // The minute baseline sits one text height plus the margin below the centre, so the
            // tops of its glyphs start about centerMargin below the centre.
            canvas.drawText(minuteText, centerX - xOffsetMinute, centerY.toFloat() + minBound.height() + centerMargin, timePaint)

            // Two 1-pixel bars, 3 pixels either side of the centre, spanning the face with a
            // 10-pixel inset, in the time colour.
            canvas.drawRect(bounds.left + 10f, centerY - 4f, bounds.right - 10f, centerY - 3f, timePaint)
            canvas.drawRect(bounds.left + 10f, centerY + 3f, bounds.right - 10f, centerY + 4f, timePaint)

            val dateText = dateFormat.format(calendar.time).uppercase(Locale.getDefault())
            // Starts one margin right of the hour text's right edge, on the hour's baseline.
            canvas.drawText(dateText, centerX + xOffsetHour + centerMargin, centerY - centerMargin.toFloat(), datePaint)

            // Picks the icon by the current level on each frame; the !! throws if the resource
            // cannot be loaded.
            val batteryIcon = ContextCompat.getDrawable(this@DesignWatchFace, batteryIconFor(batteryLevel))!!
            batteryIcon.setTint(componentColor)
            // Starts half a margin right of the minute text's right edge; the float half-width is
            // truncated to whole pixels.
            val batteryLeft = centerX + xOffsetMinute.toInt() + centerMargin / 2
            batteryIcon.setBounds(
                    batteryLeft,
                    centerY + centerMargin,
                    batteryLeft + batteryIcon.intrinsicWidth,
                    centerY + centerMargin + batteryIcon.intrinsicHeight)
            batteryIcon.draw(canvas)

            val batTxt = "$batteryLevel%"
            batteryPaint.getTextBounds(batTxt, 0, batTxt.length, batteryBound)
            // Drawn just right of the icon, with its baseline one text height below the icon's
            // top, so the text's top lines up with the icon's.
            canvas.drawText(
                    batTxt,
                    (batteryLeft + batteryIcon.intrinsicWidth).toFloat(),
                    centerY + batteryBound.height() + centerMargin.toFloat(),
                    batteryPaint)

            // Each complication fills the room left of its time line, at that line's height.
            complicationDrawables.get(1).setBounds(
                    bounds.left + 10,
                    centerY - centerMargin - minBound.height(),
                    (centerX - xOffsetHour).toInt() - centerMargin,
                    centerY - centerMargin)
            // Complication 2 takes the same box as the minute glyphs, from one margin below the
            // centre, ending one margin before the minute text.
            complicationDrawables.get(2).setBounds(
                    bounds.left + 10,
                    centerY + centerMargin,
                    (centerX - xOffsetMinute).toInt() - centerMargin,
                    centerY + centerMargin + minBound.height())
            // Drawn after both setBounds calls, since the bounds change whenever the time text
            // width does.
            for (id in COMPLICATION_IDS) {
                complicationDrawables.get(id).draw(canvas)
            }
        }

        /**
         * Each text paint is left-aligned, anti-aliased, uses the face colour and takes its size
         * from the given dimension resource.
         */
        private fun textPaint(typeface: Typeface?, textSizeId: Int): Paint {
            val paint = Paint()
            paint.textAlign = Paint.Align.LEFT
            paint.typeface = typeface
            paint.isAntiAlias = true
            paint.color = componentColor
            paint.textSize = resources.getDimension(textSizeId)
            return paint
        }
    }

    companion object {
        /**
         * The ids used for the drawables, for setActiveComplications and for onDraw's fixed
         * lookups of 1 and 2.
         */
        val COMPLICATION_IDS = intArrayOf(1, 2)

        // The same level ranges as the preview's battery icons.
        private fun batteryIconFor(level: Int): Int = when (level) {
            in 0..10 -> R.drawable.ic_battery_alert_black_24dp
            in 11..29 -> R.drawable.ic_battery_20_black_24dp
            in 30..49 -> R.drawable.ic_battery_30_black_24dp
            in 50..59 -> R.drawable.ic_battery_50_black_24dp
            in 60..79 -> R.drawable.ic_battery_60_black_24dp
            in 80..89 -> R.drawable.ic_battery_80_black_24dp
            in 90..99 -> R.drawable.ic_battery_90_black_24dp
            // Only exactly 100 maps to the full icon; any level below 0 or above 100 falls to the
            // unknown icon.
            100 -> R.drawable.ic_battery_full_black_24dp
            else -> R.drawable.ic_battery_unknown_black_24dp
        }
    }
}
