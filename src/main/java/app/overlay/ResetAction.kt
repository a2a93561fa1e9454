/*
 * Function object that resets the host fragment when invoked.
 */
package app.overlay

/**
 * 重置信息
 */
class ResetAction(
    private val host: ResultFragment,
) : () -> Unit {
    override fun invoke() {
        host.reset()
    }
}
