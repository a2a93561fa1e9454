/*
 * As a dialog callback, deletes both the fatal and the warning log files; the dialog itself is not
 * used.
 */
package app.about

import cn.ixsatro.quick_question.ui.MainActivity
import java.io.File
import com.afollestad.materialdialogs.MaterialDialog

class ClearLogsAction(activity: MainActivity, private val fatalLog: File, private val warnLog: File) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        fatalLog.delete()
        warnLog.delete()
    }

}
