/*
 * Focuses the popup's field and forces the soft keyboard open through the preference's lazily
 * created input method manager, which starts the layout changes used for measuring.
 */
package app.ui.preference

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import cn.ixsatro.quick_question.ui.view.KeyBoardHeightPreference

class ShowKeyboardRunnable(
        private val preference: KeyBoardHeightPreference,
        private val editText: EditText
    ) : Runnable {
        override fun run() {
            editText.requestFocus()
            preference.heightLazy.value.showSoftInput(
                editText,
                InputMethodManager.SHOW_FORCED
            )
        }
    }
