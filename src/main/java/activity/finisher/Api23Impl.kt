package activity.finisher

/**
 * Android 6.0 及以下：finishActivity 的 finishTask 是 boolean
 */
class Api23Impl : Api24Impl() {
    override val finishTask: Any = false
}
