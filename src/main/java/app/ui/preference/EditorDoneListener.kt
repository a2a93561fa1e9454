/*
 * Dismisses the given popup when the user presses Done or Enter in a text field. Every editor
 * action is reported as handled, whether or not the popup closes.
 */
package app.ui.preference

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.TextView

class EditorDoneListener(private val popup: PopupWindow) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // IME actions arrive without a key event
            if (event != null && event.action != KeyEvent.ACTION_DOWN) return true
            // Any other action, such as IME_ACTION_NEXT, is consumed but leaves the popup open.
            if (actionId !in arrayOf(EditorInfo.IME_NULL, EditorInfo.IME_ACTION_DONE)) return true
            popup.dismiss()
            return true
        }
    }
