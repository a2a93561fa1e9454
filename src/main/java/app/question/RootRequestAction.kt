/*
 * In accessibility mode, the service is enabled directly. Otherwise, root is requested with the
 * argument 5000 and a toast reports success or failure.
 */
package app.question

import kotlinx.coroutines.CoroutineScope
import app.support.RootShell
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.startup.AccessibilityServiceIniter
import util.CoroutineHelper
import accessibility.AccessibilityConfig

// Turns on the accessibility service, requesting root first when needed.
class RootRequestAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (CoroutineHelper.isAccessibilityMode()) {
            AccessibilityServiceIniter().enableAccessibility()
        } else {
            val s = RootShell.requestRoot(5000)
            App.showResToast(if (s) R.string.request_root_success else R.string.request_root_failed)
            // Enabling is skipped when root was refused or when AccessibilityConfig already
            // reports the service as enabled.
            if (s && !AccessibilityConfig.isEnabled()) {
                AccessibilityServiceIniter().enableAccessibility()
            }
        }
    }
}
