/*
 * Full-screen overlay that lets touches pass through and positions the start point of an area
 * view. After show attaches the window, initSize reads the real display size and sets an inner
 * band from 20% to 70% of each side. clampPosition pushes points lying outside that band further
 * out and bounds them to the screen. updateAreaPosition collapses the area's rectangle onto the
 * clamped point and redraws it.
 */
package app.overlay

import android.content.Context
import android.util.DisplayMetrics
import android.util.Size
import android.view.ViewGroup
import android.view.WindowManager
import cn.ixsatro.quick_question.databinding.FAreaPickBinding
import viewbinding.requireBinding

class AreaPickOverlay : OverlayWindow<FAreaPickBinding>(FAreaPickBinding::class) {
    /**
     * This is set only in initSize, so clampPosition throws if it runs before the window has been
     * shown.
     */
    lateinit var screenSize: Size

    var maxX = 0
    var maxY = 0
    var minX = 0
    var minY = 0

    override fun createLayoutParams(x: Int, y: Int): WindowManager.LayoutParams {
        return super.createLayoutParams(x, y).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    // FLAG_NOT_TOUCHABLE sends touches to whatever lies beneath the overlay.
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE

        }
    }

    override fun onHidden() {
        requireBinding().areaView.startPick = false
    }

    override fun initSize() {
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        screenSize = Size(metrics.widthPixels, metrics.heightPixels)

        minX = (screenSize.width * 0.2).toInt()
        maxX = (screenSize.width * 0.7).toInt()
        maxY = (screenSize.height * 0.7).toInt()
        minY = (screenSize.height * 0.2).toInt()
    }

    /**
     * 更新起始圆心位置
     */
    fun updateAreaPosition(x: Int, y: Int) {
        // 过界处理
        val (ax, ay) = clampPosition(x, y)
        requireBinding().areaView.apply {
            startX = ax
            startY = ay
            rect.apply {
                left = ax
                right = ax
                top = ay
                bottom = ay
            }
            invalidate()
        }
    }

    /**
     * Example on a 1000x2000 screen, where the band is 200..700 across and 400..1400 down: x 800
     * shifts to 750, which is 50 past maxX, and ends at 850. x 200 shifts to 150 and ends at 100.
     * y 300 ends at 250 and y 1500 at 1700.
     */
    fun clampPosition(x: Int, y: Int): Pair<Int, Int> {
        // 适当收缩
        val lwX = 50
        var ax = x - lwX
        ax = when {
            ax > maxX -> {
                2 * (ax - maxX) + maxX + (ax - maxX)
            }
            ax < minX -> {
                minX - 2 * (minX - ax)
            }
            else -> ax
        }
        var ay = y
        ay = when {
            ay > maxY -> {
                2 * (ay - maxY) + maxY + (ay - maxY)
            }
            ay < minY -> {
                (minY - 1.5 * (minY - ay)).toInt()
            }
            else -> ay
        }

        val x1 = minOf(screenSize.width, maxOf(0, ax))
        val y1 = minOf(screenSize.height, maxOf(0, ay))

        return x1 to y1
    }
}
