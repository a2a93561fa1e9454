/*
 * Lets its owner react to Back: each Back key-down that reaches this layout runs the optional
 * callback. The event then still goes through normal dispatch, so the callback never consumes it.
 */
package cn.ixsatro.quick_question.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 处理Back按钮
 */
class KeyEventConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs, 0) {

    var backPressedCallback: (() -> Unit)? = null
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            backPressedCallback?.invoke()
        }
        return super.dispatchKeyEvent(event)
    }
}
