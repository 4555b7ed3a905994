// Stand-in for the Wear library's ComplicationDrawable, which no registry serves: a plain renderer
// that keeps the data it is given and draws its short text centred in its bounds.
package android.support.wearable.complications.rendering

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.support.wearable.complications.ComplicationData

class ComplicationDrawable() : Drawable() {
    private var complicationData: ComplicationData? = null
    private val textPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /** The real drawable reads its style through the context; this plain one has no style. */
    fun setContext(context: Context) {}

    fun setComplicationData(complicationData: ComplicationData?) {
        this.complicationData = complicationData
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val text = complicationData?.shortText?.toString() ?: return
        textPaint.textSize = bounds.height() / 2f
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() + textPaint.textSize / 3, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
