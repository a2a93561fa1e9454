package app.about

import app.support.shareFile
import com.afollestad.materialdialogs.MaterialDialog

class ShareAction(private val path: String) : (MaterialDialog) -> Unit {

    /**
     * The dialog argument is unused. Only the path given at construction is shared.
     */
    override fun invoke(dialog: MaterialDialog) {
      shareFile(path)
    }

}
