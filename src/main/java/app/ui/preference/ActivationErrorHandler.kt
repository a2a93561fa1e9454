package app.ui.preference

import app.support.runOnUi
import cn.ixsatro.quick_question.ui.view.ActivePreferenceCallback

class ActivationErrorHandler(val preference: ActivePreferenceCallback) :
    (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        // Runs when the activation ends, failed or not.
        // The throwable is ignored; the buttons are re-enabled on the UI thread.
        runOnUi(EnableDialogButtons(this))
    }
}
