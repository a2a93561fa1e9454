package app.support

import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.model.VersionModel
import ui.ActivationDialog

class DownloadPageOpener(
    private val parent: ActivationDialog,
    private val version: VersionModel
): Function1<ActivationDialog, Unit> {

    /**
     * The dialog argument is unused. The browser opens from the parent's context, with a toast if
     * no browser can open it.
     */
    override fun invoke(dialog: ActivationDialog) {
        if (!AppUtils.openBrowser(parent.context, version.downloadUrl)) {
            App.toast(R.string.please_install_browser)
        }
    }
}
