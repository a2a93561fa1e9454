/*
 * Dialog callback that opens the version's download URL using the parent dialog's context. If no
 * app can open the link, it shows a toast asking the user to install a browser.
 */
package app.support

import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.model.VersionModel
import com.afollestad.materialdialogs.MaterialDialog

class DownloadPageOpener(
    private val parent: MaterialDialog,
    private val version: VersionModel
): Function1<MaterialDialog, Unit> {

    override fun invoke(dialog: MaterialDialog) {
        if (!AppUtils.openLink(parent.context, version.downloadUrl)) {
            App.showResToast(R.string.please_install_browser)
        }
    }
}
