package app.ui.preference

import app.ui.dialog.DialogButton
import extensions.getButton

class EnableDialogButtons(private val parent: ActivationErrorHandler) : () -> Unit {
    override fun invoke() {
        // Restores cancel and all three buttons so the user can retry after a failure.
        parent.preference.dialog.setCancelable(true)
        getButton(parent.preference.dialog, DialogButton.POSITIVE).isEnabled = true
        getButton(parent.preference.dialog, DialogButton.NEUTRAL).isEnabled = true
        getButton(parent.preference.dialog, DialogButton.NEGATIVE).isEnabled = true
    }
}
