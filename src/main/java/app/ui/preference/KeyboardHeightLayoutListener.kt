/*
 * Measures the soft keyboard's height from how far a text field in a bottom popup rises when the
 * keyboard resizes the window. Each layout pass reads the field's screen Y and compares it with
 * lastY, which the popup shares with this listener, and a drop in Y is taken as the keyboard
 * opening. The height is then saved to Config and confirmed by a toast, after which the keyboard
 * and popup close and the preference is refreshed.
 */
package app.ui.preference

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.ui.view.KeyBoardHeightPreference
import kotlin.jvm.internal.Ref

class KeyboardHeightLayoutListener(
        private val preference: KeyBoardHeightPreference,
        private val lastY: Ref.IntRef,
        private val editText: EditText,
        private val popup: PopupWindow
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            val location = intArrayOf(0, 0) // 获取v当前的位置
            v.getLocationOnScreen(location)
            val y = location[1]
            // The field moved up, so the keyboard is shown and its height can be measured
            if (y < lastY.element) {
                val windowManager =
                    preference.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                // For example, a display height of 2000 and a y of 1200 give a height of 800.
                val keyboardHeight = display.height - y
                Config.keyBoardHeight = keyboardHeight
                App.showResToast(R.string.setup_complete)
                preference.heightLazy.value.hideSoftInputFromWindow(editText.windowToken, 0)
                popup.dismiss()
                preference.notifyChanged()
            } else lastY.element = y
        }

    }
