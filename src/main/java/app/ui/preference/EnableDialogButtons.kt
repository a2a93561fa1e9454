/*
 * Re-enables the activation dialog once a check ends: the dialog can be cancelled again and its
 * positive, neutral and negative buttons respond to taps. It touches views, so it is run on the UI
 * thread through runOnUi.
 */
package app.ui.preference

import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton

class EnableDialogButtons(private val parent: ActivationErrorHandler) : () -> Unit {
    override fun invoke() {
        parent.preference.dialog.setCancelable(true)
        parent.preference.dialog.getActionButton(WhichButton.POSITIVE).isEnabled = true
        parent.preference.dialog.getActionButton(WhichButton.NEUTRAL).isEnabled = true
        parent.preference.dialog.getActionButton(WhichButton.NEGATIVE).isEnabled = true
    }
}
