package app.about

import cn.ixsatro.quick_question.ui.MainActivity
import cn.ixsatro.kts.R
import java.io.File
import app.support.sendEmail
import com.afollestad.materialdialogs.MaterialDialog

class EmailCrashReportAction(
    private val logContent: String,
    private val activity: MainActivity,
    fatalLog: File,
    warnLog: File,
) : (MaterialDialog) -> Unit {

  /**
   * The dialog argument is unused. The log text is the mail's body.
   */
  override fun invoke(dialog: MaterialDialog) {

    sendEmail(
        to = "developer@mail.example",
        subject = activity.getString(R.string.email_carsh_title),
        logContent
    )
  }
}
