/*
 * Draws a fixed watch-face preview: the hour "12" above and the minute "34" below two thin
 * horizontal bars through the vertical centre, a date label beside the hour, and a battery icon
 * with a percentage beside the minute. init builds the paints, which share one typeface and
 * colour. onMeasure stores the view size that onDraw centres on. onApplyWindowInsets sets the text
 * sizes according to whether the screen is round; until it runs, the paints keep Paint's default
 * text size.
 */
package com.torvorix.designwatchface

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets

class WatchConfigView @JvmOverloads constructor(
        context: Context, attrset: AttributeSet? = null) : View(context, attrset){

    /**
     * Taken from the measure spec in onMeasure. Half of it gives the horizontal centre used by
     * every element in onDraw.
     */
    private var screenWidth = 0

    private var screenHeight = 0

    private var bgColor = Color.BLACK
    private var componentColor = Color.WHITE
    private var interactionColor = Color.YELLOW
    private var typeface: Typeface? = null
    private var batteryLevel = 0

    private var backgroundPaint = Paint()


    //font
    private lateinit var timePaint: Paint
    private lateinit var datePaint: Paint
    private lateinit var batteryPaint: Paint
    private lateinit var complicationPaint: Paint

    /**
     * Pixel gap between the centre bars and the hour or minute text. It also sets the horizontal
     * gap before the date and half of it sets the gap before the battery icon.
     */
    private var centerMargin = 0

    /**
     * Reused on each draw to hold the bounds of "34", so no Rect is allocated per frame.
     */
    private var minBound = Rect()

    private lateinit var batteryBound: Rect
    private var leftUpComplicationDrawable: ComplicationDrawable? = null
    private var leftDownComplicationDrawable: ComplicationDrawable? = null

    init {
        typeface = ResourcesCompat.getFont(context, R.font.crasng)

        batteryBound = Rect()

        // Never changed after this, so onDraw always picks the full-battery icon and the text
        // "100%".
        batteryLevel = 100

        backgroundPaint.color = bgColor

        // Replaces the white default before any paint reads it, so all text and the battery tint
        // use this resource colour.
        componentColor = ContextCompat.getColor(context, R.color.digital_text)

        centerMargin = resources.getDimensionPixelSize(R.dimen.center_line_margin)

        timePaint = Paint()
        timePaint.textAlign = Paint.Align.LEFT
        timePaint.typeface = typeface
        timePaint.isAntiAlias = true
        timePaint.color = componentColor

        datePaint = Paint()
        datePaint.textAlign = Paint.Align.LEFT
        datePaint.typeface = typeface
        datePaint.isAntiAlias = true
        datePaint.color = componentColor

        batteryPaint = Paint()
        batteryPaint.textAlign = Paint.Align.LEFT
        batteryPaint.typeface = typeface
        batteryPaint.isAntiAlias = true
        batteryPaint.color = componentColor


        complicationPaint = Paint()
        complicationPaint.textAlign = Paint.Align.LEFT
        complicationPaint.typeface = typeface
        complicationPaint.isAntiAlias = true
        complicationPaint.color = interactionColor
        complicationPaint.style = Paint.Style.STROKE
        complicationPaint.strokeWidth = 3f

        // Both drawables come from the same style resource. The cast throws ClassCastException if
        // that resource is not a ComplicationDrawable.
        leftUpComplicationDrawable = context.getDrawable(R.drawable.complication_config_style) as ComplicationDrawable
        leftUpComplicationDrawable?.setContext(context)
        leftDownComplicationDrawable = context.getDrawable(R.drawable.complication_config_style) as ComplicationDrawable
        leftDownComplicationDrawable?.setContext(context)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The spec size is used whatever the mode, so the view fills what the parent offers. For
        // example, 390 by 390 gives a centre of (195, 195).
        screenWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        screenHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(screenWidth, screenHeight)
    }

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // Throws if the insets are null. The round flag only selects which time text size resource
        // is read.
        val isRound = insets!!.isRound
        val timeTextSize = (if (isRound)
            resources.getDimension(R.dimen.digital_text_size_round)
        else
            resources.getDimension(R.dimen.digital_text_size))
        val complicationTextSize = resources.getDimension(R.dimen.complication_text_size)

        timePaint.textSize = timeTextSize
        // The date, battery and complication text all share the smaller complication size.
        datePaint.textSize = complicationTextSize
        batteryPaint.textSize = complicationTextSize
        complicationPaint.textSize = complicationTextSize

        return super.onApplyWindowInsets(insets)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Always fills black; bgColor and backgroundPaint are not used here.
        canvas!!.drawColor(Color.BLACK)

        val centerX = screenWidth / 2
        val centerY = screenHeight / 2

        // The height of "34" pushes its baseline down so its top sits centerMargin below the
        // centre. With a height of 40, a margin of 10 and centerY 195, the baseline is at 245.
        timePaint.getTextBounds("34", 0, "34".length, minBound)

        // The paints are left-aligned, so drawing at centerX minus half the text width centres
        // each string horizontally.
        val xOffset12 = timePaint.measureText("12") / 2
        val xOffset34 = timePaint.measureText("34") / 2
        canvas.drawText(
                "12",
                centerX - xOffset12,
                centerY.toFloat() - centerMargin,
                timePaint
        )

        canvas.drawText(
                "34",
                centerX - xOffset34,
                centerY.toFloat() + minBound.height() + centerMargin,
                timePaint
        )

        // Two bars, each one pixel tall, at centerY-4 to -3 and centerY+3 to +4, inset 10 pixels
        // from each side, filled with the time paint.
        canvas.drawRect(
                10f,
                centerY.toFloat() - 4f,
                (this.width - 10f),
                centerY.toFloat() - 3f,
                timePaint)

        canvas.drawRect(
                10f,
                centerY.toFloat() + 3f,
                (this.width - 10f),
                centerY.toFloat() + 4f,
                timePaint)
        // The date starts one margin to the right of the hour's right edge and shares the hour's
        // baseline.
        canvas.drawText("FRI 13", centerX + xOffset12 + centerMargin, centerY - centerMargin.toFloat(), datePaint)


        //Battery level
        val drawable: Drawable?

        if (0 <= batteryLevel && batteryLevel <= 10) {
            // Buckets: 0–10 gives the alert icon, then 11–29, 30–49, 50–59, 60–79, 80–89, 90–99,
            // and exactly 100 gives the full icon. Any value outside 0–100 gives the unknown icon.
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_battery_alert_black_24dp)
        } else if (11 <= batteryLevel && batteryLevel <= 29) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_battery_20_black_24dp)
        } else if (30 <= batteryLevel && batteryLevel <= 49) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_battery_30_black_24dp)
        } else if (50 <= batteryLevel && batteryLevel <= 59) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_battery_50_black_24dp)
        } else if (60 <= batteryLevel && batteryLevel <= 79) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_battery_60_black_24dp)
        } else if (80 <= batteryLevel && batteryLevel <= 89) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_battery_80_black_24dp)
        } else if (90 <= batteryLevel && batteryLevel <= 99) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_battery_90_black_24dp)
        } else if (batteryLevel == 100) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_battery_full_black_24dp)
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_battery_unknown_black_24dp)
        }

        if (drawable != null) {
            drawable.setTint(componentColor)
            // The icon is drawn at its intrinsic size, tinted with the text colour. Its left edge
            // is half a margin right of the minute's right edge, and its top is centerMargin below
            // the centre, level with the top of the minute.
            drawable.setBounds(
                    centerX + xOffset34.toInt() + centerMargin / 2,
                    centerY + centerMargin,
                    centerX + xOffset34.toInt() + centerMargin / 2 + drawable.intrinsicWidth,
                    centerY + centerMargin + drawable.intrinsicHeight
            )
            drawable.draw(canvas)
        }

        val batTxt = batteryLevel.toString() + "%"


        // The bounds height places the baseline so the percentage's top lines up with the icon's
        // top.
        batteryPaint.getTextBounds(batTxt, 0, batTxt.length, batteryBound)

        // Starts at the icon's right edge, so the percentage directly follows the icon.
        canvas.drawText(
                batTxt,
                centerX + xOffset34 + centerMargin / 2 + drawable!!.intrinsicWidth,
                centerY + batteryBound.height() + centerMargin.toFloat(),
                batteryPaint
        )
    }
}
