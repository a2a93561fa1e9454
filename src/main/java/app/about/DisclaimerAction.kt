/*
 * When invoked, reads disclaimer.txt from the assets and shows it in an alert dialog whose close
 * button uses DisclaimerClickListener.resetDisclaimer.
 */
package app.about

import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.ui.AboutActivity
import java.io.BufferedReader
import java.io.InputStreamReader
import unnamed.DisclaimerClickListener

class DisclaimerAction(private val activity: AboutActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        // The whole asset is read into one string on the calling thread before the dialog is
        // built.
        val text = BufferedReader(InputStreamReader(activity.assets.open("disclaimer.txt"))).readText()
        AlertDialog.Builder(activity)
                .setTitle(R.string.disclaimer)
                .setMessage(text).setPositiveButton(R.string.close, DisclaimerClickListener.resetDisclaimer)
                .show()
    }
}
