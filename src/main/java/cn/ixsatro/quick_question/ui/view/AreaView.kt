/*
 * A transparent overlay that draws a selection rectangle and a status dot whose color shows
 * whether the selection is large enough. Callers update rect and centerX/centerY directly and must
 * invalidate the view themselves, since only setting startPick triggers a redraw. Stroke width and
 * rectangle color are read from Config on every draw.
 */
package cn.ixsatro.quick_question.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.support.AppUtils
import cn.ixsatro.quick_question.app.Config

class AreaView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet, 0) {

    /**
     * Redraws on change because this flag decides whether the rectangle is drawn and whether the
     * selection counts as usable.
     */
    var startPick = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Not read anywhere inside this view.
     */
    var startX = 0
    var startY = 0

    var centerX = 0
    var centerY = 0

    val rect = Rect(0, 0, 0, 0)

    private val paint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    private val availableColor = 0xFF00FF00.toInt()

    private val unavailableColor = 0xFFFF0000.toInt()

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        if (startPick) {
            paint.strokeWidth = Config.ocrBorderWidth
            paint.color = Config.floatTextColor
            canvas.drawRect(rect, paint)
        }
        // The dot is drawn even when no pick is in progress, in red because availiable is then
        // false. Its stroke is 1.5 times the border width and its radius two thirds of it.
        paint.strokeWidth = Config.ocrBorderWidth * 1.5f
        paint.color = if (availiable) availableColor else unavailableColor
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), Config.ocrBorderWidth / 1.5f, paint)
    }

    /**
     * True only while picking and when the area from rectArea, divided by the view's width times
     * height, exceeds 0.003.
     */
    val availiable: Boolean
        get() = startPick && AppUtils.rectArea(rect) / (width * height) > 3e-3
}
