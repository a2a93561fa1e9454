package ui.text

import coroutines.CoroutineHelper

class DelayedAction(private val delayMillis: Long, private val action: () -> Unit)  {

    suspend operator fun invoke() {
        // The action runs only after the delay returns.
        CoroutineHelper.delay(delayMillis)
        action()
    }
}
