package extensions

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch as startCoroutine

fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = startCoroutine(context, block = block)

/** Throws CancellationException when the job has been cancelled, so its work stops here. */
fun CoroutineScope.checkCanceled() = ensureActive()

suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
