package app.support

import android.content.Intent
import android.net.Uri
import cn.ixsatro.quick_question.app.App

fun runDelayed(delayMillis: Long, action: () -> Unit) = AppUtils.runDelayed(delayMillis, action)

fun runOnUi(action: () -> Unit) = AppUtils.runOnUi(action)

fun resetApp() = AppUtils.reset()

/** Opens a mail app addressed to `to`, with the text as the body. */
fun sendEmail(to: String, subject: String, text: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to"))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
    App.INS.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Shares the text (the callers hand over the log's content) through the system share sheet. */
fun shareText(text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    App.INS.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
