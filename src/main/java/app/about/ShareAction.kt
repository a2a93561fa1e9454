package app.about

import app.support.shareFile
import dialog.ActivationDialog

class ShareAction(private val path: String) : (ActivationDialog) -> Unit {

    /**
     * The dialog argument is unused. Only the path given at construction is shared.
     */
    override fun invoke(dialog: ActivationDialog) {
      shareFile(path)
    }

}
