/*
 * A suspend function object that waits delayMillis, then runs action, ignoring the scope argument.
 */
package ui.text

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedAction(private val delayMillis: Long, private val action: () -> Unit) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        action()
    }
}
