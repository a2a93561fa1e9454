/*
 * Holds a coroutine context with a fixed-size slot array and a fill count.
 */
package heap

import kotlin.coroutines.CoroutineContext

internal class ContextPool(
    @JvmField val context: CoroutineContext,
    capacity: Int
) {

    @JvmField
    var slots: Array<Any?> = arrayOfNulls(capacity)

    @JvmField
    var count = 0
}
