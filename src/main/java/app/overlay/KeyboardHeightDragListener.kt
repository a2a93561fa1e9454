/*
 * Dragging the handle resizes the keyboard area. Each move changes Config.keyBoardHeight by the
 * vertical distance since the previous event, then asks the host to apply it.
 */
package app.overlay

import android.view.MotionEvent
import android.view.View
import cn.ixsatro.quick_question.app.Config
import kotlin.jvm.internal.Ref

/**
 * 拖动键盘高度
 */
class KeyboardHeightDragListener(
    private val host: ResultFragment,
    private val lastRawY: Ref.FloatRef,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastRawY.element = event.rawY
            MotionEvent.ACTION_MOVE ->  {
                // The height grows as the finger moves up: rawY 800 then 780 adds 20.
                Config.keyBoardHeight = Config.keyBoardHeight - (event.rawY - lastRawY.element).toInt()
                lastRawY.element = event.rawY
                host.adjustKeyboardHeight()
            }
            else -> {}
        }
        return true
    }
}
