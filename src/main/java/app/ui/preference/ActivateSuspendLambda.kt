/*
 * Checks an activation code in a coroutine. ActivationChecker.checkActive returns a code: 0 saves
 * the activation code under the preference's key, closes the dialog and refreshes the preference,
 * while any other value clears Config.activeInfo. A message for that code is shown either way.
 */
package app.ui.preference

import app.support.ActivationChecker
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.CoroutineScope
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.ui.view.ActivePreferenceCallback

class ActivateSuspendLambda(
    private val callback: ActivePreferenceCallback,
    private val activationCode: String,
    private val dialog: MaterialDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val errCode = ActivationChecker.checkActive(activationCode)
        when (errCode) {
            0 -> {
                callback.preference.preferenceDataStore!!
                    .putString(callback.preference.key, activationCode)
                dialog.dismiss()
                callback.preference.notifyChanged()
            }
            else -> {
                Config.activeInfo = null
            }
        }
        // Codes 0 to -4 have their own text; any other code, such as -5, finds no entry and gets
        // the fallback text.
        App.showMessage(mapOf(
            0 to "激活成功",
            -1 to "设备ID与激活码不匹配",
            -2 to "激活码不正确",
            -3 to "激活码无效",
            -4 to "网络错误"
        )[errCode] ?: "未知错误")
    }
}
