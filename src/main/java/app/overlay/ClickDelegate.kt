/*
 * Hides the given picker window whenever the view this listener is attached to is clicked.
 */
package app.overlay

import android.view.View

class ClickDelegate(private val target: TextPickerWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        target.hide()
    }
}
