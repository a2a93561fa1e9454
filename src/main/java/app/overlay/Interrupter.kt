/*
 * A shared flag, volatile so a write on one thread is seen by others.
 */
package app.overlay

/**
 * 有操作进行中时，结果窗不响应拖动
 */
object Interrupter {
    @Volatile
    var hasAction = false
}
