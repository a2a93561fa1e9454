/*
 * Calls ForegroundService.refreshTitle each time this no-argument function object is invoked.
 */
package app.question

import cn.ixsatro.quick_question.service.ForegroundService

object ForegroundServiceStarter : (() -> Unit) {
    override fun invoke() {
        ForegroundService.refreshTitle()
    }
}
