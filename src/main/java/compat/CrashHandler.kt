/*
 * Writes the fatal report, then hands on to the handler that was the default when this object was
 * built.
 */
package compat

/**
 * 未捕获的异常写入 err_fatal.log，再交给原来的处理者（系统的会结束进程）
 */
class CrashHandler(
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        CompatConfig.reporter?.saveReport(throwable, "err_fatal.log")
        previous?.uncaughtException(thread, throwable)
    }
}
