/*
 * Looks up the latest version through QuestionRepository and shows the upgrade prompt when one is
 * returned.
 */
package app.support

import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.utils.CheckUpgrade
import kotlinx.coroutines.CoroutineScope
import app.crash.QuestionRepository

class UpgradeCheckTask(
    private val upgrade: CheckUpgrade,
    private val toast: Boolean,
) {
    suspend fun run(s: CoroutineScope) {
        QuestionRepository.instance.checkLatestVersion()?.also {
            upgrade.showUpgrade(it)
        } ?: let {
            if (toast) {
                App.showResToast(R.string.no_new_version_found)
            }
        }
    }
}
