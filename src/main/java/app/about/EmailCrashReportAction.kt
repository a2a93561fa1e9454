package app.about

import cn.ixsatro.quick_question.ui.MainActivity
import cn.ixsatro.kts.R
import java.io.File
import app.support.sendEmail
import com.afollestad.materialdialogs.MaterialDialog

class EmailCrashReportAction(
    private val attachmentPath: String,
    private val activity: MainActivity,
    logFile: File,
    cacheFile: File,
) : (MaterialDialog) -> Unit {

  /**
   * The dialog argument is unused. The mail carries only the attachment at attachmentPath.
   */
  override fun invoke(dialog: MaterialDialog) {

    sendEmail(
        to = "developer@mail.example",
        subject = activity.getString(R.string.email_carsh_title),
        attachmentPath
    )
  }
}
