package coroutines

internal open class CancellableJob(parent: CoroutineJob) : JobSupport(true), CoroutineJob {
    // True when any job up the parent chain reports isCancelling()
    private val rootCancelling: Boolean = run {
        // attachParent runs first because the walk below starts from parentHandle.
        attachParent(parent)
        var handle: ChildHandle? = parentHandle as? ChildHandle
        var result = false
        while (handle !== null) {
            val job = handle.job
            if (job.isCancelling()) {
                result = true
                break
            }
            handle = job.parentHandle as? ChildHandle
        }
        result
    }

    /**
     * Fixed at construction, so an ancestor that starts cancelling later is not reflected here.
     */
    override fun isCancelling() = rootCancelling

    override fun handlesException(): Boolean = true
}
