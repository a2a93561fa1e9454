/*
 * Shows a full-width popup with a text field at the bottom of the preference's root view, then
 * opens the keyboard so its height can be measured. KeyboardHeightLayoutListener gets the field,
 * the popup and a shared lastY holder, and it does the measuring and closes the popup.
 * EditorDoneListener lets Done close the popup early.
 */
package app.ui.preference

import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.PopupWindow
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.ui.view.KeyBoardHeightPreference
import extensions.dp
import kotlin.jvm.internal.Ref

class KeyboardHeightPopupLambda(private val preference: KeyBoardHeightPreference) : () -> Unit {
    override fun invoke() {
        EditText(preference.context).apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
        }.let { editText ->
            val popup = PopupWindow(editText, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                editText.setOnEditorActionListener(EditorDoneListener(this))
            }

            editText.apply {
                setBackgroundColor(preference.context.resources.getColor(R.color.teal_200))
                setHint(R.string.hint_set_keyboard_height)
            }
            val lastY = Ref.IntRef()
            // Starting at 0 means the first layout pass only records the field's position.
            lastY.element = 0
            editText.run {
                val padding = 10.dp.px
                setPadding(padding, padding, padding, padding)
                addOnLayoutChangeListener(
                        KeyboardHeightLayoutListener(preference, lastY, editText, popup))
            }
            popup.run {
                // Resizing the window is what pushes the field up when the keyboard opens.
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                showAtLocation(preference.rootView, Gravity.BOTTOM, 0, 0)
                // The delay lets the popup attach before focus and the keyboard are requested.
                contentView.postDelayed(ShowKeyboardRunnable(preference, editText), 100)
            }
        }
    }
}
