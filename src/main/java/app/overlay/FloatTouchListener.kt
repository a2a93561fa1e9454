/*
 * Drives the floating ball's tap, drag-to-move and drag-and-hold area picking. State that lasts
 * across touch events lives in the Ref and Point objects passed in, and pickStartedFlag is shared
 * with StartPickRunnable, which sets it. Down records offsets and arms the long-press callback. A
 * move past the threshold drags the ball, shows the area overlay, schedules the pick, and
 * stretches the area rectangle from the area view's start point to the ball. Up either captures
 * the picked rectangle, clicks, or stores and snaps the ball. Every up or cancel path clears and
 * hides the overlay and resets the flags.
 */
package app.overlay

import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.BounceInterpolator
import cn.ixsatro.quick_question.app.Config
import kotlin.jvm.internal.Ref

/**
 * 悬浮球拖拽/点击处理
 */
class FloatTouchListener(
    private val startPickRunnable: Runnable,
    private val pickStartedFlag: Ref.BooleanRef,
    private val controllerLazy: Lazy<AreaPickOverlay>,
    private val pressedFlag: Ref.BooleanRef,
    private val touchOffsetX: Ref.IntRef,
    private val touchOffsetY: Ref.IntRef,
    private val movedFlag: Ref.BooleanRef,
    private val downPoint: Point,
    private val currentPoint: Point,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The long-press fires only if no move or release cancels it within the system
                // long-press timeout.
                FloatView.handler.postDelayed(FloatView.longClickRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                pressedFlag.element = true
                movedFlag.element = false
                // The finger-to-ball offset keeps the ball from jumping under the finger while
                // dragging.
                touchOffsetX.element = event.rawX.toInt() - FloatView.posX
                touchOffsetY.element = event.rawY.toInt() - FloatView.posY
                downPoint.set(event.rawX.toInt(), event.rawY.toInt())
            }
            MotionEvent.ACTION_UP -> {
                // A pick that has not started yet is dropped on release.
                FloatView.handler.removeCallbacks(startPickRunnable)
                // Capture needs both a started pick and an area view reporting availiable. A copy
                // of rect is passed because rect is zeroed just below.
                if (pickStartedFlag.element) {
                    if (controllerLazy.value.binding.areaView.availiable) {
                        FloatView.startCapture(Rect(controllerLazy.value.binding.areaView.rect))
                    }
                }
                // The area is cleared and hidden on every release, whether or not it captured.
                controllerLazy.value.binding.areaView.apply {
                    startPick = false
                    rect.set(0, 0, 0, 0)
                    invalidate()
                }
                controllerLazy.value.hide()
                FloatView.handler.removeCallbacks(FloatView.longClickRunnable)

                // pressedFlag survives only when no drag move happened since down, so a still
                // release counts as a click.
                if (pressedFlag.element) {
                    v.performClick()
                } else {
                    // Otherwise the ball was dragged, so its final position is set from the finger
                    // minus the offset.
                    FloatView.apply {
                        posX = event.rawX.toInt() - touchOffsetX.element
                        posY = event.rawY.toInt() - touchOffsetY.element
                        if (Config.floatAutoAttach) {
                            val screenWidth = DisplayMetrics().also {
                                windowManager.defaultDisplay.getRealMetrics(it)
                            }.widthPixels
                            val leftX = edgeMargin
                            val rightX = screenWidth - edgeMargin
                            // Snaps to the side nearer the ball's centre: width 1080 and edgeMargin
                            // 20 give rightX 1060, so a centre past 530 goes right.
                            val moveToX = if (posX + binding.root.width / 2 > rightX / 2) {
                                rightX - binding.root.width
                            } else {
                                leftX
                            }
                            // The snapped x is stored before the animation runs, so the saved
                            // position is the final one.
                            Config.storePoint(moveToX, posY)
                            // Slides x from the release point to the snapped side over 300 ms with
                            // a bounce, feeding each value to ValueUpdateListener.
                            ValueAnimator.ofInt(posX, moveToX).apply {
                                duration = 300
                                interpolator = BounceInterpolator()
                                addUpdateListener(ValueUpdateListener)
                            }.start()
                        } else {
                            // Without auto-attach, the ball stays where it was dropped.
                            Config.storePoint(posX, posY)
                            restorePosition()
                        }
                    }
                }
                pressedFlag.element = false
                movedFlag.element = false
                pickStartedFlag.element = false
            }
            MotionEvent.ACTION_MOVE -> {
                val rawY = event.rawY.toInt()
                val rawX = event.rawX.toInt()

                // Until a move has been recorded, events are ignored unless isMovedBeyond reports
                // the finger past 400 from downPoint, so small jitter keeps the gesture a possible
                // click.
                val movedFromDown = with(FloatView) { downPoint.isMovedBeyond(rawX, rawY, 400) }
                if (!movedFlag.element && !movedFromDown) {
                    return true
                }
                FloatView.apply {
                    posX = rawX - touchOffsetX.element
                    posY = rawY - touchOffsetY.element
                    currentPoint.set(posX, posY)
                    // The overlay is shown on the first drag move and placed at the ball.
                    if (!controllerLazy.value.attached) {
                        controllerLazy.value.show()
                        controllerLazy.value.updateAreaPosition(posX, posY)
                    }
                    // Each qualifying move cancels and reposts startPickRunnable, so the pick
                    // begins ocrDelayTime after the last such move. Once the pick has started, no
                    // more reposting happens.
                    if (!pickStartedFlag.element && currentPoint.isMovedBeyond(rawX, rawY, 200)) {
                        FloatView.handler.removeCallbacks(startPickRunnable)
                        FloatView.handler.postDelayed(startPickRunnable, Config.ocrDelayTime)
                    }
                }
                FloatView.let {
                    controllerLazy.value.binding.areaView.run {
                        // The clamped ball position is one corner and the start point is the
                        // other. The swaps keep left ≤ right and top ≤ bottom: startX 300 with x
                        // 100 gives left 100 and right 300.
                        val (x, y) = controllerLazy.value.clampPosition(it.posX, it.posY)
                        centerX = x
                        centerY = y
                        if (x < startX) {
                            rect.right = startX
                            rect.left = x
                        } else {
                            rect.left = startX
                            rect.right = x
                        }
                        if (y < startY) {
                            rect.bottom = startY
                            rect.top = y
                        } else {
                            rect.top = startY
                            rect.bottom = y
                        }
                        invalidate()
                    }
                    // Dragging cancels any pending long-press.
                    FloatView.handler.removeCallbacks(FloatView.longClickRunnable)

                    it.updatePosition(it.posX, it.posY)
                    // Marking the gesture as moved makes the release a drag instead of a click.
                    movedFlag.element = true
                    pressedFlag.element = false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture neither clicks nor captures: the pending long-press and pick
                // callbacks are dropped, the area overlay is cleared and hidden, and the flags reset.
                FloatView.handler.removeCallbacks(startPickRunnable)
                FloatView.handler.removeCallbacks(FloatView.longClickRunnable)
                controllerLazy.value.binding.areaView.apply {
                    startPick = false
                    rect.set(0, 0, 0, 0)
                    invalidate()
                }
                controllerLazy.value.hide()
                pressedFlag.element = false
                movedFlag.element = false
                pickStartedFlag.element = false
            }
            else -> {}
        }
        // Every touch event is consumed.
        return true
    }
}
