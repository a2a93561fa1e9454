package ui.text

import c.AppScope
import coroutines.CoroutineHelper

class DelayedAction(private val delayMillis: Long, private val action: () -> Unit) : suspend (AppScope) -> Unit {

    override suspend fun invoke(scope: AppScope) {
        // The action runs only after the delay returns.
        CoroutineHelper.delay(delayMillis)
        action()
    }
}
