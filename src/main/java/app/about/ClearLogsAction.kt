package app.about

import cn.ixsatro.quick_question.ui.MainActivity
import java.io.File
import dialog.ActivationDialog

class ClearLogsAction(activity: MainActivity, private val logFile: File, private val cacheFile: File) : (ActivationDialog) -> Unit {
    /**
     * A delete() failure, such as a missing file, is ignored.
     */
    override fun invoke(dialog: ActivationDialog) {
        logFile.delete()
        cacheFile.delete()
    }

}
