package app.about

import app.support.shareText
import com.afollestad.materialdialogs.MaterialDialog

class ShareAction(private val text: String) : (MaterialDialog) -> Unit {

    /**
     * The dialog argument is unused. Only the text given at construction is shared.
     */
    override fun invoke(dialog: MaterialDialog) {
      shareText(text)
    }

}
