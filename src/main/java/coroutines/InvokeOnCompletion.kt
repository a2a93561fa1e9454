package coroutines

import helpers.identityHash

internal class InvokeOnCompletion(
        job: CoroutineJob,
        private val handler: ((Throwable?) -> Unit)) : JobNode<CoroutineJob>(job) {
    /**
     * Both invoke and onCompleted pass the cause unchanged to the same handler.
     */
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    override fun toString() = "InvokeOnCompletion[${this::class.java.simpleName}@${identityHash()}]"
    override fun onCompleted(cause: Throwable?) = handler.invoke(cause)
}
