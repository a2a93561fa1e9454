/*
 * Replaces the main thread handler's callback with one that runs the handler's own handleMessage
 * inside a try. A failure is reported through reporter and the activity is finished through impl;
 * both are optional.
 */
package compat

import activity.finisher.ActivityFinisher
import android.os.Handler
import base.ReporterBase

/**
 * 主线程保护：ActivityThread 处理消息（Activity 的启动、恢复、暂停等）时抛出的异常被接住，
 * 写入 err_warn.log，出错的 Activity 由 impl 结束，应用继续运行
 */
object CompatConfig {
    var initialized = false
    var reporter: ReporterBase? = null
    var impl: ActivityFinisher? = null

    /**
     * 给 ActivityThread.mH 装上 Callback，由它代为处理每条消息
     */
    fun install() {
        val thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null)
        val mH = thread.javaClass.getDeclaredField("mH").apply { isAccessible = true }.get(thread) as Handler
        val callback = Handler.Callback { message ->
            try {
                mH.handleMessage(message)
            } catch (e: Throwable) {
                reporter?.saveReport(e, "err_warn.log")
                impl?.runCatching { finish(message) }
            }
            // Returning true stops Handler from calling handleMessage a second time.
            true
        }
        // Any callback already set on mH is replaced, not chained.
        Handler::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.set(mH, callback)
    }
}
