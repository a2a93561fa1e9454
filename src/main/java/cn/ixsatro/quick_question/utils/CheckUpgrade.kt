/*
 * A mixin for lifecycle owners that can offer an app upgrade. Implementers supply a Context and
 * storage for the job, and showUpgrade turns a VersionModel into a dialog whose button is handled
 * by DownloadPageOpener.
 */
package cn.ixsatro.quick_question.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.support.DownloadPageOpener
import kotlinx.coroutines.Job
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.model.VersionModel
import com.afollestad.materialdialogs.MaterialDialog

interface CheckUpgrade : LifecycleOwner {

    val context: Context

    /**
     * 新版本对话框：显示更新说明，按钮打开下载页
     */
    fun showUpgrade(versionInfo: VersionModel) {
        val dialog = MaterialDialog(context)
        dialog.title(text = context.getString(R.string.found_new_version, versionInfo.versionName))
        // The message is left out when there is no update log.
        versionInfo.updateLog?.let { dialog.message(text = it) }
        dialog.positiveButton(R.string.download, click = DownloadPageOpener(dialog, versionInfo))
        dialog.show()
    }

    /**
     * Implementers must back this property; nothing shown here reads or writes it.
     */
    var upgradeJob: Job?
}
