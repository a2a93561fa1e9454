package sync

import kotlinx.coroutines.CompletableDeferred

/**
 * Hands one result from a callback to the coroutine that waits for it; the first value set wins.
 */
class ResultBox<T> {
    private val result = CompletableDeferred<T>()

    fun set(value: T) {
        result.complete(value)
    }

    /**
     * Suspends until the value is set. Every caller needs the value, so both forms of wait suspend.
     */
    suspend fun get(wait: Boolean): T? = result.await()
}
